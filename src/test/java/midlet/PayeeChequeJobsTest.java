package midlet;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

import testing.App;
import testing.MicroemuTestRunner;

/** Payees and cheque services through the program's screens. */
@RunWith(MicroemuTestRunner.class)
public class PayeeChequeJobsTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	/** Activation, GPRS picked in the gateway settings if asked, then the login with 1198765432100001. */
	private void login(boolean gprs) {
		app.activate();
		if (gprs) {
			app.gprs();
		}
		app.choose(0);
		app.waitFor(AccountMenu2.class);
		app.choose(0);
		LoginScreen login = app.waitFor(LoginScreen.class);
		ChoiceGroup accounts = null;
		for (int i = 0; i < login.size(); i++) {
			accounts = login.getItem(i) instanceof ChoiceGroup ? (ChoiceGroup) login.getItem(i) : accounts;
		}
		int row = 0;
		while (!accounts.getItemText(row).endsWith("98765432100001")) {
			row++;
		}
		if (row > 0) {
			app.fire().down(row).fire();
		}
		app.down(1).type("22222");
		app.command("command.login");
		app.dialog();
		app.command("command.ok");
		app.dialog(); // the bank's new message: not now
		app.command("command.no");
		app.waitFor(AccountMenu.class);
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Selects the row of the current menu that shows the label (a key in "fa"). */
	private void choose(String label) {
		SelectionList list = (SelectionList) App.screen();
		for (int i = 0; i < list.size2(); i++) {
			if (list.getItemText(i).equals(MessageStrings.get(label))) {
				app.choose(i);
				return;
			}
		}
		fail("no " + label);
	}

	private String rows(SelectionList list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.size2(); i++) {
			b.append(list.getItemText(i)).append('\n');
		}
		return b.toString();
	}

	/** Payees › the list of the given kind (0 account, 1 account with branch, 2 other banks). */
	private PayeeListScreen payees(int kind) {
		return payees(false, kind);
	}

	private PayeeListScreen payees(boolean gprs, int kind) {
		login(gprs);
		choose("menu.payee");
		app.waitFor(PayeeMenu.class);
		app.choose(kind);
		return app.waitFor(PayeeListScreen.class);
	}

	/** Over GPRS: a Sheba payee whose bank code is not the chosen bank's is refused. */
	@Test
	public void addShebaPayeeRefusesOtherBank() {
		payees(true, 2);
		app.command("command.add");
		app.waitFor(AddPayeeForm.class);
		app.type("nima").down(1).type("120570000000123456789001"); // bank 057; the choice is 055
		app.command("command.continue");
		assertTrue(app.dialog().contains(MessageStrings.get("error.invalidShebaForSelectedBank")));
	}

	/** A Sheba number too long for its field, opened in the on-screen keypad and closed with OK, stays whole. */
	@Test
	public void longShebaNumberKeptThroughKeypad() throws Exception {
		payees(true, 2);
		app.command("command.add");
		AddPayeeForm form = app.waitFor(AddPayeeForm.class);
		app.type("nima").down(1).type("120570000000123456789001");
		MaskedTextField number = null;
		for (int i = 0; i < form.size(); i++) {
			number = form.getItem(i) instanceof MaskedTextField ? (MaskedTextField) form.getItem(i) : number;
		}
		number.handlePress(1, 1); // a tap opens the keypad on the field's text
		PersianKeypadScreen keypad = app.waitFor(PersianKeypadScreen.class);
		for (long end = System.currentTimeMillis() + 5000; !keypad.getText().equals(number.getText())
				&& System.currentTimeMillis() < end;) {
			app.settle();
		}
		java.lang.reflect.Field ok = PersianKeypadScreen.class.getDeclaredField("confirmCommand");
		ok.setAccessible(true);
		keypad.handle((MenuCommand) ok.get(keypad), null);
		app.waitFor(AddPayeeForm.class);
		assertEquals("120570000000123456789001", number.getText());
	}

	/** Update (33) brings two payees, "more" Yes the third. */
	@Test
	public void payeeListUpdateWithMorePages() {
		PayeeListScreen list = payees(0);
		app.command("command.update");
		assertTrue(app.dialog().contains(MessageStrings.getWithArgs("body.more", new String[] {"3", "2"})));
		app.command("command.yes");
		app.waitFor(PayeeListScreen.class);
		String rows = rows(list);
		assertTrue(rows, rows.contains("sara") && rows.contains("reza") && rows.contains("mina"));
		assertEquals(3, PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[] {3}).length);
	}

	/** The payee list of accounts, updated from the bank with both pages. */
	private PayeeListScreen updatedPayees() {
		PayeeListScreen list = payees(0);
		app.command("command.update");
		app.dialog();
		app.command("command.yes");
		return app.waitFor(PayeeListScreen.class);
	}

	/** An account with branch payee: the owner's name (21) to confirm, then 34. */
	@Test
	public void addPayeeWithBranch() {
		PayeeListScreen list = payees(1);
		app.command("command.add");
		app.waitFor(AddPayeeForm.class);
		app.type("sb").down(1).type("55566677").down(1).type("2044");
		app.command("command.continue");
		String confirm = app.dialog();
		assertTrue(confirm, confirm.contains(MessageStrings.get("body.payeeConfirmation", new String[] {"Sara Ahmadi", MessageStrings.get("param.account")})));
		app.command("command.yes");
		assertTrue(app.dialog().contains(MessageStrings.getWithValue("message.success", MessageStrings.get("menu.addPayee.accountWithBranch"))));
		app.command("command.ok");
		app.waitFor(PayeeListScreen.class);
		assertTrue(rows(list), rows(list).contains("2044-55566677"));
		assertEquals(1, PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[] {4}).length);
	}

	/** The own account is refused on the phone, a payee the bank already holds by the bank (23). */
	@Test
	public void addPayeeRefusesOwnAccountAndDuplicate() {
		payees(0);
		app.command("command.add");
		app.waitFor(AddPayeeForm.class);
		app.down(1).type(Config.getCurrentProfile().account.number);
		app.command("command.continue");
		assertTrue(App.text(), app.dialog().contains(MessageStrings.get("error.invalidPayeeAccount")));
		app.command("command.back");
		app.waitFor(AddPayeeForm.class);
		for (int i = 0; i < 14; i++) {
			app.key(android.view.KeyEvent.KEYCODE_DEL);
		}
		app.type("55566677");
		app.command("command.continue");
		String confirm = app.dialog();
		assertTrue(confirm, confirm.contains(MessageStrings.get("body.payeeConfirmation", new String[] {"Sara Ahmadi", MessageStrings.get("param.account")})));
		app.command("command.yes");
		assertTrue(app.dialog().contains(MessageStrings.get("error.23.addPayee", "param.account")));
	}

	/** The nickname is changed on the phone only. */
	@Test
	public void editPayeeNickname() {
		PayeeListScreen list = updatedPayees();
		app.command("command.edit");
		app.waitFor(EditPayeeScreen.class);
		app.type("x");
		app.command("command.continue");
		assertTrue(app.dialog().contains(MessageStrings.formatMessage("message.success", MessageStrings.get("menu.editPayee.account"))));
		app.command("command.ok");
		app.waitFor(PayeeListScreen.class);
		assertTrue(rows(list), list.getItemText(0).contains("sarax"));
		String nicks = "";
		for (Payee p : PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[] {3})) {
			nicks += p.date + " ";
		}
		assertTrue(nicks, nicks.contains("sarax "));
	}

	/** Another payee's nickname is refused, and the payee keeps its own. */
	@Test
	public void editPayeeRefusesDuplicateNickname() {
		updatedPayees();
		app.command("command.edit");
		app.waitFor(EditPayeeScreen.class);
		for (int i = 0; i < 4; i++) {
			app.key(android.view.KeyEvent.KEYCODE_DEL);
		}
		app.type("reza");
		app.command("command.continue");
		assertTrue(app.dialog().contains(MessageStrings.formatMessage("error.duplicated", MessageStrings.getString("param.nickname"))));
		app.command("command.back");
		app.waitFor(EditPayeeScreen.class);
		app.command("command.cancel");
		app.waitFor(PayeeListScreen.class);
		app.command("command.edit");
		app.waitFor(EditPayeeScreen.class);
		app.command("command.continue");
		assertTrue(app.dialog().contains("message.success"));
	}

	/** Delete asks, then removes the payee at the bank (60) and on the phone. */
	@Test
	public void deletePayee() {
		PayeeListScreen list = updatedPayees();
		app.command("command.delete");
		app.dialog();
		app.command("command.yes");
		assertTrue(app.dialog().contains(MessageStrings.getWithArg("message.success", MessageStrings.get("param.deletingPayee"))));
		app.command("command.ok");
		app.waitFor(PayeeListScreen.class);
		assertFalse(rows(list), rows(list).contains("sara"));
		assertEquals(2, PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[] {3}).length);
		app.command("command.update");
		assertTrue(app.dialog(), App.text().contains(MessageStrings.getWithParamKey("body.noPayee", "param.account")));
	}

	private void cheque(int menu, int row) {
		cheque(false, menu, row);
	}

	/** Cheque services › the menu's row, then the submenu's row, by SMS or over GPRS. */
	private void cheque(boolean gprs, int menu, int row) {
		login(gprs);
		choose("menu.cheque");
		app.waitFor(ChequeMenu.class);
		app.choose(menu);
		app.waitFor(ChequeMenu2.class);
		app.choose(row);
	}

	/** The state of the cheque book (35). */
	@Test
	public void chequeBookState() {
		cheque(0, 0);
		app.waitFor(ChequeStatusForm.class);
		assertTrue(App.text(), App.text().contains("25"));
	}

	/** The sent cheques list, filled from the bank (40). */
	private ChequeListScreen sentCheques() {
		cheque(1, 0);
		ChequeListScreen list = app.waitFor(ChequeListScreen.class);
		app.command("command.update");
		app.dialog();
		app.command("command.ok");
		app.waitFor(ChequeListScreen.class);
		return list;
	}

	/** Update loads the sent cheques (40) and offers Add from then on. */
	@Test
	public void sentChequesUpdate() {
		ChequeListScreen list = sentCheques();
		assertTrue(rows(list), rows(list).contains("331002"));
		assertEquals(1, ChequeStore.loadCheques(Config.getCurrentProfile().account.formatNumber()).length);
	}

	/** A new cheque needs serial, date and amount; with a reminder it is sent (38). */
	@Test
	public void addCheque() {
		ChequeListScreen list = sentCheques();
		app.command("command.add");
		ChequeEditForm form = app.waitFor(ChequeEditForm.class);
		app.command("command.continue");
		String errors = app.dialog();
		assertTrue(errors, errors.contains(MessageStrings.getErrorMessage("error.isRequired", MessageStrings.getText("param.chequeSerial"))));
		app.command("command.back");
		app.waitFor(ChequeEditForm.class);
		app.type("331007").down(2).type("03").down(1).type("02").down(1).type("01").down(1).type("100000");
		// Cheque Deadline Notification on, set directly: by keys, focusing or pressing the box already
		// reports a change while it is unticked, and onItemChanged then drops the last two items
		ChoiceGroup reminder = (ChoiceGroup) form.getItem(4);
		reminder.setSelected(0, true);
		form.notifyChanged(reminder);
		form.root.setSelectedIndex(5); // the reminder date it adds
		app.down(1).type("03").down(1).type("01").down(1).type("28");
		app.command("command.continue");
		assertTrue(app.dialog().contains(MessageStrings.getText("message.success", "menu.addCheque")));
		app.command("command.ok");
		app.waitFor(ChequeListScreen.class);
		assertTrue(rows(list), rows(list).contains("331007"));
		for (ChequeInfo c : ChequeStore.loadCheques(Config.getCurrentProfile().account.formatNumber())) {
			assertEquals(c.serial.equals("331007") ? "2" : "1", c.currency);
		}
		assertEquals("1|13030128|0", bank.Cheques.reminder(app.bank, "331007"));
	}

	/** Delete asks, then removes the cheque at the bank (39) and on the phone. */
	@Test
	public void deleteCheque() {
		ChequeListScreen list = sentCheques();
		app.command("command.delete");
		app.dialog();
		app.command("command.yes");
		assertTrue(app.dialog().contains(MessageStrings.formatMessage("message.success", Commands.deleteCommand.getLabel())));
		app.command("command.ok");
		app.waitFor(ChequeListScreen.class);
		assertEquals(0, ChequeStore.loadCheques(Config.getCurrentProfile().account.formatNumber()).length);
		assertEquals(MessageStrings.getMessage("body.noSavedInfo"), list.getItemText(0));
	}

	/** A cheque by serial (44) shows its received state and offers its rejected one. */
	@Test
	public void chequeDetailsBySerial() {
		cheque(1, 1);
		ChequeDetailsForm form = app.waitFor(ChequeDetailsForm.class);
		app.type("331004");
		app.command("command.continue");
		long end = System.currentTimeMillis() + 15000;
		while (App.screen() != form || App.text().trim().isEmpty()) {
			assertTrue(App.text(), System.currentTimeMillis() < end);
			app.relay();
		}
		assertTrue(App.text(), App.text().contains("cheque.received.date 1403/01/15"));
		app.command("command.rejected");
		end = System.currentTimeMillis() + 15000;
		while (!App.text().contains("Sara Ahmadi")) {
			assertTrue(App.text(), System.currentTimeMillis() < end);
			app.relay();
		}
	}

	/** The last received cheques by number (84). */
	@Test
	public void receivedChequesByNumber() {
		cheque(2, 0);
		app.waitFor(ChequeNumberForm.class);
		app.command("command.continue");
		app.waitFor(ReportPager.class);
		assertTrue(App.text(), App.text().contains("1 -   label.chequeSerial 331004"));
		assertTrue(App.text(), App.text().contains("2 -   label.chequeSerial 331001"));
	}

	/** Types a date range form's from and to dates (yyyymmdd; each year replaces the prefilled "13"). */
	private void dates(String... fromTo) {
		for (int i = 0; i < 2; i++) {
			String date = fromTo[i];
			app.down(i + 1).key(KeyEvent.KEYCODE_DEL).key(KeyEvent.KEYCODE_DEL).type(date.substring(0, 4));
			app.down(1).type(date.substring(4, 6)).down(1).type(date.substring(6));
		}
	}

	/** Over GPRS: the cheque books issued between two dates (37). */
	@Test
	public void chequeBooksByDate() {
		cheque(true, 0, 1);
		app.waitFor(ChequeDateRangeForm.class);
		dates("14021201", "14030131");
		app.command("command.continue");
		app.waitFor(ReportPager.class);
		assertTrue(App.text(), App.text().contains("1 -   label.totalCheques 25\nlabel.receivedCheques 2"));
	}

	/** Over GPRS: the rejected cheques between two dates (43), a row's details. */
	@Test
	public void rejectedChequesByDate() {
		cheque(true, 4, 1);
		app.waitFor(ChequeDateRangeForm.class);
		dates("14030101", "14030131");
		app.command("command.continue");
		app.waitFor(ReportPager.class);
		assertTrue(App.text(), App.text().contains("1 -   label.chequeSerial 331004"));
		app.fire();
		app.waitForText("Sara Ahmadi");
	}

	/** Over GPRS: both serials are required, then the lost cheques between two serials (85). */
	@Test
	public void lostChequesBySerial() {
		cheque(true, 3, 2);
		app.waitFor(ChequeSerialForm.class);
		app.command("command.continue");
		assertTrue(app.dialog().contains(MessageStrings.format("error.isRequired", MessageStrings.getString("param.toSerial"))));
		app.command("command.back");
		app.waitFor(ChequeSerialForm.class);
		app.type("331001").down(1).type("331010");
		app.command("command.continue");
		app.waitFor(ReportPager.class);
		assertTrue(App.text(), App.text().contains("1 -   label.chequeSerial 331005"));
	}
}
