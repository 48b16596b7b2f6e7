/*
 * Shows the balance and real balance for the current profile, or for every profile when the
 * current one is not debit, and refreshes them with transaction "29" requests. Until the current
 * profile has an amount, the screen shows a continue command and, for debit profiles only, a
 * second-password field. process stores the reply into the profiles and rebuilds the view through
 * loadBalances. In silent mode with several profiles the figures go into two two-column tables;
 * otherwise they go into text blocks. The continue and update commands are swapped as the screen
 * moves between the password form and the balance view.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import ravi.sepah.SepahMIDlet;

public final class BalanceScreen extends BaseScreen {

	/**
	 * These two-column tables are used only in silent mode with multiple profiles, and each
	 * loadBalances call creates them afresh.
	 */
	private ChoiceList balanceTable = null;

	private ChoiceList realBalanceTable = null;

	private ActionListener previousScreen;

	/**
	 * Created only for debit profiles and null otherwise; validate and handleCommand2 use the null
	 * to skip password handling.
	 */
	private InputTextField secondPasswordField;

	public BalanceScreen(ActionListener screen) {
		super(MessageStrings.getMessage("menu.balance"));
		previousScreen = screen;

		if (Config.hasMultipleProfiles())
			showMessage(MessageStrings.getMessage("menu.balance"), false);

		if (Config.getCurrentProfile().isDebit()) {
			secondPasswordField = new InputTextField(MessageStrings.getMessage("label.secondPassword"),
					null, 12, TextField.NUMERIC | TextField.PASSWORD, StyleRegistry.passwordFieldStyle);
		}

		// A null amount means no balance has been received yet, so the user must continue first,
		// and a debit user must also enter the second password.
		if (Config.getCurrentProfile().amountText == null) {
			setupPasswordForm();
		} else {
			loadBalances();
		}
		addCommand2(Commands.backCommand);
	}

	/**
	 * Adds one profile's balance and real balance, either as a row in each table or as a text
	 * block.
	 */
	private void addAccountRow(TransferData profile) {

		// In table mode the columns are mirrored: Farsi puts the amount in column 0 and the
		// account in column 1, and other languages do the reverse. New rows go at the current row
		// count, below the header row that loadBalances adds.
		if (Config.isSilentMode() && Config.hasMultipleProfiles()) {
			int balanceRowIdx = this.balanceTable.getRowCount();
			int realBalanceRowIdx = this.realBalanceTable.getRowCount();
			if (Config.isFarsi()) {
				this.balanceTable.addCell(0, balanceRowIdx, ChequeBookInfo.formatAmount(profile.amountText), StyleRegistry.cellStyle);
				this.balanceTable.addCell(1, balanceRowIdx, profile.account.getDisplayValue(), StyleRegistry.cellStyle);

				this.realBalanceTable.addCell(0, realBalanceRowIdx, ChequeBookInfo.formatAmount(profile.formattedAmount), StyleRegistry.cellStyle);
				this.realBalanceTable.addCell(1, realBalanceRowIdx, profile.account.getDisplayValue(), StyleRegistry.cellStyle);
			} else {
				this.balanceTable.addCell(1, balanceRowIdx, ChequeBookInfo.formatAmount(profile.amountText), StyleRegistry.cellStyle);
				this.balanceTable.addCell(0, balanceRowIdx, profile.account.getDisplayValue(), StyleRegistry.cellStyle);

				this.realBalanceTable.addCell(1, realBalanceRowIdx, ChequeBookInfo.formatAmount(profile.formattedAmount), StyleRegistry.cellStyle);
				this.realBalanceTable.addCell(0, realBalanceRowIdx, profile.account.getDisplayValue(), StyleRegistry.cellStyle);
			}
			return;
		}

		StringBuffer balanceText = new StringBuffer();

		// The account or card label is needed to tell profiles apart only when there are several.
		if (Config.hasMultipleProfiles()) {
			if (!profile.isDebit())
				balanceText.append(MessageStrings.getMessage("label.accountNumber"));
			else
				balanceText.append(MessageStrings.getMessage("label.cardNumber"));

			balanceText.append("\n");
			balanceText.append(profile.account.getDisplayValue());
			balanceText.append("\n");
		}
		balanceText.append(MessageStrings.getMessage("label.balance"));
		balanceText.append("\n");
		balanceText.append(ChequeBookInfo.formatAmount(profile.amountText)).append(MessageStrings.getMessage("global.rial"));
		balanceText.append("\n ");
		// A single profile gets an extra blank line between the two figures.
		if (Config.getProfiles().length == 1)
			balanceText.append("\n ");

		balanceText.append(MessageStrings.getMessage("label.realBalance")).append("\n");
		balanceText.append(ChequeBookInfo.formatAmount(profile.formattedAmount)).append(MessageStrings.getMessage("global.rial")).append("\n ");

		addText(balanceText.toString(), StyleRegistry.textStyle);
	}

	private void setupPasswordForm() {
		if (secondPasswordField != null)
			addItem(secondPasswordField);
		// Update is removed before continue is added, so only one of the two is offered;
		// loadBalances does the reverse.
		removeCommand(Commands.updateCommand);
		addCommand2(Commands.continueCommand);
	}

	private void loadBalances() {
		// Totals across the listed profiles, where unparsable amounts add zero through
		// parseLongOrZero; amounts "1000" and "2500" give 3500.
		long balanceValue = 0;
		long realBalances = 0;
		// The tables and their header row must exist before addAccountRow appends rows to them.
		if (Config.isSilentMode() && Config.hasMultipleProfiles()) {

			balanceTable = new ChoiceList(2, 1, StyleRegistry.tableStyle);
			realBalanceTable = new ChoiceList(2, 1, StyleRegistry.tableStyle);

			if (Config.isFarsi()) {
				balanceTable.addCell(0, 0, new StringBuffer().append(MessageStrings.getMessage("table.header.balance")).append(" ").append(
						MessageStrings.getMessage("global.rial")).toString(), StyleRegistry.headerStyle);
				balanceTable.addCell(1, 0, MessageStrings.getMessage("table.header.acount/cardNumber"), StyleRegistry.headerStyle);

				realBalanceTable.addCell(0, 0, new StringBuffer().append(MessageStrings.getMessage("table.header.realBalance")).append(" ").append(
						MessageStrings.getMessage("global.rial")).toString(), StyleRegistry.headerStyle);
				realBalanceTable.addCell(1, 0, MessageStrings.getMessage("table.header.acount/cardNumber"), StyleRegistry.headerStyle);
			} else {
				balanceTable.addCell(1, 0, new StringBuffer().append(MessageStrings.getMessage("table.header.balance")).append(" ").append(
						MessageStrings.getMessage("global.rial")).toString(), StyleRegistry.headerStyle);
				balanceTable.addCell(0, 0, MessageStrings.getMessage("table.header.acount/cardNumber"), StyleRegistry.headerStyle);

				realBalanceTable.addCell(1, 0, new StringBuffer().append(MessageStrings.getMessage("table.header.realBalance")).append(" ").append(
						MessageStrings.getMessage("global.rial")).toString(), StyleRegistry.headerStyle);
				realBalanceTable.addCell(0, 0, MessageStrings.getMessage("table.header.acount/cardNumber"), StyleRegistry.headerStyle);
			}
		}

		// A debit profile lists and sums only itself; otherwise every configured profile is listed
		// and summed.
		if (Config.getCurrentProfile().isDebit()) {
			addAccountRow(Config.getCurrentProfile());
			balanceValue += Tokenizer.parseLongOrZero((Config.getCurrentProfile()).amountText);
			realBalances += Tokenizer.parseLongOrZero((Config.getCurrentProfile()).formattedAmount);
		} else {
			TransferData[] profiles = Config.getProfiles();
			for (int i = 0; i < profiles.length; i++) {
				addAccountRow(profiles[i]);
				balanceValue += Tokenizer.parseLongOrZero(profiles[i].amountText);
				realBalances += Tokenizer.parseLongOrZero(profiles[i].formattedAmount);
			}
		}

		// The totals row goes last, after all account rows, and only then are both tables added to
		// the screen.
		if (Config.isSilentMode() && Config.hasMultipleProfiles()) {
			int balanceRowIdx = this.balanceTable.getRowCount();
			int realbalanceRowIdx = this.realBalanceTable.getRowCount();
			if (Config.isFarsi()) {
				this.balanceTable.addCell(0, balanceRowIdx, ChequeBookInfo.formatAmount(new StringBuffer().append(balanceValue).append("")
						.toString()), StyleRegistry.cellStyle);
				this.balanceTable.addCell(1, balanceRowIdx, MessageStrings.getMessage("param.totalBalance"), StyleRegistry.cellStyle);

				this.realBalanceTable.addCell(0, realbalanceRowIdx, ChequeBookInfo.formatAmount(new StringBuffer().append(realBalances).append(
						"").toString()), StyleRegistry.cellStyle);
				this.realBalanceTable.addCell(1, realbalanceRowIdx, MessageStrings.getMessage("param.totalBalance"), StyleRegistry.cellStyle);
			} else {
				this.balanceTable.addCell(1, balanceRowIdx, ChequeBookInfo.formatAmount(new StringBuffer().append(balanceValue).append("")
						.toString()), StyleRegistry.cellStyle);
				this.balanceTable.addCell(0, balanceRowIdx, MessageStrings.getMessage("param.totalBalance"), StyleRegistry.cellStyle);

				this.realBalanceTable.addCell(1, realbalanceRowIdx, ChequeBookInfo.formatAmount(new StringBuffer().append(realBalances).append("")
						.toString()), StyleRegistry.cellStyle);
				this.realBalanceTable.addCell(0, realbalanceRowIdx, MessageStrings.getMessage("param.totalBalance"), StyleRegistry.cellStyle);
			}

			addItem(this.balanceTable);
			addItem(this.realBalanceTable);

		} else if (Config.hasMultipleProfiles())
			addText(new StringBuffer().append(MessageStrings.getMessage("label.totalBalance")).append("\n").append(
					ChequeBookInfo.formatAmount(new StringBuffer().append("").append(balanceValue).toString()))
					.append(MessageStrings.getMessage("global.rial")).toString(), StyleRegistry.textStyle);
		// The balance view offers update in place of continue.
		removeCommand(Commands.continueCommand);
		addCommand2(Commands.updateCommand);
	}

	@Override
	public final void onCommand(String code) {
		// For debit profiles, response codes 01, 02, 46 and 47 are reported as invalid card input
		// instead of going to the base handler.
		if ((Config.getCurrentProfile()).isDebit()
				&& (code.equals("01") || code.equals("02") || code.equals("46") || code.equals("47"))) {
			Dialogs.showFailure(null, MessageStrings.getMessage("error.invalidCardInput"), this);
		} else {
			super.onCommand(code);
		}
	}

	@Override
	public final Vector validate(MenuCommand cmd) {
		// Update, and continue without a password field, need no input, so they return null and
		// report no errors. Otherwise continue requires a second password of at least 5 characters.
		if (cmd == Commands.updateCommand || this.secondPasswordField == null)
			return null;
		Vector errs = new Vector();
		if (this.secondPasswordField.getDisplayText().length() == 0)
			errs.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.secondPassword")));
		else if (this.secondPasswordField.getDisplayText().length() < 5)
			errs.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.secondPassword")));
		return errs;
	}

	@Override
	public final void handleCommand2(MenuCommand cmd, ActionListener backScreen) {
		// When a password field is present, continue sends transaction 29 with the second
		// password. The extra data is two flags from setting 11, each 1 when its name or value is
		// "yes" and 0 otherwise, joined by "#" and followed by the joined profile names.
		if (cmd == Commands.continueCommand && this.secondPasswordField != null) {
			RequestSender.sendRequest(new RequestMessage("29", this.secondPasswordField.getDisplayText(), null, null, "" + (("yes".equals(
					(Config.getSetting(11)).getName()))
					? "1"
					: "0") + "#" + (("yes".equals((Config.getSetting(11)).getValue())) ? "1" : "0")
					+ Config.joinProfileNames()), this);
		} else if (cmd == Commands.updateCommand || cmd == Commands.continueCommand) {
			// Non-debit profiles send the same request without a password and return. Debit
			// profiles refresh the screen and show the password form again, so a new password is
			// entered.
			if (!(Config.getCurrentProfile()).isDebit()) {
				RequestSender.sendRequest(new RequestMessage("29", "" + (("yes".equals(
						(Config.getSetting(11)).getName())) ? "1" : "0")
						+ "#" + (("yes".equals((Config.getSetting(11)).getValue())) ? "1" : "0")
						+ Config.joinProfileNames()), this);
				return;
			}
			refresh();
			setupPasswordForm();
		} else {
			ActionListener menu = previousScreen;
			SepahMIDlet.getInstance().showScreen(menu);
		}
	}

	@Override
	public final void process(RequestMessage msg) {
		// The reply's extra data is split on "#": a count n, then n triples of profile id, balance
		// and extra amount. For "1#3#1000#250", profile 3 gets amountText "1000", suffix "250" and
		// formattedAmount "1250".
		Tokenizer tk = new Tokenizer(msg.getExtraData(), "#");
		int n = Integer.parseInt(tk.nextToken());

		// A zero count returns to the previous screen without touching any profile.
		if (n == 0) {
			ActionListener menu = previousScreen;
			SepahMIDlet.getInstance().showScreen(menu);
			return;
		}
		// The loop also stops if the tokens run out before n triples are read.
		for (int i = 0; i < n && tk.hasMoreTokens(); i++) {
			int id = Integer.parseInt(tk.nextToken());
			long amount = Tokenizer.parseLongOrZero(tk.nextToken());
			long extra = Tokenizer.parseLongOrZero(tk.nextToken());
			Config.getProfile(id).amountText = "" + amount;
			Config.getProfile(id).suffix = "" + extra;
			Config.getProfile(id).formattedAmount = "" + (amount + extra);
		}
		// The screen is refreshed before loadBalances rebuilds the view from the updated profiles;
		// the screen is then shown again.
		refresh();
		loadBalances();
		SepahMIDlet.getInstance().showScreen(this);
	}
}
