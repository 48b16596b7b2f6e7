/*
 * Stand-in for MicroEmulator-for-Android's ImplementationUnloadable: MicroEmulator 2.0.4's type.
 */
package org.pelbelix.microedition;

public interface ImplementationUnloadable extends org.microemu.microedition.ImplementationUnloadable {
}
