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
import java.util.List;

import custom.Start;
import midlet.ActionListener;
import midlet.MainCanvas;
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

	public final BankServer bank;

	public Start activity;

	private final ServerSocket tcp;

	private App() throws IOException {
		bank = new BankServer(new Bank());
		ServerSocket socket;
		try {
			socket = bank.start(BankServer.PORT);
		} catch (IOException e) {
			socket = null;
		}
		tcp = socket;
	}

	public static App start() throws IOException {
		App app = new App();
		app.activity = Robolectric.buildActivity(Start.class).setup().get();
		app.idle();
		return app;
	}

	public void stop() throws IOException {
		if (tcp != null) {
			tcp.close();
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
		idle();
		return this;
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

	/** Chooses the command with the given label from the activity's options menu. */
	public App command(String label) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (label.equals(String.valueOf(item.getTitle()))) {
				activity.onOptionsItemSelected(item);
				idle();
				return this;
			}
			labels.append(" [").append(item.getTitle()).append(']');
		}
		fail("no command " + label + " on " + screen() + ":" + labels);
		return this;
	}

	/** Types text as key presses of its characters. */
	public App type(String text) {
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
		long end = System.currentTimeMillis() + 15000;
		while (!type.isInstance(screen())) {
			if (System.currentTimeMillis() > end) {
				fail("waited for " + type.getSimpleName() + ", showing " + screen());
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
		ShadowSmsManager.TextSmsParams text = sms.getLastSentTextMessageParams();
		ShadowSmsManager.DataMessageParams data = sms.getLastSentDataMessageParams();
		if (text == null && data == null) {
			return;
		}
		sms.clearLastSentTextMessageParams();
		sms.clearLastSentDataMessageParams();
		List<Object> replies;
		try {
			if (text != null) {
				text.getSentIntent().send(Activity.RESULT_OK);
				replies = bank.onSms(PHONE, text.getText());
			} else {
				data.getSentIntent().send(Activity.RESULT_OK);
				replies = bank.onSms(PHONE, data.getData());
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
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
