/*
 * Stand-in for MicroEmulator-for-Android's ConnectorAdapter: MicroEmulator 2.0.4's type, so that its
 * ImplFactory accepts the project's connector.
 */
package org.pelbelix.microedition.io;

public abstract class ConnectorAdapter extends org.microemu.microedition.io.ConnectorAdapter {
}
