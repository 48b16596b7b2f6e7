package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import bank.Bank;
import bank.BankServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import custom.Start;
import midlet.AccountMenu;
import midlet.AccountMenu2;
import midlet.ActionListener;
import midlet.ActivationCodeScreen;
import midlet.BaseForm;
import midlet.InfoScreen;
import midlet.LoginScreen;
import midlet.MainCanvas;
import midlet.MainMenu;
import midlet.SelectionList;
import midlet.TextItem;
import org.microemu.MIDletBridge;
import org.pelbelix.android.MicroEmulator;
import org.pelbelix.android.device.ui.AndroidCanvasUI;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Drives the whole program as a user does: starts custom.Start with the bank replacement answering
 * over TCP and, through the carrier, over SMS; presses keys on the canvas view; waits for screens.
 */
public final class App {

	/** The phone's own number: a customer of the seeded bank. */
	public static final String PHONE = "+989121234567";

	/** The SMS centre the bank answers from (the app's default centre). */
	public static final String CENTRE = "+15550103";

	/** The customer's activation code (stubs/bank/bank-data.txt). */
	public static final String CODE = "5A3C9E17B2D4F608";

	public final BankServer bank;

	public Start activity;

	/** Whether what the app sends by SMS reaches the bank; a test clears it to lose them. */
	public boolean delivered = true;

	private final ServerSocket tcp;

	private App() throws IOException {
		bank = new BankServer(new Bank());
		// Another test run on this machine may hold the bank's port for a while: wait for it.
		long end = System.currentTimeMillis() + 120000;
		ServerSocket socket = null;
		while (socket == null) {
			try {
				socket = bank.start(BankServer.PORT);
			} catch (IOException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				sleep(200);
			}
		}
		tcp = socket;
	}

	/** Starts the program on a phone with no record stores (a fresh install). */
	public static App start() throws IOException {
		MicroEmulator.recordStores = null;
		return new App().restart();
	}

	/**
	 * Starts the program again on this phone, with the same bank: the record stores are kept. A
	 * program still running is closed first, as the phone does.
	 */
	public App restart() {
		if (activity != null) {
			close();
		}
		activity = Robolectric.buildActivity(Start.class).setup().get();
		idle();
		return this;
	}

	/** The agreement, then activation with the customer's code; ends on the main menu. */
	public MainMenu activate() {
		waitFor(InfoScreen.class);
		command("command.agree");
		waitFor(ActivationCodeScreen.class);
		type(CODE);
		command("command.continue");
		waitForText("body.activatedSuccessfully");
		command("command.ok");
		return waitFor(MainMenu.class);
	}

	/** From the main menu: GPRS picked in Settings › Gateway (its checks pass), back on the main menu. */
	public MainMenu gprs() {
		choose(3);
		waitFor(midlet.SettingsMenu.class);
		choose(2);
		waitFor(midlet.GatewayMenu.class);
		type("2").command("command.continue");
		waitFor(midlet.SettingsMenu.class);
		command("command.back");
		return waitFor(MainMenu.class);
	}

