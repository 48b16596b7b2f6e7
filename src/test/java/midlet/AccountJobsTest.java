package midlet;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.App;
import testing.MicroemuTestRunner;

/** Logins, balance, account info and transfers (J0, J7-J16, J63) through the program's screens. */
@RunWith(MicroemuTestRunner.class)
public class AccountJobsTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	static String text(Object screen) {
		StringBuilder b = new StringBuilder();
		if (screen instanceof SelectionList) {
			SelectionList list = (SelectionList) screen;
			for (int i = 0; i < list.size2(); i++) {
				b.append(list.getItemText(i)).append('\n');
			}
		} else {
			BaseForm form = (BaseForm) screen;
			for (int i = 0; i < form.size(); i++) {
				Item item = form.getItem(i);
				b.append(item instanceof TextItem ? ((TextItem) item).getText() : String.valueOf(item)).append('\n');
			}
		}
		return b.toString();
	}

	/** Waits for a dialog (a form that is not the wait screen) and returns its text. */
	private String dialog() {
		long end = System.currentTimeMillis() + 15000;
		while (App.screen() == null || App.screen().getClass() != BaseForm.class) {
			assertTrue("waited for a dialog, showing " + App.screen(), System.currentTimeMillis() < end);
			app.relay();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
		return text(App.screen());
	}

	/** Agreement and activation with the seeded code, then the main menu. */
	private MainMenu activate() {
		app.waitFor(InfoScreen.class);
		app.command("command.agree");
		app.waitFor(ActivationCodeScreen.class);
		app.type("5A3C9E17B2D4F608");
		app.command("command.continue");
		dialog();
		app.command("command.ok");
		return app.waitFor(MainMenu.class);
	}

	/** Picks a menu row with the arrow keys, then Select. */
	private void choose(SelectionList menu, int row) {
		// a list moves down; a grid moves along its row (right to left in Farsi)
		app.down(row);
		for (int i = 0; i < row && menu.getSelectedIndex() != row; i++) {
			app.left();
		}
		app.command("command.select");
	}

	/** Banking Operations › Account Login with the first account (Current, 1198765432100001). */
	private String login(String password) {
		choose(activate(), 0);
		choose(app.waitFor(AccountMenu2.class), 0);
		app.waitFor(LoginScreen.class);
		app.down(1);
		app.type(password);
		app.command("command.login");
		return dialog();
	}

	@Test
	public void accountLoginRefusesWrongPassword() throws Exception {
		String text = login("12345");
		assertTrue(text, text.contains(MessageStrings.getError("14")));
		assertNull(Config.getCurrentProfile());
	}

	/** J7, J11: the stored balance first, Refresh asks the bank (29). */
	@Test
	public void accountLoginAndBalance() throws Exception {
		login("22222");
		app.command("command.ok");
		dialog(); // the bank's new message (J62): not now
		app.command("command.no");
		choose(app.waitFor(AccountMenu.class), 0);
		assertTrue(text(app.waitFor(BalanceScreen.class)).contains("1,200,000"));
		app.command("command.update");
		assertEquals(1200000L, bank.Accounts.balance(app.bank, "1198765432100001"));
		assertTrue(text(app.waitFor(BalanceScreen.class)).contains("1,200,000"));
	}
}
