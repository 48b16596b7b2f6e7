/*
 * Stand-in for MicroEmulator-for-Android's ImplementationInitialization: MicroEmulator 2.0.4's type.
 */
package org.pelbelix.microedition;

public interface ImplementationInitialization extends org.microemu.microedition.ImplementationInitialization {
}
