/*
 * Stand-in for MicroEmulator-for-Android's Workarounds.
 */
package org.pelbelix.android.util;

public final class Workarounds {

	private Workarounds() {
	}

	public static long parseLong(String s) {
		return Long.parseLong(s);
	}
}
