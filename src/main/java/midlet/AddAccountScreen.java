/*
 * Builds the form for registering either a bank account or a card, chosen by the isAccount flag
 * passed to the constructor. The constructor picks the fields for that mode, onItemChanged shows
 * or hides the branch code field, and validate collects error messages. handleCommand2 then builds
 * a CardNumber into newRecord and sends a "50" request, and process completes that same record
 * from the '#'-separated reply. Process therefore depends on a continue command having run first;
 * after success, accounts go on to ChangePasswordScreen2 while cards are handed back to the
 * calling AccountScreen.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

public final class AddAccountScreen extends BaseScreen {
	private ActionListener previousScreen;
	private boolean isAccount;
	/**
	 * Created fresh on every continue command; process later adds the holder name and, for the
	 * branch kind, the account token to this same object.
	 */
	private CardNumber newRecord;
	private String title = null;

	private ChoiceGroup typeChoice = new ChoiceGroup(MessageStrings.getString("label.accountType"), 4, StyleRegistry.choiceGroupStyle);

	private InputTextField numberField;
	/**
	 * Created once and never added in the constructor; onItemChanged inserts it at position 2 or
	 * removes it, so any text typed survives being hidden and shown again.
	 */
	private InputTextField branchCodeField = new InputTextField(MessageStrings.getString("label.branchCode"), null, 4, 2, StyleRegistry.textFieldStyle);
	private InputTextField passwordField;
	private InputTextField cvv2Field;

	/**
	 * In account mode the items end up as type choice, number, password; in card mode they are
	 * number, second password, CVV2, with no type choice.
	 */
	public AddAccountScreen(ActionListener previousScreen, boolean isAccount) {
		super(null);
		this.previousScreen = previousScreen;
		this.isAccount = isAccount;
		this.numberField = new MaskedTextField(MessageStrings.getString("label.accountNumber"), null, 19, 2,
				StyleRegistry.textFieldStyle);
		if (this.isAccount) {
			this.title = MessageStrings.getString("menu.addAccount");
		} else {
			this.title = MessageStrings.getString("menu.addCard");
		}
		this.setTitle(this.title);

		this.typeChoice.append(MessageStrings.getString("popup.intensive"), (Image) null);
		this.typeChoice.append(MessageStrings.getString("popup.notIntensive"), (Image) null);
		if (!this.isAccount) {
			this.numberField.setLabel(MessageStrings.getString("label.cardNumber"));
		}
		if (isAccount) {
			this.passwordField = new InputTextField(MessageStrings.getString("label.password"), null, 12, 65538, StyleRegistry.passwordFieldStyle);
		} else {
			this.passwordField = new InputTextField(MessageStrings.getString("label.secondPassword"), null, 12, 65538, StyleRegistry.passwordFieldStyle);
			this.cvv2Field = new InputTextField(MessageStrings.getString("label.cvv2"), null, 4, 65538, StyleRegistry.passwordFieldStyle);
		}
		if (isAccount) {
			this.addItem(this.typeChoice);
		}
		this.addItem(this.numberField);
		this.addItem(this.passwordField);
		if (!isAccount) {
			this.addItem(this.cvv2Field);
		}
		this.addCommand2(Commands.continueCommand);
		this.addCommand2(Commands.backCommand);
	}

	@Override
	public final void onCommand(String clientCode) {
		// Only card mode checks these four client codes; they raise a failure dialog in place of
		// the default handling, and every other code goes to the base class.
		if (!this.isAccount && (clientCode.equals("01") || clientCode.equals("02") || clientCode.equals("46") || clientCode.equals("47"))) {
			Dialogs.showFailure(null, MessageStrings.getString("error.invalidCardInput"), this);
		} else {
			super.onCommand(clientCode);
		}
	}

	@Override
	public final void onItemChanged(Item item) {
		super.onItemChanged(item);
		if (item == this.typeChoice) {
			// Position 2 sits right after the type choice and number field, so the branch code
			// lands between the number and the password. The getItem(2) checks stop the field
			// being removed when absent or inserted twice, and clearing it on removal keeps a
			// stale branch code out of the duplicate lookup in validate.
			if (this.typeChoice.getSelectedIndex() == 0 && this.getItem(2) == this.branchCodeField) {
				this.branchCodeField.setText("");
				this.deleteItem(2);
			} else if (this.typeChoice.getSelectedIndex() == 1 && this.getItem(2) != this.branchCodeField) {
				if (Config.getBearerType() == SepahMIDlet.flagOne) {
					this.insert(2, this.branchCodeField, StyleRegistry.textFieldAltStyle);
				} else {
					this.insert(2, this.branchCodeField, StyleRegistry.textFieldStyle);
				}
			}
		}
	}

	@Override
	public final Vector validate(MenuCommand command) {
		Vector v = new Vector();
		String msgParam;
		if (this.isAccount) {
			msgParam = MessageStrings.getString("param.accountNumber");
		} else {
			msgParam = MessageStrings.getString("param.cardNumber");
		}
		// Accounts need at least 4 characters and cards at least 16, so a 15-digit card number
		// gives "error.invalid" while an empty field gives "error.isRequired".
		if (this.numberField.getLength() == 0) {
			v.addElement(MessageStrings.formatMessage("error.isRequired", msgParam));
		} else if (this.isAccount && this.numberField.getLength() < 4) {
			v.addElement(MessageStrings.formatMessage("error.invalid", msgParam));
		} else if (!this.isAccount && this.numberField.getLength() < 16) {
			v.addElement(MessageStrings.formatMessage("error.invalid", msgParam));
		}
		if (this.isAccount && this.typeChoice.getSelectedIndex() == 1 && this.branchCodeField.getDisplayText().length() == 0) {
			v.addElement(MessageStrings.getString("error.isRequired", "param.branchCode"));
		}
		// The duplicate lookup runs only when the number and branch checks found nothing, so a
		// short or missing number never also reports a duplicate.
		if (v.size() == 0 && AccountStore.findAccount(this.branchCodeField.getDisplayText(), this.numberField.getText()) != null) {
			v.addElement(MessageStrings.formatMessage("error.duplicated", msgParam));
		}

		if (this.isAccount) {
			msgParam = MessageStrings.getString("param.password");
		} else {
			msgParam = MessageStrings.getString("param.secondPassword");
		}
		// The password must have at least 5 characters and the CVV2 at least 3, each checked only
		// for its own mode.
		if (this.passwordField.getTextLength() == 0) {
			v.addElement(MessageStrings.formatMessage("error.isRequired", msgParam));
		} else if (this.passwordField.getTextLength() < 5) {
			v.addElement(MessageStrings.formatMessage("error.invalid", msgParam));
		}
		if (!this.isAccount) {
			if (this.cvv2Field.getTextLength() == 0) {
				v.addElement(MessageStrings.getString("error.isRequired", "param.cvv2"));
			} else if (this.cvv2Field.getTextLength() < 3) {
				v.addElement(MessageStrings.getString("error.invalid", "param.cvv2"));
			}
		}
		return v;
	}

	@Override
	public final void handleCommand2(MenuCommand command, ActionListener owner) {
		if (command == Commands.continueCommand) {
			this.newRecord = new CardNumber();
			this.newRecord.number = this.numberField.getText();
			// Every new record gets prefix "00". The kind comes from setKind for a fixed-type
			// account ("00" hint) or a card ("01" hint), while the branch type sets kind "02"
			// directly and keeps the branch code in bank.
			this.newRecord.prefix = "00";
			if (this.isAccount) {
				if (this.typeChoice.getSelectedIndex() == 0) {
					this.newRecord.setKind(this.newRecord.number, "00");
				} else {
					this.newRecord.kind = "02";
					this.newRecord.bank = this.branchCodeField.getDisplayText();
				}
			} else {
				this.newRecord.setKind(this.newRecord.number, "01");
			}

			// Both variants send the same request code, kind, formatted number and password; only
			// the card variant also carries the CVV2, which takes the slot that is null for
			// accounts.
			RequestSender.sendRequest(this.isAccount
					? new RequestMessage("50", this.newRecord.kind,
							this.newRecord.formatNumber(), this.passwordField.getDisplayText(), null,
							FilterCode.deviceInfo())
					: new RequestMessage("50", this.newRecord.kind,
							this.newRecord.formatNumber(), this.passwordField.getDisplayText(),
							this.cvv2Field.getDisplayText(), null, FilterCode.deviceInfo()), this);
		} else {
			SepahMIDlet.getInstance().showScreen(this.previousScreen);
		}
	}

	@Override
	public final void process(RequestMessage request) {
		// The reply's first token always replaces setting 1 and is saved at once. Accounts then
		// read the holder name, and the branch kind ("02") reads one more token into account.
		Tokenizer t = new Tokenizer(request.getExtraData(), "#");

		ReceiptRecord setting1 = Config.getSetting(1);
		setting1.setValue(t.nextToken());
		SettingsStore.save(setting1);

		if (this.isAccount) {
			this.newRecord.holderName = t.nextToken();
			if (this.newRecord.kind.equals("02")) {
				this.newRecord.account = t.nextToken();
			}
		}

		// Accounts go through the success dialog to ChangePasswordScreen2 for the new record. Card
		// mode casts previousScreen to AccountScreen, so a card form must be opened from an
		// AccountScreen.
		if (this.isAccount) {
			Dialogs.showSuccess(null, new StringBuffer().append(MessageStrings.formatMessage("message.success", this.title)).append("\n").append(MessageStrings.getString("body.shouldChangePassword")).toString(), new ChangePasswordScreen2(this.previousScreen, this.newRecord));
		} else {
			((AccountScreen) previousScreen).updateAccount(newRecord);
			Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", this.title), this.previousScreen);
		}
	}

}
