package ravi.sepah;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import org.microemu.Injected;

import midlet.AccountMenu;
import midlet.ActionListener;
import midlet.BitmapFont;
import midlet.Commands;
import midlet.Config;
import midlet.MainCanvas;
import midlet.MainMenu;
import midlet.MessageStore;
import midlet.MessageStrings;
import midlet.PropertyBag;
import midlet.ReceiptRecord;
import midlet.SettingsMenu;
import midlet.SettingsStore;
import midlet.SmsCenterStore;
import midlet.SmsReceiver;
import midlet.SocketTask;
import midlet.SplashScreen;
import midlet.Stopwatch;
import midlet.Strings;
import midlet.StyleRegistry;

/**
 * The MIDlet: loads settings, strings, commands and styles, starts the SMS listener and shows the
 * splash on the single MainCanvas. Screens navigate through showScreen.
 */
public class SepahMIDlet extends MIDlet {

	/** Orientation chosen by the resize hooks; compared with Config.getBearerType(). */
	public static final byte landscapeMode = 1;
	public static final byte flagOne = landscapeMode;
	public static final byte alternateBearer = landscapeMode;
	public static final byte portraitMode = 0;
	public static final byte flagTwo = portraitMode;

	private static SepahMIDlet instance;

	/** Screen style of the menus, chosen by applyMenuStyles from settings 7 and 4. */
	private static PropertyBag menuStyle;

	private MainCanvas canvas;

	public SepahMIDlet() {
		instance = this;
	}

	public static SepahMIDlet getInstance() {
		return instance;
	}

	protected void startApp() {
		if (canvas != null) {
			// resumed after pauseApp
			return;
		}
		// settings; defaults, SMS centres and seed messages on first run
		ReceiptRecord[] settings = SettingsStore.loadAll();
		if (settings.length == 0) {
			settings = SettingsStore.loadDefaults();
			SmsCenterStore.saveDefaultCentres();
			MessageStore.seedRecords();
		}
		Config.setSettings(settings);

		// strings and commands in the saved language
		try {
			if (Config.getSetting(4).getName().equals("fa")) {
				Strings.loadFrom("/fa.loc");
				MessageStrings.unloadStrings();
				BitmapFont.shapeArabic = true;
			} else {
				Strings.loadFrom("/en.loc");
				MessageStrings.loadStrings();
				BitmapFont.shapeArabic = false;
			}
		} catch (IOException e) {
			Injected.handleCatchThrowable(e);
		}
		Commands.initCommands();

		// asset set for the screen size: large ("l-") images from a 480 pixel short side,
		// scaled unless the screen is 480x800; small screens skip icon backgrounds
		int width = MainCanvas.getScreenWidth();
		int height = MainCanvas.getScreenHeight();
		int shortSide = Math.min(width, height);
		int longSide = Math.max(width, height);
		Config.setSilentMode(shortSide >= 480);
		Config.setConfirmOnSend(shortSide != 480 || longSide != 800);
		Config.setRoaming(shortSide < 176);
		Config.setBearerType(width > height ? landscapeMode : portraitMode);
		applyMenuStyles();

		SmsReceiver.start2();

		canvas = MainCanvas.create(this);
		canvas.getPlatform().showAlert(canvas);

		// while no activation code is stored (setting 1 name empty) the agreement comes first
		showScreen(new SplashScreen("".equals(Config.getSetting(1).getName())));
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		SmsReceiver.stop();
		SocketTask.closeAll();
		Stopwatch.stop();
		MainCanvas.release();
	}

	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void showScreen(ActionListener screen) {
		MainCanvas.getInstance().show(screen);
	}

	public void showHome() {
		showScreen(createHomeScreen());
	}

	public MainCanvas getScreenManager() {
		return MainCanvas.getInstance();
	}

	public static ActionListener getCurrentScreen() {
		return MainCanvas.getInstance().getCurrent();
	}

	public static MainMenu createHomeScreen() {
		return new MainMenu(menuStyle);
	}

	public static AccountMenu createMainMenu(ActionListener parent) {
		return new AccountMenu(parent, menuStyle);
	}

	public static SettingsMenu createListScreen(ActionListener owner) {
		return new SettingsMenu(owner);
	}

	/**
	 * Chooses the menu screen style after the view (setting 7) or language (setting 4) changes:
	 * grid, right-aligned list for Farsi, left-aligned list otherwise.
	 */
	public static void applyMenuStyles() {
		if (Config.getSetting(7).getName().equals("grid")) {
			menuStyle = StyleRegistry.menuscreen;
		} else if (Config.getSetting(4).getName().equals("fa")) {
			menuStyle = StyleRegistry.menuscreenlist;
		} else {
			menuStyle = StyleRegistry.menuscreenlistleft;
		}
	}
}
