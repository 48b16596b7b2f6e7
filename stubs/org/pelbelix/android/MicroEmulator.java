/*
 * Stand-in for MicroEmulator-for-Android's activity org.pelbelix.android.MicroEmulator. It sets up
 * the host for the MIDlet: the extensions hook, the config, the implementation registry and the
 * canvas view it shows. Posting runs on the UI thread.
 */
package org.pelbelix.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.pelbelix.android.device.ui.AndroidCanvasUI;
import org.pelbelix.log.Logger;
import org.pelbelix.microedition.ImplementationInitialization;

public class MicroEmulator extends Activity {

	public Common common;

	protected AndroidConfig config = new AndroidConfig();

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		common = new Common();
		initializeExtensions();
		AndroidCanvasUI ui = new AndroidCanvasUI(this);
		AndroidCanvasUI.setShown(ui);
		setContentView(ui.getView());
	}

	/** Called from onCreate before the MIDlet starts; subclasses register their extensions. */
	protected void initializeExtensions() {
	}

	public void setConfig(AndroidConfig config) {
		this.config = config;
	}

	public AndroidConfig getConfig() {
		return config;
	}

	public boolean post(Runnable r) {
		return handler.post(r);
	}

	public boolean postDelayed(Runnable r, long delayMillis) {
		return handler.postDelayed(r, delayMillis);
	}

	/** The registry of JSR implementations. */
	public static class Common {

		/** Loads the class, and registers it when it is an implementation initialization. */
		public void registerImplementation(String className, Map properties, boolean notFoundError) {
			try {
				Object implementation = Class.forName(className, true, Common.class.getClassLoader()).newInstance();
				if (implementation instanceof ImplementationInitialization) {
					((ImplementationInitialization) implementation)
							.registerImplementation(properties == null ? new HashMap() : new HashMap(properties));
				}
			} catch (ClassNotFoundException e) {
				if (notFoundError) {
					org.microemu.log.Logger.error("Implementation " + className + " not found");
				} else {
					Logger.warn("Implementation " + className + " not found");
				}
			} catch (ReflectiveOperationException e) {
				org.microemu.log.Logger.error("Implementation " + className + " not created", e);
			}
		}
	}
}
