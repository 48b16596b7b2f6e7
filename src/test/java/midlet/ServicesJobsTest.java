package midlet;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbelix.android.device.ui.AndroidCanvasUI;

import testing.App;
import testing.MicroemuTestRunner;

/** General services, logs, settings and background jobs through the program's screens. */
@RunWith(MicroemuTestRunner.class)
public class ServicesJobsTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@Test
	public void aboutUs() {
		app.activate();
		app.choose(12);
		app.waitFor(InfoScreen.class);
		app.waitForText("body.aboutSepah");
	}

	/** Reading a message marks it read; Delete asks, then removes it. */
	@Test
	public void inboxReadAndDelete() {
		app.activate();
		app.choose(10);
		InboxScreen inbox = app.waitFor(InboxScreen.class);
		int count = inbox.size2();
		assertTrue(count > 0);
		app.choose(0);
		app.waitFor(TransactionDetailForm.class);
		assertTrue(MessageStore.getAllRecords()[0].read);
		app.command("command.ok");
		app.waitFor(InboxScreen.class);
		assertEquals(count, inbox.size2());
		app.command("command.delete");
		app.waitForText("body.confirm");
		app.command("command.yes");
		app.waitForText("message.success");
		assertEquals(count - 1, MessageStore.getAllRecords().length);
	}

	/** The form's n-th ChoiceGroup. */
	private static ChoiceGroup group(int n) {
		BaseForm form = (BaseForm) App.screen();
		for (int i = 0; i < form.size(); i++) {
			if (form.getItem(i) instanceof ChoiceGroup && n-- == 0) {
				return (ChoiceGroup) form.getItem(i);
			}
		}
		return null;
	}

	/** Chooses an entry of the form's n-th ChoiceGroup as the user's selection does. */
	private void choose(int n, int index) {
		group(n).setSelected(index, true);
		((BaseForm) App.screen()).notifyChanged(group(n));
		app.settle();
	}

	@Test
	public void helpTree() {
		app.activate();
		app.choose(11);
		app.waitFor(HelpScreen.class);
	}

	/** In SMS mode an info first, then 55; the rates the bank holds. */
	@Test
	public void currencyPrices() {
		app.activate();
		app.choose(7);
		app.waitForText("body.currencyNumber");
		app.command("command.ok");
		app.waitFor(CurrencyRatesForm.class);
		app.waitForText("USD");
	}

	/** The SMS is lost: the wait counts on, at tick 120 offers Cancel, which goes back (206). */
	@Test
	public void smsReplyTimeout() {
		app.activate();
		app.delivered = false;
		app.choose(7);
		app.waitForText("body.currencyNumber");
		app.command("command.ok");
		app.waitFor(WaitScreen.class);
		while (SmsReceiver.getCounter() == 0) {
			app.relay();
		}
		while (SmsReceiver.getCounter() < 118) {
			SmsReceiver.nextCounter(); // the seconds pass
		}
		app.waitForText("/200");
		app.command("command.cancel");
		app.waitForText("body.confirm");
		app.command("command.yes");
		app.waitFor(MainMenu.class);
	}

	/** 81 with the account typed; the bank's Sheba number. */
	@Test
	public void shebaNumber() {
		app.activate();
		app.choose(8);
		app.waitFor(ShabaForm.class);
		app.down(1);
		app.type("87654321");
		app.command("command.continue");
		app.waitForText("IR580150000000087654321001");
	}

	/** SMS mode asks only the branch code; 56 over the socket lists the branch. */
	@Test
	public void findBranch() {
		app.activate();
		app.choose(4);
		app.waitFor(BranchForm.class);
		app.type("1021");
		app.command("command.find");
		app.waitFor(BranchListForm.class);
		app.waitForText("Central Branch");
	}

	/**
	 * A reply the program can't read (a branch with one service flag) fails (211); Back offers
	 * to report it, and Yes sends the error with the screen it came from (61).
	 */
	@Test
	public void errorReport() throws Exception {
		@SuppressWarnings("unchecked")
		java.util.Map<String, java.util.List<String[]>> tables = (java.util.Map<String, java.util.List<String[]>>) field(field(app.bank, "bank"), "tables");
		tables.get("branch").get(0)[7] = "1";
		app.activate();
		app.choose(4);
		app.waitFor(BranchForm.class);
		app.type("1021");
		app.command("command.find");
		app.waitForText("error.unknown");
		app.command("command.back");
		app.waitForText("body.confirmSendError");
		app.command("command.yes");
		for (long end = System.currentTimeMillis() + 40000; !tables.containsKey("report") && System.currentTimeMillis() < end;) {
			app.relay();
		}
		String report = tables.get("report").get(0)[1];
		assertTrue(report, report.startsWith(StringIndexOutOfBoundsException.class.getName() + "\nf:"));
		assertTrue(report, report.contains("\nec:211\ncs:56\n"));
	}

	/** The state's cities (64), then the ATMs of the city (49). */
	@Test
	public void findAtms() {
		app.activate();
		app.choose(5);
		app.waitFor(AtmMachineForm.class);
		app.fire().down(8).fire();
		app.waitFor(AtmMachineForm.class);
		assertEquals(3, group(1).size());
		app.down(1).fire().down(1).fire();
		app.command("command.continue");
		app.waitForText("Park Mellat");
	}

	/** A category (36) gives a nested list; its entry a text page. */
	@Test
	public void servicePages() {
		app.activate();
		app.choose(9);
		ServiceListScreen top = app.waitFor(ServiceListScreen.class);
		app.choose(0);
		for (int i = 0; i < 500 && App.screen() == top; i++) {
			app.relay();
		}
		app.waitFor(ServiceListScreen.class);
		app.choose(0);
		app.waitFor(MessageForm.class);
		app.waitForText("Up to 23 percent a year.");
	}

	/** The sound switch is setting 9 (its name, which the dialogs read). */
	@Test
	public void soundSetting() {
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(4);
		app.waitFor(SoundForm.class);
		group(0).setSelected(0, false);
		app.command("command.update");
		app.waitFor(SettingsMenu.class);
		assertEquals("no", Config.getSetting(9).getName());
	}

	/** English strings, commands and menus rebuilt. */
	@Test
	public void languageEnglish() {
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(3);
		app.waitFor(LanguageMenu.class);
		choose(0, 1);
		app.command("command.continue");
		MainMenu home = app.waitFor(MainMenu.class);
		assertEquals("en", Config.getSetting(4).getName());
		assertEquals("Banking Operations", home.getItemText(0));
	}

	/** Every log, then Delete All. */
	@Test
	public void logsAllAndDeleteAll() {
		app.activate();
		LogStore.writeLog("1012345678", "11", "200001", "14030215", "200001");
		app.choose(2);
		app.waitFor(LogMenuScreen.class);
		app.choose(0);
		app.waitFor(LogListScreen.class);
		assertTrue(((SelectionList) App.screen()).getItemText(0).contains("1403/02/15"));
		app.command("command.deleteAll");
		app.waitForText("body.confirm");
		app.command("command.yes");
		app.waitFor(LogListScreen.class);
		assertEquals(0, LogEntry.loadAll().length);
	}

	@Test
	public void systemInfo() {
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(10);
		app.waitFor(SystemInfoScreen.class);
	}

	/** Settings, then the row's screen. */
	private void settings(int row) {
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(row);
	}

	private static int accounts() {
		return AccountStore.loadAccounts(new String[] {"00", "06", "02"}).length;
	}

	/** The stored accounts; Delete asks, then removes the selected one. */
	@Test
	public void accountsManagement() {
		settings(0);
		AccountScreen list = app.waitFor(AccountScreen.class);
		int count = accounts();
		assertEquals(count, list.size2());
		app.command("command.delete");
		app.waitForText("body.confirm");
		app.command("command.yes");
		app.waitFor(AccountScreen.class);
		assertEquals(count - 1, accounts());
	}

	/** 50 defines an account with its password, then the forced PIN1 change (17). */
	@Test
	public void defineAccount() throws InterruptedException {
		settings(0);
		app.waitFor(AccountScreen.class);
		int count = accounts();
		app.command("command.add");
		app.waitFor(AddAccountScreen.class);
		app.down(1).type("87654321").down(1).type("13");
		Thread.sleep(1500); // a pause between digits, as a user makes: the shown digit is masked
		app.type("579");
		app.command("command.continue");
		app.waitForText("body.shouldChangePassword");
		app.command("command.ok");
		app.waitFor(ChangePasswordScreen2.class);
		app.type("13579").down(1).type("24680").down(1).type("24680");
		app.command("command.continue");
		app.waitForText("message.success");
		assertEquals(count + 1, accounts());
		assertArrayEquals(new String[] {"989121234567", "24680"}, bank.Services.account(app.bank, "0087654321"));
	}

	/** A tap on the password opens the on-screen keypad; its keys type in secret, OK writes back. */
	@Test
	public void onScreenKeypad() throws Exception {
		settings(0);
		app.waitFor(AccountScreen.class);
		app.command("command.add");
		InputTextField password = (InputTextField) app.waitFor(AddAccountScreen.class).getItem(2);
		tap(password);
		PersianKeypadScreen keypad = app.waitFor(PersianKeypadScreen.class);
		Container keys = (Container) field(keypad, "keypad");
		for (String digit : new String[] {"1", "3", "5"}) {
			for (int i = 0; i < keys.size(); i++) {
				if (String.valueOf(keys.getItem(i)).startsWith("KeyItem [" + digit + " ")) {
					tap(keys.getItem(i));
				}
			}
		}
		// the taps are handled on the MIDlet's event thread: wait for the last one to be typed
		for (long end = System.currentTimeMillis() + 5000; !keypad.getText().equals("***")
				&& System.currentTimeMillis() < end;) {
			app.settle();
		}
		assertEquals("***", keypad.getText());
		tap((Item) field(keypad, "okCommand"));
		app.waitFor(AddAccountScreen.class);
		assertEquals("135", password.getText());
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Touches the middle of an item on the canvas view. */
	private void tap(Item item) {
		int x = item.width / 2;
		int y = item.height / 2;
		for (; item.parent != null; item = item.parent) {
			x += item.x + item.parent.paddingLeft;
			y += item.y + item.parent.paddingTop + ((ItemGroup) item.parent).scrollY; // as ItemGroup.handlePress maps it
		}
		x += item.x;
		y += item.y;
		View view = AndroidCanvasUI.getShown().getView();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		app.settle();
	}

	/** 50 C7 defines a card with PIN2 and CVV2. */
	@Test
	public void defineCard() {
		settings(1);
		app.waitFor(AccountScreen.class);
		int count = AccountStore.loadAccounts(new String[] {"01"}).length;
		app.command("command.add");
		app.waitFor(AddAccountScreen.class);
		app.type("5892109876543210").down(1).type("24680").down(1).type("789");
		app.command("command.continue");
		app.waitForText("message.success");
		assertEquals(count + 1, AccountStore.loadAccounts(new String[] {"01"}).length);
		assertEquals("989121234567", bank.Services.account(app.bank, "5892109876543210")[0]);
	}

	/** Update fetches the SMS centres (59); GPRS and text SMS are saved once the gateway answers. */
	@Test
	public void gatewaySettings() {
		settings(2);
		app.waitFor(GatewayMenu.class);
		app.command("command.update");
		app.waitForText("message.success");
		app.command("command.ok");
		app.waitFor(GatewayMenu.class);
		assertEquals(2, group(1).size());
		group(0).setSelected(1, true);
		group(2).setSelected(1, true);
		app.command("command.continue");
		app.waitFor(SettingsMenu.class);
		assertEquals("gprs", Config.getSetting(3).getName());
		assertEquals("no", Config.getSetting(12).getName());
	}

	/** 53 again gives a fresh key. */
	@Test
	public void keyExchange() {
		settings(6);
		String key = Config.getSetting(1).getValue();
		app.waitForText("message.success");
		assertNotEquals(key, Config.getSetting(1).getValue());
	}

	/** List is kept in setting 7 and the main menu is built anew as a list. */
	@Test
	public void displayModel() {
		settings(11);
		app.waitFor(DisplayForm.class);
		choose(0, 0);
		app.command("command.continue");
		MainMenu menu = app.waitFor(MainMenu.class);
		assertEquals("list", Config.getSetting(7).getName());
		assertSame(StyleRegistry.faIconStyle, menu.getItem(1).style); // item 0 has the focus style
	}

	/** Confirmed, every store is deleted and the program ends. */
	@Test
	public void resetToDefault() throws Exception {
		settings(9);
		app.waitForText("body.resetFactory");
		app.command("command.yes");
		assertTrue(app.activity.isFinishing());
		assertEquals(0, LogEntry.loadAll().length);
		assertEquals(0, accounts());
	}

	/** 66 moves the customer to the new number; the notice ends in the reset (stores deleted, exit). */
	@Test
	public void changeMobileNumber() {
		settings(8);
		app.waitFor(ChangeMobileScreen.class);
		CardNumber[] shown = AccountStore.loadAccounts(new String[] {"00", "06", "02"});
		int row = 0;
		while (!shown[row].formatNumber().equals("1012345678")) {
			row++;
		}
		if (row > 0) {
			app.fire().down(row).fire();
		}
		app.down(1).type("12345").down(1).type("09127654321");
		app.command("command.continue");
		app.waitForText("body.resetFactory");
		assertEquals("989127654321", bank.Services.account(app.bank, "1012345678")[0]);
		app.command("command.ok");
		assertTrue(app.activity.isFinishing());
		assertEquals(0, accounts());
	}

	/** The logs of the first account, then of Transfer Fund. */
	@Test
	public void logsByAccountAndService() {
		app.activate();
		String account = AccountStore.loadAccounts(new String[] {"00", "06", "02"})[0].getDisplayValue();
		LogStore.writeLog(account, "11", "200001", "14030215", "200001");
		LogStore.writeLog("5892101234567890", "06", "300001", "14020101", "300001");
		app.choose(2);
		app.waitFor(LogMenuScreen.class);
		app.choose(1);
		app.waitFor(AccountSelectForm.class);
		app.command("command.continue");
		assertEquals(1, app.waitFor(LogListScreen.class).size2());
		app.command("command.back");
		app.waitFor(AccountSelectForm.class);
		app.command("command.back");
		app.waitFor(LogMenuScreen.class);
		app.choose(2);
		app.waitFor(LogServiceMenu.class);
		group(0).setSelected(4, true);
		app.command("command.continue");
		assertTrue(app.waitFor(LogListScreen.class).getItemText(0).contains("1403/02/15"));
	}

	/** The logs between two dates. */
	@Test
	public void logsByDate() {
		app.activate();
		LogStore.writeLog("5892101234567890", "06", "300001", "14020101", "300001");
		LogStore.writeLog("5892101234567890", "06", "300002", "14030215", "300002");
		app.choose(2);
		app.waitFor(LogMenuScreen.class);
		app.choose(3);
		app.waitFor(LogDateScreen.class);
		// each date's first Down focuses it, the next its year (which shows "13")
		app.down(1).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL).type("1403").down(1).type("01").down(1).type("01");
		app.down(2).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL).type("1403").down(1).type("12").down(1).type("29");
		app.command("command.continue");
		LogListScreen list = app.waitFor(LogListScreen.class);
		assertEquals(1, list.size2());
		assertTrue(list.getItemText(0).contains("1403/02/15"));
	}

	/** 0 days is refused; saving no logs on the phone (setting 5) deletes the stored ones. */
	@Test
	public void logSettings() {
		settings(5);
		app.waitFor(LogSettingsForm.class);
		LogStore.writeLog("5892101234567890", "06", "300001", "14030215", "300001");
		app.down(2).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL).type("0");
		app.command("command.continue");
		app.waitForText("error.invalid");
		app.command("command.back");
		app.waitFor(LogSettingsForm.class);
		group(0).setSelected(0, false); // Save Transaction on Mobile: off
		((BaseForm) App.screen()).notifyChanged(group(0));
		app.command("command.continue");
		app.waitFor(SettingsMenu.class);
		assertEquals("no", Config.getSetting(5).getName());
		assertEquals(0, LogEntry.loadAll().length);
	}
}
