/*
 * Stand-in for MicroEmulator-for-Android's activity org.pelbelix.android.MicroEmulator. It sets up
 * the host for the MIDlet: the extensions hook, the config, the implementation registry and the
 * canvas view it shows. The commands of the current displayable are the options menu. Posting runs
 * on the UI thread.
 */
package org.pelbelix.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletContext;
import org.microemu.RecordStoreManager;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

import org.pelbelix.android.device.ui.AndroidCanvasUI;
import org.microemu.log.Logger;
import org.microemu.microedition.ImplementationInitialization;

public class MicroEmulator extends Activity {

	/** The MIDlet suite descriptor, whose MIDlet-1 names the MIDlet to start. */
	public static final String JAD = "/midlet.jad";

	/** The phone's record stores: they outlive the activity, as on a phone; null gives new ones. */
	public static RecordStoreManager recordStores;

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
		startMIDlet();
	}

	/**
	 * Starts MicroEmulator 2.0.4's headless host in this process, on the MIDlet that the descriptor
	 * names. The host is subclassed here, so the MIDlet is loaded by this class's loader.
	 */
	private void startMIDlet() {
		try {
			URL jad = MicroEmulator.class.getResource(JAD);
			Properties descriptor = new Properties();
			InputStream in = jad.openStream();
			descriptor.load(in);
			in.close();
			String[] midlet = descriptor.getProperty("MIDlet-1").split(",");
			List args = new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--appclassloader", "system",
					"--propertiesjad", new File(jad.toURI()).getPath(), midlet[midlet.length - 1].trim()}));
			org.microemu.app.Common host = new org.microemu.app.Common(new HostContext()) {
				/** The MIDlet has ended: the activity closes (MicroEmulator would show its launcher). */
				protected void startLauncher(MIDletContext context) {
					if (context != null && !context.isLauncher()) {
						finish();
					}
				}
			};
			host.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true,
					false), J2SEDevice.class);
			if (recordStores == null) {
				recordStores = new MemoryRecordStoreManager() {
					// MicroEmulator counts the free heap as room, cast to int: above 2 GB free that
					// is negative and every record is refused as "full".
					public int getSizeAvailable(RecordStoreImpl store) {
						return (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().freeMemory());
					}
				};
			}
			host.setRecordStoreManager(recordStores);
			host.initMIDlet(true);
		} catch (Exception e) {
			throw new IllegalStateException("MIDlet not started", e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/** One menu item per command of the current displayable, in its order. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		Vector commands = currentCommands();
		for (int i = 0; i < commands.size(); i++) {
			menu.add(Menu.NONE, i, i, ((CommandUI) commands.elementAt(i)).getCommand().getLabel());
		}
		return commands.size() > 0;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Vector commands = currentCommands();
		if (item.getItemId() >= commands.size()) {
			return false;
		}
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.commandAction(((CommandUI) commands.elementAt(item.getItemId())).getCommand(), display.getCurrent());
		return true;
	}

	private static Vector currentCommands() {
		org.microemu.MIDletAccess access = MIDletBridge.getMIDletAccess();
		if (access == null || access.getDisplayAccess() == null || access.getDisplayAccess().getCurrentUI() == null) {
			return new Vector();
		}
		return access.getDisplayAccess().getCurrentUI().getCommandsUI();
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

	/** The host's display, input and fonts: MicroEmulator's headless ones. */
	private static final class HostContext implements EmulatorContext {

		private final DisplayComponent displayComponent = new NoUiDisplayComponent();

		private final InputMethod inputMethod = new J2SEInputMethod();

		private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

		private final FontManager fontManager = new J2SEFontManager();

		public DisplayComponent getDisplayComponent() {
			return displayComponent;
		}

		public InputMethod getDeviceInputMethod() {
			return inputMethod;
		}

		public DeviceDisplay getDeviceDisplay() {
			return deviceDisplay;
		}

		public FontManager getDeviceFontManager() {
			return fontManager;
		}

		public InputStream getResourceAsStream(String name) {
			return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
		}

		public boolean platformRequest(String url) {
			return false;
		}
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
