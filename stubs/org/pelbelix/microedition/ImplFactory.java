/*
 * Stand-in for MicroEmulator-for-Android's org.pelbelix.microedition.ImplFactory. Hands on to
 * MicroEmulator 2.0.4's ImplFactory, whose Connector resolves the registered schemes.
 */
package org.pelbelix.microedition;

public final class ImplFactory {

	private ImplFactory() {
	}

	public static void registerGCF(String scheme, Object implementation) {
		org.microemu.microedition.ImplFactory.registerGCF(scheme, implementation);
	}

	public static void unregistedGCF(String scheme, Object implementation) {
		org.microemu.microedition.ImplFactory.unregistedGCF(scheme, implementation);
	}
}
