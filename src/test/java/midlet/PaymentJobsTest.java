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

/** Payments: bills, purchase, charge, credit, subsidy, PIN changes, lost card. */
@RunWith(MicroemuTestRunner.class)
public class PaymentJobsTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Activation, then Account Login with 1012345678 (static PIN2 54321). */
	AccountMenu login() {
		return login("1012345678", "12345");
	}

	/** Activation, then Account Login with that account: its popup entry is picked by number key. */
	AccountMenu login(String number, String password) {
		if (!(App.screen() instanceof MainMenu)) {
			app.activate();
		}
		CardNumber[] accounts = AccountStore.loadAccounts(new String[] {"00", "06", "02"});
		String entry = null;
		for (int i = 0; i < accounts.length; i++) {
			if (accounts[i].formatNumber().equals(number)) {
				entry = String.valueOf(i + 1);
			}
		}
		app.choose(0);
		app.waitFor(AccountMenu2.class);
		app.choose(0);
		app.waitFor(LoginScreen.class);
		app.fire().type(entry).down(1).type(password);
		app.command("command.login");
		app.waitForText("body.lastLogin");
		app.command("command.ok");
		app.waitForText("body.getWelcomeMessage");
		app.command("command.no");
		return app.waitFor(AccountMenu.class);
	}

	/** On a date range form: the from date set to 1403/01/dd (the to date stays today's). */
	void fromDate(String dd) {
		app.down(1);
		for (int i = 0; i < 4; i++) {
			app.key(KeyEvent.KEYCODE_DEL);
		}
		app.type("1403").down(1).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL);
		app.type("01").down(1).type(dd);
	}

	/** Waits for a dialog (or screen) showing the text and returns all it shows. */
	String shows(String text) {
		app.waitForText(text);
		return App.text();
	}

	long balance() {
		return bank.Accounts.balance(app.bank, "1012345678");
	}

	/** Bill Payment › Pay Bill; the bank takes the amount the pay id holds. */
	@Test
	public void payBill() throws Exception {
		login();
		app.choose(2);
		app.waitFor(BillMenuScreen.class);
		app.choose(0);
		app.waitFor(BillPaymentForm.class);
		app.type("9876543210124").down(1).type("82045606").down(1).type("54321");
		app.command("command.continue");
		shows("body.confirmBill");
		app.command("command.yes");
		shows("message.success");
		assertEquals(25500000L - 820000L, balance());
		assertTrue(bank.Payments.billPaid(app.bank, "9876543210124", "82045606"));
	}

	/** Ids whose check digits do not agree are refused before anything is sent. */
	@Test
	public void payBillRefusesWrongCheckDigits() throws Exception {
		login();
		app.choose(2);
		app.waitFor(BillMenuScreen.class);
		app.choose(0);
		app.waitFor(BillPaymentForm.class);
		app.type("9876543210125").down(1).type("82045606").down(1).type("54321");
		app.command("command.continue");
		shows("error.invalid");
		assertEquals(25500000L, balance());
	}

	/** Pay Bill Reports by number (69), by bill and pay ids (67), payment status (70). */
	@Test
	public void billReports() throws Exception {
		login();
		app.choose(2);
		app.waitFor(BillMenuScreen.class);
		app.choose(1);
		app.waitFor(BillReportMenu.class);
		app.choose(0); // SMS mode: by number first (by date needs GPRS)
		app.waitFor(ReportNumberForm.class);
		app.command("command.continue");
		assertTrue(text(app.waitFor(ReportPagerScreen.class)).contains("1,500,000"));
		app.command("command.back");
		app.waitFor(ReportNumberForm.class);
		app.command("command.back");
		app.waitFor(BillReportMenu.class);
		app.choose(1);
		app.waitFor(BillReportScreen.class);
		app.type("1234567890117").down(1).type("150012321");
		app.command("command.continue");
		assertTrue(text(app.waitFor(ReportPagerScreen.class)).contains("1403/01/08"));
		app.command("command.back");
		app.waitFor(BillReportScreen.class);
		app.command("command.back");
		app.waitFor(BillReportMenu.class);
		app.choose(2);
		app.waitFor(BillStateForm.class);
		app.type("9876543210124").down(1).type("82045606");
		app.command("command.continue");
		shows("body.notPaied");
	}

	/** Over GPRS: Bill Payment Report by Date (68), from 1403/01/01 to today. */
	@Test
	public void billReportByDate() throws Exception {
		app.activate();
		app.gprs();
		login();
		app.choose(2);
		app.waitFor(BillMenuScreen.class);
		app.choose(1);
		app.waitFor(BillReportMenu.class);
		app.choose(0);
		app.waitFor(DateRangeForm2.class);
		fromDate("01");
		app.command("command.continue");
		assertTrue(text(app.waitFor(ReportPagerScreen.class)).contains("1,500,000"));
	}

	/** Pay Purchase: merchant 100200300's order 5001 with PIN2, up to the inquiry's (82) confirmation. */
	private void purchase() throws Exception {
		login();
		app.choose(3);
		app.waitFor(BuyScreen.class);
		app.down(1).type("100200300").down(1).type("5001").down(1).type("54321");
		app.command("command.continue");
		shows("body.buyConfirmation");
	}

	/** Pay Purchase: the inquiry (82) shows the order, then the payment (07). */
	@Test
	public void payPurchase() throws Exception {
		purchase();
		app.command("command.yes");
		shows("message.success");
		assertEquals(25500000L - 750000L, balance());
	}

	/** Declining the order and confirming the cancel tells the bank (82 prn#1). */
	@Test
	public void cancelPurchase() throws Exception {
		purchase();
		app.command("command.no");
		shows("body.cancelBuyConfirmation");
		app.command("command.yes");
		shows("body.canceledSuccessfully");
		assertEquals(25500000L, balance());
	}

	/** Update Merchants (58) fills the merchant popup and stores the list's version. */
	@Test
	public void updateMerchants() throws Exception {
		login();
		app.choose(3);
		app.waitFor(BuyScreen.class);
		app.command("command.updateMerchants");
		shows("message.success");
		assertEquals("1", Config.getSetting(8).getName());
		assertEquals(1, MerchantSession.loadRecords().length);
	}

	/** Buy Charge with the second operator's own range (1,000 Tooman), then Get Last Charge. */
	@Test
	public void buyChargeThenLastCharge() throws Exception {
		login();
		app.choose(5);
		app.waitFor(BuyChargeForm.class);
		app.fire().type("2").down(1).fire().type("1").down(1).type("54321");
		app.command("command.continue");
		assertTrue(shows("message.success").contains("3234-5678-9012"));
		assertEquals(25500000L - 10000L, balance());
		app.command("command.ok");
		app.waitFor(AccountMenu.class);
		app.choose(6);
		assertTrue(shows("operator.935").contains("SN20001"));
	}

	/** No charge card bought yet. */
	@Test
	public void lastChargeNoneYet() throws Exception {
		login();
		app.choose(6);
		shows("body.noCharge");
	}

	/** Mini Statement › Pursuit Transaction (05) by tracking number. */
	@Test
	public void pursuitTransaction() throws Exception {
		login();
		app.choose(4);
		app.waitFor(TabMenuScreen.class);
		app.choose(3);
		app.waitFor(TransactionSearchForm.class);
		app.type("100004");
		app.command("command.continue");
		shows("1403/01/09");
	}

	/** Pay Credit Bill: the inquiry (91) shows the bill, Pay sends 90. */
	@Test
	public void payCreditBill() throws Exception {
		creditBillInquiry("54321");
		app.command("command.pay");
		shows("message.success");
		assertEquals(25500000L - 1200000L, balance());
	}

	/** A wrong PIN2 is refused (14); the form comes back and Continue asks the bank again. */
	@Test
	public void payCreditBillRefusedThenAskedAgain() throws Exception {
		creditBillInquiry("11111");
		app.command("command.pay");
		shows(MessageStrings.getError("14"));
		app.command("command.back");
		app.waitFor(BillPayCreditScreen.class);
		app.command("command.continue");
		shows("Rezaei");
		assertEquals(25500000L, balance());
	}

	/** Login, Pay Credit Bill with document 7001 and 1,200,000 and the PIN2 given; the inquiry (91) shows the bill. */
	private void creditBillInquiry(String pin2) {
		login();
		app.choose(7);
		app.waitFor(BillPayCreditScreen.class);
		app.type("7001").down(1).type("1200000").down(1).type(pin2);
		app.command("command.continue");
		shows("Rezaei");
	}

	/** Subsidy from the main menu, without login: typed account and Melli code (71, plain). */
	@Test
	public void subsidyWithoutLogin() throws Exception {
		app.activate();
		app.choose(6);
		app.waitFor(SubsidyForm.class);
		app.down(2).type("1012345678").down(1).type("0012345678");
		app.command("command.continue");
		assertTrue(text(app.waitFor(SubsidyListScreen.class)).contains("1403/02/01"));
	}

	/** A Melli code that is not the account owner's. */
	@Test
	public void subsidyRefusesOtherMelliCode() throws Exception {
		app.activate();
		app.choose(6);
		app.waitFor(SubsidyForm.class);
		app.down(2).type("1012345678").down(1).type("0098765432");
		app.command("command.continue");
		shows("body.noSubsidy");
	}

	/** Subsidy from the account menu: the current account, no Melli code. */
	@Test
	public void subsidyOfCurrentAccount() throws Exception {
		login();
		app.choose(9);
		app.waitFor(SubsidyForm.class);
		app.command("command.continue");
		assertTrue(text(app.waitFor(SubsidyListScreen.class)).contains("455,000"));
	}

	/** Over GPRS, nine debits on three pages: the total on the last page counts every page. */
	@Test
	public void subsidyTotalCountsEveryPage() throws Exception {
		app.activate();
		app.gprs();
		app.choose(6);
		app.waitFor(SubsidyForm.class);
		app.down(2).type("1055566677").down(1).type("0098765432");
		app.command("command.continue");
		app.waitFor(SubsidyListScreen.class);
		app.waitForText("1 -   ");
		app.command("command.last");
		app.waitForText("9 -   ");
		assertFalse(App.text(), App.text().contains(MessageStrings.formatMessage("body.totalDebits", "500,000")));
		app.command("command.previous");
		app.waitForText("5 -   ");
		app.command("command.last");
		app.waitForText(MessageStrings.formatMessage("body.totalDebits", "900,000"));
	}

	/** Login, the account menu's row (11 PIN1, 12 PIN2), its form filled in, then Continue. */
	private void changePassword(int row, Class<?> screen, String current, String next, String confirm) {
		login();
		app.choose(row);
		app.waitFor(screen);
		app.type(current).down(1).type(next).down(1).type(confirm);
		app.command("command.continue");
	}

	/** Change PIN2: 14 sends a one-time password, 89 changes the PIN2. */
	@Test
	public void changePin2() throws Exception {
		changePassword(12, ChangePasswordScreen.class, "54321", "67890", "67890");
		app.waitFor(AuthConfirmForm.class);
		app.settle();
		app.type(bank.Accounts.sentPassword(app.bank, "1012345678"));
		app.command("command.continue");
		shows("message.success");
	}

	/** The current PIN2 needs five digits at least; the new one must not start with 0. */
	@Test
	public void changePin2Checks() throws Exception {
		changePassword(12, ChangePasswordScreen.class, "5432", "06789", "06789");
		assertTrue(shows("error.dontStartWithZero").contains("error.invalid"));
	}

	/** Change PIN1 (17); the bank takes the new password. */
	@Test
	public void changePin1() throws Exception {
		changePassword(11, ChangePasswordScreen2.class, "12345", "13579", "13579");
		shows("message.success");
		assertEquals("13579", bank.Services.account(app.bank, "1012345678")[1]);
	}

	/** The new password must match its confirmation. */
	@Test
	public void changePin1Checks() throws Exception {
		changePassword(11, ChangePasswordScreen2.class, "12345", "13579", "13578");
		shows("error.newAndConfirmDoNotMatch");
	}

	/** Announce Lost Card (54) from the card menu; the bank refuses the card from then on. */
	@Test
	public void announceLostCard() throws Exception {
		app.activate();
		app.choose(1);
		app.waitFor(LoginScreen.class);
		app.down(1).type("54321").down(1).type("123");
		app.command("command.login");
		app.waitForText("body.getWelcomeMessage");
		app.command("command.no");
		app.waitFor(AccountMenu.class);
		app.choose(6);
		app.waitFor(LostCardForm.class);
		app.command("command.continue");
		shows("body.confirmAnnounceLostCard");
		app.command("command.yes");
		shows("message.success");
		assertTrue(bank.Payments.lost(app.bank, "5892101234567890"));
		app.command("command.ok");
		app.waitFor(AccountMenu.class);
		app.choose(5);
		app.waitFor(LastChargeScreen.class);
		app.type("54321");
		app.command("command.continue");
		shows("error.invalidCardInput");
	}

	/** Credit Card State of a credit account (91), then Pay from another account with its PIN2 (90). */
	@Test
	public void creditCardStateAndPay() throws Exception {
		login("2255511122", "12121");
		app.choose(7);
		assertTrue(shows("label.creditCardNo").contains("2,050,000"));
		app.command("command.pay");
		shows("body.shouldPayBySecondPassword");
		app.command("command.ok");
		app.waitFor(BillPayCreditScreen.class);
		CardNumber[] from = AccountStore.loadAccountsExcept(new String[] {"00", "06", "02"}, Config.getCurrentProfile().account.index);
		for (int i = 0; i < from.length; i++) {
			if (from[i].formatNumber().equals("1012345678")) {
				app.fire().type(String.valueOf(i + 1));
			}
		}
		app.down(1).type("54321");
		app.command("command.continue");
		shows("message.success");
		assertEquals(25500000L - 2050000L, balance());
		assertEquals(10000000L, bank.Accounts.balance(app.bank, "2255511122"));
	}

	/** Credit Bill Details by bill document number (93). */
	@Test
	public void creditBillDetails() throws Exception {
		login("2255511122", "12121");
		app.choose(8);
		app.waitFor(CreditTabNumberScreen.class);
		app.type("8002");
		app.command("command.continue");
		assertTrue(text(app.waitForExactly(SelectionList.class)).contains("1,200,000"));
	}

	/** Equalization Reports by number (95; the date report needs GPRS). */
	@Test
	public void equalizationReport() throws Exception {
		login("2255511122", "12121");
		app.choose(9);
		app.waitFor(CreditMenu.class);
		app.choose(0);
		app.waitFor(CreditTabNumberScreen.class);
		app.command("command.continue");
		assertTrue(text(app.waitForExactly(SelectionList.class)).contains("800,000"));
	}

	/** Over GPRS: Equalization Reports Date to Date (94), from 1403/01/10: only the later row. */
	@Test
	public void equalizationReportByDate() throws Exception {
		app.activate();
		app.gprs();
		login("2255511122", "12121");
		app.choose(9);
		app.waitFor(CreditMenu.class);
		app.choose(0);
		app.waitFor(DateRangeForm.class);
		fromDate("10");
		app.command("command.continue");
		String list = text(app.waitForExactly(SelectionList.class));
		assertTrue(list, list.contains("800,000") && !list.contains("1,200,000"));
	}
}
