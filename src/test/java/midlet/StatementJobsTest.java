package midlet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.App;
import testing.MicroemuTestRunner;

/** Mini statements and saved filters (J23-J25, J60a) through the program's screens. */
@RunWith(MicroemuTestRunner.class)
public class StatementJobsTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** The rows of a list, or the texts of a form. */
	static String text(Object screen) {
		StringBuilder b = new StringBuilder();
		if (screen instanceof SelectionList) {
			SelectionList list = (SelectionList) screen;
			for (int i = 0; i < list.size2(); i++) {
				b.append(list.getItemText(i)).append('\n');
			}
		}
		return b + App.text();
	}

	/** Moves a menu's selection to the row with the arrow keys, then Select. */
	private void choose(SelectionList menu, int row) {
		int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT,
			KeyEvent.KEYCODE_DPAD_RIGHT};
		for (int tries = 0; menu.getSelectedIndex() != row && tries < 40; tries++) {
			int before = Math.abs(menu.getSelectedIndex() - row);
			for (int k = 0; k < keys.length && Math.abs(menu.getSelectedIndex() - row) >= before; k++) {
				app.key(keys[k]);
			}
		}
		app.command("command.select");
	}

	/** Waits for a screen of exactly this class (a dialog is a plain BaseForm) and returns it. */
	private <T> T waitFor(Class<T> type) {
		long end = System.currentTimeMillis() + 15000;
		while (App.screen() == null || App.screen().getClass() != type) {
			assertTrue("waited for " + type.getSimpleName() + ", showing " + App.screen(), System.currentTimeMillis() < end);
			app.relay();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
		return type.cast(App.screen());
	}

	/** Activation, then the account (0 = 1198765432100001, 1 = 1012345678) or card login; the account menu. */
	private void login(boolean card, int account, String password) {
		choose(app.activate(), card ? 1 : 0);
		if (!card) {
			choose(app.waitFor(AccountMenu2.class), 0);
		}
		app.waitFor(LoginScreen.class);
		if (account > 0) {
			app.fire().down(account).fire();
		}
		app.down(1).type(password);
		if (card) {
			app.down(1).type("123");
		}
		app.command("command.login");
		while (!(App.screen() instanceof AccountMenu)) {
			waitFor(BaseForm.class);
			app.command(App.text().contains("body.lastLogin") ? "command.ok" : "command.no");
		}
	}

	/** Account menu › Mini Statement › the entry with this label. */
	private void miniStatement(String entry) {
		// the card layout has no Transfer Fund row
		if (Config.getCurrentProfile().isDebit()) {
			// the card layout has no Transfer Fund row, and its Mini Statement is the recent list
			choose(app.waitFor(AccountMenu.class), 3);
			return;
		}
		choose(app.waitFor(AccountMenu.class), 4);
		TabMenuScreen tab = app.waitFor(TabMenuScreen.class);
		choose(tab, text(tab).indexOf(MessageStrings.getMessage(entry)) == 0 ? 0
				: text(tab).substring(0, text(tab).indexOf(MessageStrings.getMessage(entry))).split("\n").length);
	}

	/** J23 by SMS: the record count is fixed at 4, one page, a row opens the detail form. */
	@Test
	public void recentTransactions() throws Exception {
		login(false, 1, "12345");
		miniStatement("menu.tab.num");
		CreditTabNumberScreen form = app.waitFor(CreditTabNumberScreen.class);
		assertTrue(text(form), text(form).contains("body.transactionNumber"));
		app.command("command.continue");
		SelectionList list = waitFor(SelectionList.class);
		assertEquals(4, list.size2());
		assertTrue(text(list), text(list).startsWith("1 -   1403/01/12\n 4,200,000"));
		app.command("command.select");
		waitFor(BaseForm.class);
		assertTrue(App.text(), App.text().contains("1403/01/12") && App.text().contains("4,200,000"));
	}

	/** J23: an account without transactions gets "No Transaction is found." (41). */
	@Test
	public void recentTransactionsNoneFound() throws Exception {
		login(false, 0, "22222");
		miniStatement("menu.tab.num");
		app.waitFor(CreditTabNumberScreen.class);
		app.command("command.continue");
		waitFor(BaseForm.class);
		assertTrue(App.text(), App.text().contains(MessageStrings.getString("body.noTrans")));
	}

	/** J23 for a card: PIN2 on the form, the linked account's transactions. */
	@Test
	public void cardRecentTransactions() throws Exception {
		login(true, 0, "54321");
		miniStatement(null);
		CreditTabNumberScreen form = app.waitFor(CreditTabNumberScreen.class);
		assertTrue(text(form), text(form).contains("body.cardTransactionNumber"));
		app.type("54321");
		app.command("command.continue");
		SelectionList list = waitFor(SelectionList.class);
		assertEquals(4, list.size2());
	}

	static String dates(BaseForm form) {
		StringBuilder b = new StringBuilder();
		for (int g = 0; g < 2; g++) {
			ItemGroup group = (ItemGroup) form.getItem(g);
			for (int k = 0; k < group.size(); k++) {
				Item it = group.getItem(k);
				b.append(it instanceof TextItem ? ((TextItem) it).getText() : "?").append(group.focusIndex == k ? "*" : "").append(' ');
			}
			b.append(" | ");
		}
		return b.toString();
	}

	@Test
	public void probeDates() throws Exception {
		login(false, 1, "12345");
		Config.getSetting(3).setName("gprs");
		miniStatement("menu.tab.date");
		BaseForm form = app.waitFor(DateRangeForm.class);
		System.out.println("D0 " + dates(form));
		app.down(1);
		app.key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL);
		System.out.println("D1 " + dates(form));
		app.type("1403");
		System.out.println("D2 " + dates(form));
		app.right();
		System.out.println("D3 " + dates(form));
		app.type("01");
		System.out.println("D4 " + dates(form));
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		System.out.println("D5 " + dates(form));
		app.type("01");
		System.out.println("D6 " + dates(form));
		app.down(1);
		System.out.println("D7 " + dates(form));
		app.type("1");
		System.out.println("D8 " + dates(form));
	}
}
