/*
 * Stand-in for MicroEmulator-for-Android's org.pelbelix.log.Logger. Hands on to MicroEmulator
 * 2.0.4's Logger.
 */
package org.pelbelix.log;

public final class Logger {

	private Logger() {
	}

	public static void warn(String message) {
		org.microemu.log.Logger.warn(message);
	}
}
