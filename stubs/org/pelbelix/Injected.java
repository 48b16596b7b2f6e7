/*
 * Stand-in for MicroEmulator-for-Android's org.pelbelix.Injected (the helper that its bytecode
 * rewriter calls from catch blocks). Hands on to MicroEmulator 2.0.4's Injected.
 */
package org.pelbelix;

public final class Injected {

	private Injected() {
	}

	/** Returns its argument, as MicroEmulator does after logging it. */
	public static Throwable handleCatchThrowable(Throwable t) {
		return org.microemu.Injected.handleCatchThrowable(t);
	}
}
