package midlet;

import static org.junit.Assert.*;
import static testing.App.text;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.App;
import testing.MicroemuTestRunner;

/** Logins, balance, account info and transfers through the program's screens. */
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

	/** Banking Operations › Account Login with the account in the given popup row (1 1198765432100001, 2 1012345678). */
	private String login(int row, String password) {
		if (!(App.screen() instanceof MainMenu)) {
			app.activate();
		}
		app.choose(0);
		app.waitFor(AccountMenu2.class);
		app.choose(0);
		app.waitFor(LoginScreen.class);
		if (row > 0) {
			app.fire().down(row).fire();
		}
		app.down(1).type(password).command("command.login");
		return app.dialog();
	}

	/** A login that passes, then past the last-login dialog and the bank's new message. */
	private AccountMenu enter(int row, String password) {
		login(row, password);
		app.command("command.ok");
		app.dialog();
		app.command("command.no");
		return app.waitFor(AccountMenu.class);
	}

	@Test
	public void accountLoginRefusesWrongPassword() throws Exception {
		String text = login(1, "12345");
		assertTrue(text, text.contains(MessageStrings.getError("14")));
		assertNull(Config.getCurrentProfile());
	}

	/** The account menu with its icons, the stored balance first, Refresh asks the bank (29). */
	@Test
	public void accountLoginAndBalance() throws Exception {
		AccountMenu menu = enter(1, "22222");
		assertTrue(menu.size2() > 0);
		for (int i = 0; i < menu.size2(); i++) {
			assertNotNull(menu.getItem(i).getIcon());
		}
		app.choose(0);
		assertTrue(text(app.waitFor(BalanceScreen.class)).contains("1,200,000"));
		app.command("command.update");
		assertEquals(1200000L, bank.Accounts.balance(app.bank, "1198765432100001"));
		assertTrue(text(app.waitFor(BalanceScreen.class)).contains("1,200,000"));
	}

	/** Banking Operations › Multiple Account Login: ticks the rows (as in the login popup) and continues. */
	private void multipleLogin(int... rows) {
		if (App.screen() instanceof PassNumberMenu) {
			app.command("command.back");
		} else {
			app.activate();
			app.choose(0);
		}
		app.waitFor(AccountMenu2.class);
		app.choose(1);
		app.waitFor(PassNumberMenu.class);
		for (int i = 0; i < rows.length; i++) {
			app.down(rows[i] - (i == 0 ? -1 : rows[i - 1])).fire();
		}
		app.command("command.continue");
	}

	/** No account, one account, and four accounts by SMS are refused. */
	@Test
	public void multipleLoginRefusesTooFewOrTooManyAccounts() throws Exception {
		multipleLogin();
		assertTrue(app.dialog().contains(MessageStrings.getString("body.noAccountSelected")));
		app.command("command.back");
		multipleLogin(0);
		assertTrue(app.dialog().contains(MessageStrings.getString("body.selectMoreThanOneAccount")));
		app.command("command.ok");
		multipleLogin(0, 1, 2, 3);
		assertTrue(app.dialog().contains(MessageStrings.format("body.exceedMaxAccountInMultiLogin", "3")));
	}

	/** Two accounts log in at once; the balance lists both and their total. */
	@Test
	public void multipleLoginAndTotalBalance() throws Exception {
		multipleLogin(1, 2);
		app.type("22222").down(1).type("12345").command("command.login");
		String logins = text(app.waitFor(LoggedInAccountsScreen.class));
		assertTrue(logins, logins.matches("(?s)98765432100001\nbody.successLogin\n.*12345678\nbody.successLogin\n.*"));
		app.fire();
		app.dialog(); // the bank's new message: not now
		app.command("command.no");
		app.choose(0);
		String balance = text(app.waitFor(BalanceScreen.class));
		assertTrue(balance, balance.contains("1,200,000") && balance.contains("25,000,000") && balance.contains("26,200,000"));
	}

	/** A second account joins the session; Account Info pages through both (51), Sheba computed here. */
	@Test
	public void loginWithAnotherAccountAndAccountInfo() throws Exception {
		enter(1, "22222");
		app.command("command.moreLogin");
		app.waitFor(LoginScreen.class);
		app.fire().down(1).fire().down(1).type("12345").command("command.login");
		String logins = text(app.waitFor(LoggedInAccountsScreen.class));
		assertTrue(logins, logins.matches("(?s)98765432100001\nbody.successLogin\n.*12345678\nbody.successLogin\n.*"));
		app.fire();
		app.dialog(); // the bank's new message: not now
		app.command("command.no");
		app.choose(10);
		assertTrue(app.dialog().contains("body.more"));
		app.command("command.yes");
		String info = text(app.waitFor(AccountListScreen.class));
		assertTrue(info, info.contains("98765432100001") && info.contains("5892-1012-3456-7890"));
		java.util.regex.Matcher sheba = java.util.regex.Pattern.compile("IR\\d{24}").matcher(info);
		assertTrue(info, sheba.find() && IbanUtils.isValidIban(sheba.group()));
	}

	/** Card login with PIN2 and CVV2; the balance asks for PIN2 again (29). */
	@Test
	public void cardLoginAndBalance() throws Exception {
		app.activate();
		app.choose(1);
		app.waitFor(LoginScreen.class);
		app.down(1).type("54321").down(1).type("123").command("command.login");
		app.dialog(); // the bank's new message: not now
		app.command("command.no");
		app.waitFor(AccountMenu.class);
		app.choose(0);
		assertTrue(text(app.waitFor(BalanceScreen.class)).contains("25,000,000"));
		app.command("command.update");
		app.type("54321").command("command.continue");
		assertTrue(text(app.waitFor(BalanceScreen.class)).contains("25,000,000"));
	}

	/** Transfer Fund › Transfer to My Accounts from the logged-in account: row of the target, amount, PIN2. */
	private void transfer(int row, String amount, String pin2) {
		app.choose(1);
		app.waitFor(PayMenu.class);
		app.choose(0);
		app.waitFor(PayScreen.class);
		app.fire().down(row).fire().down(1).type(amount).down(1);
		if (pin2 != null) {
			app.down(1).type(pin2);
		}
		app.command("command.continue");
		String confirm = app.dialog();
		assertTrue(confirm, confirm.contains("body.paySelfConfirmation"));
		app.command("command.yes");
	}

	/** 1,000,000 from 1012345678 to 1198765432100001 with PIN2. */
	@Test
	public void transferToOwnAccount() throws Exception {
		enter(2, "12345");
		transfer(1, "1000000", "54321");
		assertTrue(app.dialog().contains("message.success"));
		assertEquals(24500000L, bank.Accounts.balance(app.bank, "1012345678"));
		assertEquals(2200000L, bank.Accounts.balance(app.bank, "1198765432100001"));
	}

	/** Transfer Fund › Transfer to own-bank accounts: 100,000 with PIN2 to the typed digits, its owner (21) confirmed. */
	private void typedTransfer(String digits) {
		app.choose(1);
		app.waitFor(PayMenu.class);
		app.choose(1);
		app.waitFor(PayScreen.class);
		app.down(2).type(digits).down(1).type("100000").down(2).type("54321");
		app.command("command.continue");
		String confirm = app.dialog();
		assertTrue(confirm, confirm.contains("body.payConfirmation"));
		app.command("command.yes");
	}

	/** A typed own-bank account: its owner (21) is confirmed, then the transfer (11). */
	@Test
	public void transferToTypedOwnBankAccount() throws Exception {
		enter(2, "12345");
		typedTransfer("55566677");
		assertTrue(app.dialog().contains("message.success"));
		assertEquals(9100000L, bank.Accounts.balance(app.bank, "1055566677"));
	}

	/** Over GPRS: after the transfer to a typed account its owner is offered as a payee (34) and stored. */
	@Test
	public void transferToTypedAccountAddsPayee() throws Exception {
		app.activate();
		app.gprs();
		enter(2, "12345");
		typedTransfer("98765432100001");
		assertTrue(app.dialog().contains("body.payeeConfirmation"));
		app.command("command.yes");
		assertTrue(app.dialog().contains("message.success"));
		Payee[] payees = PayeeRecord.loadPayees("1012345678", new byte[] {3, 4});
		assertTrue(payees.length == 1 && payees[0].value.equals("98765432100001"));
		assertEquals(1300000L, bank.Accounts.balance(app.bank, "1198765432100001"));
	}

	/** With no Sheba payee the update is offered (33) and shows the payee; 11 pays it. */
	@Test
	public void transferToOtherBank() throws Exception {
		enter(2, "12345");
		app.choose(1);
		app.waitFor(PayMenu.class);
		app.choose(2);
		assertTrue(app.dialog().contains("body.noSheba"));
		app.command("command.yes");
		app.waitFor(TransferScreen.class);
		app.down(1).type("300000").down(2).type("54321"); // the number shown is not focused
		app.command("command.continue");
		String confirm = app.dialog();
		assertTrue(confirm, confirm.contains("body.payConfirmation"));
		app.command("command.yes");
		assertTrue(app.dialog().contains("message.success"));
		assertEquals(25200000L, bank.Accounts.balance(app.bank, "1012345678"));
	}

	/** A wrong PIN2 is refused and no money moves. */
	@Test
	public void transferRefusesWrongPin2() throws Exception {
		enter(2, "12345");
		transfer(1, "1000000", "11111");
		assertTrue(app.dialog().contains(MessageStrings.getError("14")));
		assertEquals(25500000L, bank.Accounts.balance(app.bank, "1012345678"));
	}

	/** Above the PIN2 limit (33) the user picks another factor and types the password sent. */
	@Test
	public void transferAboveLimitAsksForAnotherFactor() throws Exception {
		enter(2, "12345");
		transfer(1, "15000000", "54321");
		anotherFactor();
		assertTrue(app.dialog().contains("message.success"));
		assertEquals(10500000L, bank.Accounts.balance(app.bank, "1012345678"));
		assertEquals(16200000L, bank.Accounts.balance(app.bank, "1198765432100001"));
	}

	/** Above the email limit too the bank asks again (33), and the form then offers SMS first. */
	@Test
	public void transferAboveEmailLimitAsksForSms() throws Exception {
		enter(2, "12345");
		transfer(1, "25000000", "54321");
		anotherFactor();
		anotherFactor();
		assertTrue(app.dialog().contains("message.success"));
		assertEquals(500000L, bank.Accounts.balance(app.bank, "1012345678"));
	}

	/** The first factor the form offers, then the password the bank sent for 1012345678. */
	private void anotherFactor() {
		app.waitFor(AuthTypeForm.class);
		app.command("command.continue");
		app.waitFor(AuthConfirmForm.class);
		app.type(bank.Accounts.sentPassword(app.bank, "1012345678")).command("command.continue");
	}

	/** An account whose second factor is a one-time password by SMS (14, then the transfer). */
	@Test
	public void transferWithOneTimePassword() throws Exception {
		enter(1, "22222");
		transfer(1, "200000", null);
		app.waitFor(AuthConfirmForm.class);
		app.type(bank.Accounts.sentPassword(app.bank, "1198765432100001")).command("command.continue");
		assertTrue(app.dialog().contains("message.success"));
		assertEquals(1000000L, bank.Accounts.balance(app.bank, "1198765432100001"));
		assertEquals(25700000L, bank.Accounts.balance(app.bank, "1012345678"));
	}

	/** After login the bank's new message is asked for (63) and shown. */
	@Test
	public void bankMessageAfterLogin() throws Exception {
		login(1, "22222");
		app.command("command.ok");
		app.dialog();
		app.command("command.yes");
		app.waitForText("Welcome to mobile banking.");
	}

	/** At 600 s with no command the bank session ends and the main menu shows again. */
	@Test
	public void idleLogout() throws Exception {
		enter(1, "22222");
		for (int i = Stopwatch.currentCount(); i < 597; i++) {
			Stopwatch.nextCount(); // the seconds pass
		}
		app.waitForText("body.bankTimeout");
		assertNull(Config.getCurrentProfile());
		app.command("command.ok");
		app.waitFor(MainMenu.class);
	}
}
