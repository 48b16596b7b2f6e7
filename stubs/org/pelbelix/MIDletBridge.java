/*
 * Stand-in for MicroEmulator-for-Android's org.pelbelix.MIDletBridge. Hands on to MicroEmulator
 * 2.0.4's MIDletBridge, wrapping what it returns in this package's types.
 */
package org.pelbelix;

import java.io.InputStream;

public final class MIDletBridge {

	private MIDletBridge() {
	}

	/** Loads a resource from the class path root; the class argument is ignored. */
	public static InputStream getResourceAsStream(Class origClass, String resourceName) {
		if (org.microemu.MIDletBridge.getMicroEmulator() != null) {
			return org.microemu.MIDletBridge.getResourceAsStream(origClass, resourceName);
		}
		return MIDletBridge.class.getResourceAsStream(resourceName);
	}

	/** The running MIDlet's access, or null when none runs. */
	public static MIDletAccess getMIDletAccess() {
		org.microemu.MIDletAccess access = org.microemu.MIDletBridge.getMIDletAccess();
		return access == null ? null : new MIDletAccess(access);
	}
}