	/** Moves the selection of a list or grid menu to the row with the arrow keys and selects it. */
	public App choose(int row) {
		SelectionList list = (SelectionList) screen();
		int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT,
			KeyEvent.KEYCODE_DPAD_RIGHT};
		for (int tries = 0; list.getSelectedIndex() != row && tries < 40; tries++) {
			int before = Math.abs(list.getSelectedIndex() - row);
			for (int k = 0; k < keys.length; k++) {
				key(keys[k]);
				if (Math.abs(list.getSelectedIndex() - row) < before) {
					break;
				}
				key(keys[k ^ 1]);
			}
		}
		return fire();
	}

	/** The rows of a list, or the texts of a form's items, one a line. */
	public static String text(Object screen) {
		StringBuilder b = new StringBuilder();
		if (screen instanceof SelectionList) {
			SelectionList list = (SelectionList) screen;
			for (int i = 0; i < list.size2(); i++) {
				b.append(list.getItemText(i)).append('\n');
			}
		} else if (screen instanceof BaseForm) {
			BaseForm form = (BaseForm) screen;
			for (int i = 0; i < form.size(); i++) {
				Object item = form.getItem(i);
				b.append(item instanceof TextItem ? ((TextItem) item).getText() : String.valueOf(item)).append('\n');
			}
		}
		return b.toString();
	}

	/** The texts of the current screen. */
	public static String text() {
		return text(screen());
	}

	/** Waits, carrying SMS both ways, until the current screen shows the text. */
	public void waitForText(String text) {
		long end = System.currentTimeMillis() + 40000;
		while (!text().contains(text)) {
			if (System.currentTimeMillis() > end) {
				fail("waited for " + text + ", showing " + screen() + ": " + text());
			}
			relay();
			sleep(20);
		}
	}

	/** Ends the MIDlet, as the phone does when the program is closed, and the bank's TCP server. */
	public void stop() throws IOException {
		close();
		if (tcp != null) {
			tcp.close();
		}
	}

	/** Ends the MIDlet, as the phone does when the program is closed. */
	private void close() {
		org.microemu.MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		if (midlet != null && !activity.isFinishing()) {
			try {
				midlet.destroyApp(true);
			} catch (Exception e) {
				// already ended
			}
		}
		// A send of the closed program still waiting for its result ends (SmsConnection waits on
		// the interned "SMS_SENT", which every program in this JVM shares).
		synchronized ("SMS_SENT") {
			"SMS_SENT".notifyAll();
		}
	}

	public static ActionListener screen() {
		return MainCanvas.getInstance() == null ? null : MainCanvas.getInstance().getCurrent();
	}

	/** Presses and releases an Android key on the canvas view. */
	public App key(int keyCode) {
		View view = AndroidCanvasUI.getShown().getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		settle();
		return this;
	}

	/** Waits until the MIDlet's event thread has handled the events sent so far. */
	public void settle() {
		if (activity.isFinishing()) {
			idle();
			return;
		}
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(done::countDown);
		try {
			done.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		idle();
	}

	public App left() {
		return key(KeyEvent.KEYCODE_SOFT_LEFT);
	}

	public App right() {
		return key(KeyEvent.KEYCODE_SOFT_RIGHT);
	}

	public App fire() {
		return key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	public App down(int times) {
		for (int i = 0; i < times; i++) {
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		return this;
	}

	/**
	 * Chooses the command with the given label from the activity's options menu, waiting up to 5 s
	 * for a screen that adds its commands on another thread after its text.
	 */
	public App command(String label) {
		for (long end = System.currentTimeMillis() + 5000;; sleep(20)) {
			RoboMenu menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			activity.onPrepareOptionsMenu(menu);
			StringBuilder labels = new StringBuilder();
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				if (label.equals(String.valueOf(item.getTitle()))) {
					activity.onOptionsItemSelected(item);
					settle();
					return this;
				}
				labels.append(" [").append(item.getTitle()).append(']');
			}
			if (System.currentTimeMillis() > end) {
				fail("no command " + label + " on " + screen() + ":" + labels);
			}
		}
	}

	/**
	 * Types text as key presses of its characters. A text field takes keys as a full keyboard's
	 * once it has seen a letter key (before that, digits cycle through the keypad's letters), so
	 * text with letters is typed after a letter and a delete.
	 */
	public App type(String text) {
		if (text.matches(".*[A-Za-z].*")) {
			key(KeyEvent.KEYCODE_A).key(KeyEvent.KEYCODE_DEL);
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				key(KeyEvent.KEYCODE_0 + c - '0');
			} else {
				key(KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(c)));
			}
		}
		return this;
	}

	/** Waits, carrying SMS both ways, until the current screen is of the given type. */
	public <T> T waitFor(Class<T> type) {
		return waitFor(type, false);
	}

	/** Waits, carrying SMS both ways, for a screen of exactly this class (a dialog is a plain BaseForm). */
	public <T> T waitForExactly(Class<T> type) {
		return waitFor(type, true);
	}

	/** Waits for a dialog and returns its text. */
	public String dialog() {
		return text(waitForExactly(BaseForm.class));
	}

	private <T> T waitFor(Class<T> type, boolean exactly) {
		long end = System.currentTimeMillis() + 40000;
		while (exactly ? screen() == null || screen().getClass() != type : !type.isInstance(screen())) {
			if (System.currentTimeMillis() > end) {
				fail("waited for " + type.getSimpleName() + ", showing " + screen() + ": " + text());
			}
			relay();
			sleep(20);
		}
		return type.cast(screen());
	}

	/** Runs the main looper and carries what the app sent by SMS to the bank and its replies back. */
	public void relay() {
		idle();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// One message a call, each cleared as it is taken, so none sent meanwhile is lost.
		ShadowSmsManager.TextSmsParams text = sms.getLastSentTextMessageParams();
		ShadowSmsManager.DataMessageParams data = text == null ? sms.getLastSentDataMessageParams() : null;
		if (text != null) {
			sms.clearLastSentTextMessageParams();
		} else if (data != null) {
			sms.clearLastSentDataMessageParams();
		} else {
			return;
		}
		List<Object> replies;
		try {
			if (text != null) {
				text.getSentIntent().send(Activity.RESULT_OK);
				replies = delivered ? bank.onSms(PHONE, text.getText()) : new ArrayList<Object>();
			} else {
				data.getSentIntent().send(Activity.RESULT_OK);
				replies = delivered ? bank.onSms(PHONE, data.getData()) : new ArrayList<Object>();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The app listens for the reply only once the send has returned (SmsSender), which the
		// sent broadcast on the main looper ends: a bank's answer takes longer than that, so wait
		// for it to listen.
		for (long end = System.currentTimeMillis() + 10000; !replies.isEmpty() && !listening()
				&& System.currentTimeMillis() < end;) {
			idle();
			sleep(10);
		}
		idle();
		for (Object reply : replies) {
			if (reply instanceof String) {
				SmsCarrier.deliverText(activity, CENTRE, (String) reply);
			} else {
				SmsCarrier.deliverData(activity, CENTRE, 54321, (byte[]) reply);
			}
		}
	}

	/** Whether the app waits for a reply by SMS (midlet.SmsReceiver has a listener). */
	private static boolean listening() {
		try {
			java.lang.reflect.Field listener = Class.forName("midlet.SmsReceiver").getDeclaredField("listener");
			listener.setAccessible(true);
			return listener.get(null) != null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
