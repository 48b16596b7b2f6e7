package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import midlet.AccountStore;
import midlet.ActivationCodeScreen;
import midlet.ChangePinForm;
import midlet.Config;
import midlet.GatewayMenu;
import midlet.InfoScreen;
import midlet.MainMenu;
import midlet.MessageStrings;
import midlet.PinEntryForm;
import midlet.SettingsMenu;
import midlet.SmsCenterStore;
import midlet.SplashScreen;
import midlet.WaitScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbelix.android.device.ui.AndroidCanvasUI;
import org.robolectric.shadows.ShadowLooper;

import testing.App;
import testing.MicroemuTestRunner;

/** The start-up jobs, each from Robolectric.buildActivity(Start.class). */
@RunWith(MicroemuTestRunner.class)
public class StartupTest {

	private App app;

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** First launch loads the default settings and centres, shows the splash, then the agreement. */
	@Test
	public void launchShowsSplashThenAgreement() throws Exception {
		app = App.start();

		assertTrue(App.screen() instanceof SplashScreen);
		assertEquals("sms", Config.getSetting(3).getName());
		assertEquals("", Config.getSetting(1).getName());
		assertTrue(SmsCenterStore.loadCentres().length > 0);
		app.waitFor(InfoScreen.class);
	}

	/** Agreement, activation by SMS with the customer's code: key and accounts stored, main menu. */
	@Test
	public void activatesAndReachesMainMenu() throws Exception {
		app = App.start();

		app.activate();

		assertEquals(App.CODE, Config.getSetting(1).getName().toUpperCase());
		assertEquals(16, Config.getSetting(1).getValue().length());
		assertEquals(4, AccountStore.loadAccounts(new String[] {"00", "06"}).length);
		assertEquals(1, AccountStore.loadAccounts(new String[] {"01"}).length);
	}

	/** The activation screen switches binary SMS to text (setting 12), and activation goes on in it. */
	@Test
	public void activationSwitchesSmsModeToText() throws Exception {
		app = App.start();
		app.waitFor(InfoScreen.class);
		app.command("command.agree");
		app.waitFor(ActivationCodeScreen.class);

		app.command(MessageStrings.getString("command.changeSmsModeTo", "param.text"));
		app.waitForText(MessageStrings.getMessage("message.changedSMSModeSuccess", "list.text"));
		assertEquals("no", Config.getSetting(12).getName());
		app.command("command.ok");
		app.waitFor(ActivationCodeScreen.class);
		app.type(App.CODE).command("command.continue");
		app.waitForText("body.activatedSuccessfully");
	}

	/** A code the bank does not know is refused (42) and the rollback question follows. */
	@Test
	public void refusedCodeAsksToGoOnWithoutActivation() throws Exception {
		app = App.start();
		app.waitFor(InfoScreen.class);
		app.command("command.agree");
		app.waitFor(ActivationCodeScreen.class);

		app.type("B111222233334444").command("command.continue");

		app.waitForText("error.unknown");
		app.command("command.back");
		app.waitForText("body.generalServices");
		assertEquals("", Config.getSetting(1).getName());
		app.command("command.yes");
	}

	/** GPRS picked in the gateway settings (socket check, 74 by SMS, 75 by socket), then a start in GPRS mode. */
	@Test
	public void gprsSessionStartsFromSettingsAndAtStart() throws Exception {
		app = App.start();
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(2);
		app.waitFor(GatewayMenu.class);
		app.type("2").command("command.continue");
		app.waitFor(WaitScreen.class);
		app.waitFor(SettingsMenu.class);
		assertEquals("gprs", Config.getSetting(3).getName());
		app.command("command.back");
		app.waitFor(MainMenu.class);
		app.command("command.exit").command("command.yes");

		app.restart();
		app.waitFor(WaitScreen.class);
		app.waitFor(MainMenu.class);
		assertEquals(15, Config.lastMessage.length());
	}

	/** An entry PIN set in the settings is asked at the next start; a wrong one is refused. */
	@Test
	public void entryPinAskedAtNextStart() throws Exception {
		app = App.start();
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(7);
		app.waitFor(ChangePinForm.class);
		app.type("1357").down(1).type("1357").command("command.continue");
		app.command("command.ok");
		app.waitFor(SettingsMenu.class);
		app.command("command.back");
		app.waitFor(MainMenu.class);
		app.command("command.exit").command("command.yes");
		assertTrue(app.activity.isFinishing());

		app.restart();
		app.waitFor(PinEntryForm.class);
		app.type("1111").command("command.ok");
		app.waitForText("error.invalidEntryPin");
		app.command("command.back");
		app.waitFor(PinEntryForm.class);
		for (int i = 0; i < 4; i++) {
			app.key(KeyEvent.KEYCODE_DEL);
		}
		app.type("1357").command("command.ok");
		app.waitFor(MainMenu.class);
	}

	/** Exit on the agreement ends the MIDlet and the activity. */
	@Test
	public void exitClosesTheActivity() throws Exception {
		app = App.start();
		app.waitFor(InfoScreen.class);

		app.command("command.exit");

		assertTrue(app.activity.isFinishing());
	}

	/** The soft keyboard is shown for the MIDlet's canvas view and hidden again. */
	@Test
	public void softKeyboardShownAndHidden() throws Exception {
		app = App.start();
		app.waitFor(InfoScreen.class);
		InputMethodManager imm = (InputMethodManager) app.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		AndroidCanvasUI.CanvasView view = (AndroidCanvasUI.CanvasView) AndroidCanvasUI.getShown().getView();

		Start.showSoftKeyboard();
		app.idle();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		assertNotNull(view.getKeyListener());

		Start.hideSoftKeyboard();
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertEquals(null, view.getKeyListener());
	}
}
