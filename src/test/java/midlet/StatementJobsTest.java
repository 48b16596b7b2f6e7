package midlet;

import static org.junit.Assert.*;
import static testing.App.text;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.App;
import testing.MicroemuTestRunner;

/** Mini statements and saved filters through the program's screens. */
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

	/**
	 * Activation, GPRS picked in the gateway settings if asked, then the login with this account
	 * (password) or card (PIN2, CVV2 123); ends on the account menu's Mini Statement entry.
	 */
	private void login(boolean gprs, String number, String password) {
		app.activate();
		if (gprs) {
			app.gprs();
		}
		boolean card = number.startsWith("5892"); // the bank's cards
		app.choose(card ? 1 : 0);
		if (!card) {
			app.waitFor(AccountMenu2.class);
			app.choose(0);
		}
		app.waitFor(LoginScreen.class);
		// the popup lists the stored accounts (or cards) in the store's order
		CardNumber[] shown = AccountStore.loadAccounts(card ? new String[] {"01"} : new String[] {"00", "06", "02"});
		int row = 0;
		while (!number.endsWith(shown[row].number)) {
			row++;
		}
		if (row > 0) {
			app.fire().down(row).fire();
		}
		app.down(1).type(password);
		if (card) {
			app.down(1).type("123");
		}
		app.command("command.login");
		if (!card) {
			app.waitForText("body.lastLogin");
			app.command("command.ok");
		}
		app.waitForText("body.getWelcomeMessage");
		app.command("command.no");
		// the card layout has no Transfer Fund row
		app.waitFor(AccountMenu.class);
		app.choose(card ? 3 : 4);
	}

	/** Over GPRS: 9 asked, 7 found, 4 a page: Next, Previous, Last, First; a row opens its details. */
	@Test
	public void recentTransactionsPaged() throws Exception {
		login(true, "1012345678", "12345");
		app.waitFor(TabMenuScreen.class);
		app.choose(0);
		app.waitFor(CreditTabNumberScreen.class);
		app.command("command.continue");
		SelectionList list = app.waitForExactly(SelectionList.class);
		assertTrue(text(list), text(list).startsWith("1 -   1403/01/12\n 4,200,000") && list.size2() == 4);
		app.command("command.next");
		list = app.waitForExactly(SelectionList.class);
		assertTrue(text(list), text(list).startsWith("5 -   1403/01/08") && list.size2() == 3);
		app.command("command.previous");
		assertTrue(text(app.waitForExactly(SelectionList.class)).startsWith("1 -"));
		app.command("command.last");
		assertTrue(text(app.waitForExactly(SelectionList.class)).startsWith("5 -"));
		app.command("command.first");
		assertTrue(text(app.waitForExactly(SelectionList.class)).startsWith("1 -"));
		app.command("command.select");
		app.waitForExactly(BaseForm.class);
		assertTrue(App.text(), App.text().contains("1403/01/12") && App.text().contains("4,200,000"));
	}

	/** For a card by SMS: PIN2 on the form, the count fixed at 4, the linked account's transactions. */
	@Test
	public void cardRecentTransactions() throws Exception {
		login(false, "5892101234567890", "54321");
		CreditTabNumberScreen form = app.waitFor(CreditTabNumberScreen.class);
		assertTrue(text(form), text(form).contains("body.cardTransactionNumber"));
		app.type("54321");
		app.command("command.continue");
		SelectionList list = app.waitForExactly(SelectionList.class);
		assertEquals(4, list.size2());
	}

	/** An account without transactions gets "No Transaction is found." (41). */
	@Test
	public void recentTransactionsNoneFound() throws Exception {
		login(false, "1198765432100001", "22222");
		app.waitFor(TabMenuScreen.class);
		app.choose(0);
		app.waitFor(CreditTabNumberScreen.class);
		app.command("command.continue");
		app.waitForText(MessageStrings.getString("body.noTrans"));
	}

	/** Over GPRS: the from date's day is missing (refused), then 1402/12/01 to today (refused for kind 02). */
	@Test
	public void transactionsByDate() throws Exception {
		login(true, "1012345678", "12345");
		app.waitFor(TabMenuScreen.class);
		app.choose(1);
		app.waitFor(DateRangeForm.class);
		app.command("command.continue");
		app.waitForText(MessageStrings.getMessage("error.invalid", MessageStrings.getMessage("param.fromDate")));
		app.command("command.back");
		app.waitFor(DateRangeForm.class);
		app.down(1);
		retype(4, "1402");
		retype(2, "12");
		app.type("01");
		Config.getCurrentProfile().account.kind = "02"; // none is seeded: its range lies in one year
		app.command("command.continue");
		app.waitForText(MessageStrings.getMessage("error.datePeriodIsNotInOneYear"));
		Config.getCurrentProfile().account.kind = "00";
		app.command("command.back");
		app.waitFor(DateRangeForm.class);
		app.command("command.continue");
		SelectionList list = app.waitForExactly(SelectionList.class);
		assertTrue(text(list), text(list).startsWith("1 -   1403/01/12") && list.size2() == 4);
	}

	/** Clears the focused field and types the text, then moves on to the next field. */
	private void retype(int length, String text) {
		for (int i = 0; i < length; i++) {
			app.key(KeyEvent.KEYCODE_DEL);
		}
		app.type(text).down(1);
	}

	/** Opens the focused popup and picks the entry this many rows below the selected one. */
	private void pick(int rows) {
		app.fire().down(rows).fire();
	}

	/** New filter › Transaction Type (Salary) › Add. */
	private void addSalaryFilter() {
		app.command("command.newFilter");
		app.waitFor(FilterEditScreen.class);
		pick(3);
		app.command("command.add");
	}

	/** Custom Transactions over GPRS, with one Salary row. */
	private FilterScreen filters() {
		login(true, "1012345678", "12345");
		app.waitFor(TabMenuScreen.class);
		app.choose(2);
		FilterScreen filters = app.waitFor(FilterScreen.class);
		addSalaryFilter();
		app.waitFor(FilterScreen.class);
		return filters;
	}

	/** Salary OR a sent amount of 300,000; a second Salary row and an empty amount are refused. */
	@Test
	public void customTransactions() throws Exception {
		FilterScreen filters = filters();
		addSalaryFilter();
		app.waitForText(MessageStrings.formatMessage("error.duplicated", MessageStrings.getMessage("param.filterType")));
		app.command("command.back");
		app.waitFor(FilterEditScreen.class);
		app.command("command.back");
		app.waitFor(FilterScreen.class);
		app.command("command.newFilter");
		app.waitFor(FilterEditScreen.class);
		pick(1);
		app.command("command.add");
		app.waitForText(MessageStrings.getMessage("error.isRequired", "param.amountThreshold"));
		app.command("command.back");
		app.waitFor(FilterEditScreen.class);
		app.down(2).type("300000");
		app.command("command.add");
		app.waitFor(FilterScreen.class);
		assertEquals(2, filters.size2());
		app.command("command.continue");
		app.waitFor(QueryForm.class);
		pick(1);
		app.command("command.continue");
		SelectionList list = app.waitForExactly(SelectionList.class);
		assertTrue(text(list), text(list).contains("4,500,000") && text(list).contains("300,000") && list.size2() == 2);
	}

	/** Save Filter up to five, Filters List, delete one, select one. */
	@Test
	public void savedFilters() throws Exception {
		FilterScreen filters = filters();
		for (int i = 1; i <= 6; i++) {
			app.command("command.saveFilter");
			app.waitForText(i <= 5 ? MessageStrings.formatMessage("message.successSaveFilter",
					MessageStrings.getMessage("list.filterNo") + i) : MessageStrings.formatMessage("info.maximumFilters", "5"));
			app.command("command.ok");
			app.waitFor(FilterScreen.class);
		}
		app.command("command.filtersList");
		FilterListScreen list = app.waitFor(FilterListScreen.class);
		assertEquals(5, list.size2());
		app.command("command.delete");
		app.waitForExactly(BaseForm.class);
		app.command("command.yes");
		list = app.waitFor(FilterListScreen.class);
		assertEquals(4, list.size2());
		app.command("command.select");
		app.waitFor(FilterScreen.class);
		assertEquals(1, filters.size2());
		assertTrue(text(filters), text(filters).contains(MessageStrings.getMessage("desc.18")));
	}
}
