/*
 * Stand-in for MicroEmulator-for-Android's org.pelbelix.MIDletAccess: wraps MicroEmulator 2.0.4's
 * MIDletAccess.
 */
package org.pelbelix;

public class MIDletAccess {

	private final org.microemu.MIDletAccess access;

	MIDletAccess(org.microemu.MIDletAccess access) {
		this.access = access;
	}

	public DisplayAccess getDisplayAccess() {
		org.microemu.DisplayAccess display = access.getDisplayAccess();
		return display == null ? null : new DisplayAccess(display);
	}
}
