/*
 * Drives a purchase from a merchant number and PRN, plus a merchant-list refresh, as one small
 * state machine held in step. A continue command sends an "82" lookup with "#0"; process shows its
 * reply as a yes/no confirmation, and yes opens PurchaseForm. Declining asks to cancel, and
 * confirming that sends the same lookup with "#1". The update-merchants command sets step to -1,
 * so its reply is merged into the merchant record store and the choice list is rebuilt. Both the
 * dialogs and the server replies call back into handleCommand2 and process, and step alone tells
 * those calls apart.
 */
package midlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class BuyScreen extends BaseScreen {
	private ActionListener previousScreen;
	/**
	 * Loaded once here and reloaded only after a merchant update that changed something.
	 */
	private AccountStore[] merchants = MerchantSession.loadRecords();
	/**
	 * -1 means a merchant-list update is pending, 0 means a purchase lookup or its confirmation,
	 * and 1 means the cancel confirmation was shown or a cancel request sent.
	 */
	private int step = 0;
	/**
	 * The last token of the step-0 reply, kept so that a yes on the confirmation can pass it to
	 * PurchaseForm.
	 */
	private String pendingToken = null;

	private ChoiceGroup merchantChoice = new ChoiceGroup(MessageStrings.getString("label.merchant"), 4, StyleRegistry.choiceGroupStyle);

	private InputTextField merchantNumberField = new InputTextField(MessageStrings.getString("label.merchantNumber"), null, 19, 2, StyleRegistry.textFieldStyle);

	private InputTextField prnField = new InputTextField(MessageStrings.getString("label.prn"), null, 19, 2, StyleRegistry.textFieldStyle);

	private InputTextField passwordField = new InputTextField(MessageStrings.getString("label.secondPassword"), null, 12, 65538, StyleRegistry.passwordFieldStyle);

	public BuyScreen(ActionListener previousScreen) {
		super(MessageStrings.getString("menu.buy"));
		this.previousScreen = previousScreen;

		this.merchantChoice.append(MessageStrings.getString("popup.userInput"), (Image) null);
		// Choice index 0 is manual entry. A merchant is listed only when it has a name in the
		// current language: the label in Farsi, the alias otherwise.
		for (int i = 0; i < this.merchants.length; i++) {
			if (Config.isFarsi() && merchants[i].getLabel() != null) {
				this.merchantChoice.append(this.merchants[i].getLabel(), (Image) null);
			} else if (!Config.isFarsi() && merchants[i].getAlias() != null) {
				this.merchantChoice.append(this.merchants[i].getAlias(), (Image) null);
			}
		}
		this.addItem(this.merchantChoice);
		this.addItem(this.merchantNumberField);
		this.addItem(this.prnField);
		// Debit profiles, and profiles with key "0" or "4", get the password field; key "4"
		// relabels it for an OTP, and every other profile buys without one.
		if (Config.getCurrentProfile().isDebit()) {
			this.addItem(this.passwordField);
		} else if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
			if (Config.getCurrentProfile().key.equals("4")) {
				this.passwordField.setLabel(MessageStrings.getString("label.otp"));
			}
			this.addItem(this.passwordField);
		}
		this.addCommand2(Commands.continueCommand);
		this.addCommand2(Commands.balanceCommand);
		this.addCommand2(Commands.updateMerchantsCommand);
		this.addCommand2(Commands.backCommand);
	}

	@Override
	public final void onItemChanged(Item item) {
		super.onItemChanged(item);
		if (item == this.merchantChoice) {
			if (this.merchantChoice.getSelectedIndex() == 0) {
				this.merchantNumberField.setText("");
				this.merchantNumberField.applyConstraints(2);
			} else {
				// Index 0 clears the field and restores the editable constraint value 2; any other
				// index reads merchants[index - 1] and fills in its number.
				AccountStore r = this.merchants[this.merchantChoice.getSelectedIndex() - 1];
				this.merchantNumberField.setText(r.getNumber());
				this.merchantNumberField.applyConstraints(131072);
			}
		}
	}

	@Override
	public final Vector validate(MenuCommand command) {
		// These two commands need no input, so they return null instead of a message list.
		if (command == Commands.balanceCommand || command == Commands.updateMerchantsCommand) {
			return null;
		}
		Vector v = new Vector();
		if (this.merchantNumberField.getTextLength() == 0) {
			v.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getString("param.merchantNumber")));
		} else if (ChequeBookInfo.stripLeadingZeros(this.merchantNumberField.getDisplayText()).equals("0")) {
			v.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getString("param.merchantNumber")));
		}

		if (this.prnField.getTextLength() == 0) {
			v.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getString("param.prn")));
		} else if (ChequeBookInfo.stripLeadingZeros(this.prnField.getDisplayText()).equals("0")) {
			v.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getString("param.prn")));
		}
		if (Config.getCurrentProfile().isDebit()) {
			if (this.passwordField.getDisplayText().length() == 0) {
				v.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getString("param.secondPassword")));
			} else if (this.passwordField.getDisplayText().length() < 5) {
				v.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getString("param.secondPassword")));
			}
		} else if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
			if (this.passwordField.getDisplayText().length() == 0) {
				v.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getString("param.justification")));
			} else if (this.passwordField.getDisplayText().length() < 5) {
				v.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getString("param.justification")));
			}
		}
		return v;
	}

	@Override
	public final void handleCommand2(MenuCommand command, ActionListener owner) {
		if (command == Commands.updateMerchantsCommand) {
			// step -1 sends the reply to the merge branch of process. The request carries the
			// stored setting 8 (its name in Farsi, its value otherwise) and the language from
			// setting 4, joined by '#'.
			this.step = -1;
			StringBuffer data = new StringBuffer();
			if (Config.isFarsi()) {
				data.append(Config.getSetting(8).getName());
			} else {
				data.append(Config.getSetting(8).getValue());
			}
			data.append("#").append(Config.getSetting(4).getName());
			RequestSender.sendRequest(new RequestMessage("58", null, null, data.toString()), this);
		} else if (command == Commands.balanceCommand) {
			BalanceScreen form = new BalanceScreen(this);
			SepahMIDlet.getInstance().showScreen(form);
		} else if (command == Commands.continueCommand) {
			// The PRN followed by "#0" is the lookup; step 0 makes process show the purchase
			// confirmation.
			this.step = 0;
			StringBuffer data = new StringBuffer();
			data.append(this.prnField.getDisplayText()).append("#").append("0");
			RequestSender.sendRequest(
					new RequestMessage("82", "09", this.merchantNumberField.getDisplayText(), data.toString()), this);
		} else if (command == Commands.backCommand) {
			SepahMIDlet.getInstance().showScreen(this.previousScreen);
		} else if (command == Commands.yesCommand) {
			// Yes arrives from two dialogs. At step 0 it accepts the purchase and opens
			// PurchaseForm with the held pendingToken. At step 1 it confirms the cancellation and
			// resends the lookup with "#1" in place of "#0".
			if (this.step == 0) {
				new PurchaseForm(this, this.previousScreen, this.merchantNumberField.getDisplayText(),
						this.prnField.getDisplayText(), this.passwordField.getDisplayText(), null, null,
						this.pendingToken);
			} else {
				StringBuffer data = new StringBuffer();
				data.append(this.prnField.getDisplayText()).append("#").append("1");
				RequestSender.sendRequest(
						new RequestMessage("82", "09", this.merchantNumberField.getDisplayText(), data.toString()),
						this);
			}
		} else {
			// Any other command, such as a dialog's no, reaches this branch. At step 0 it asks
			// whether to cancel and moves to step 1; at step 1 it returns to this form, and step
			// stays 1 until continue resets it.
			if (this.step == 0) {
				Dialogs.showConfirm((String) null, MessageStrings.getString("body.cancelBuyConfirmation"), (CommandListener2) this);
				this.step = 1;
			} else {
				SepahMIDlet.getInstance().showScreen(this);
			}
		}
	}

	@Override
	public final void process(RequestMessage request) {
		if (this.step == -1) {
			Tokenizer tokenizer = new Tokenizer(request.getExtraData(), "#");
			String receiptType = tokenizer.nextToken();
			// The reply is receiptType, count, then count pairs of number and name. Both arrays
			// are sized to count, since each merchant goes into at most one of them.
			int count = Integer.parseInt(tokenizer.nextToken());
			AccountStore[] updatedRecords = new AccountStore[count];
			AccountStore[] newRecords = new AccountStore[count];
			int idx1 = 0, idx2 = 0;
			for (int i = 0; i < count; i++) {
				String number = tokenizer.nextToken();
				String name = tokenizer.nextToken();
				boolean isNewRecord = true;
				// A known number gets the name only if its name for the current language is still
				// empty, and only then is it listed as updated. A known number that already has a
				// name changes nothing, while an unknown number becomes a new record with the name
				// in label or alias. For example, with count 3, one unnamed known, one named known
				// and one unknown give idx1 = 1 and idx2 = 1.
				for (int j = 0; j < this.merchants.length; j++) {
					if (this.merchants[j].getNumber().equals(number)) {
						if (Config.isFarsi() && this.merchants[j].getLabel() == null) {
							this.merchants[j].setLabel(name);
							updatedRecords[idx1++] = this.merchants[j];
						} else if (!Config.isFarsi() && this.merchants[j].getAlias() == null) {
							this.merchants[j].setAlias(name);
							updatedRecords[idx1++] = this.merchants[j];
						}
						isNewRecord = false;
						break;
					}
				}
				if (isNewRecord) {
					AccountStore record = new AccountStore(number, Config.isFarsi() ? name : null,
							Config.isFarsi() ? null : name);
					newRecords[idx2++] = record;
				}
			}
			if (idx1 > 0) {
				AccountStore[] temp = new AccountStore[idx1];
				System.arraycopy(updatedRecords, 0, temp, 0, idx1);
				RecordStore merchantStore = RetryController.openStore("sepahMerchantRecordStore");
				try {
					ByteArrayOutputStream bas = new ByteArrayOutputStream();
					DataOutputStream das = new DataOutputStream(bas);
					// Each updated record is written as three UTF strings (number, label, alias),
					// with "" for a missing name, over its existing id. bas.reset() after each
					// write keeps one record's bytes out of the next.
					for (int i = 0; i < temp.length; i++) {
						AccountStore r = temp[i];
						das.writeUTF(r.getNumber());
						das.writeUTF((r.getLabel() != null) ? r.getLabel() : "");
						das.writeUTF((r.getAlias() != null) ? r.getAlias() : "");
						das.flush();
						byte[] data = bas.toByteArray();
						merchantStore.setRecord(r.getId(), data, 0, data.length);
						bas.reset();
					}
					bas.close();
					das.close();
				} catch (Exception e) {
					// Any write failure becomes an AppRuntimeException carrying the exception
					// class and message; the finally block still closes the store.
					throw new AppRuntimeException(
							Injected.handleCatchThrowable(e).getClass().getName() + ", msg: " + e.getMessage());
				} finally {
					RetryController.closeStore(merchantStore);
				}
			}
			if (idx2 > 0) {
				AccountStore[] temp = new AccountStore[idx2];
				System.arraycopy(newRecords, 0, temp, 0, idx2);
				MerchantSession.saveRecords(temp);
			}
			// Only a change rebuilds the choice: resetSelection, the manual-entry item, then the
			// reloaded merchants. The receiptType is stored into setting 8 in this case only.
			if (idx2 > 0 || idx1 > 0) {
				this.merchantChoice.resetSelection();
				this.merchantChoice.append(MessageStrings.getString("popup.userInput"), (Image) null);
				this.merchants = MerchantSession.loadRecords();
				for (int i = 0; i < this.merchants.length; i++) {
					if (Config.isFarsi() && merchants[i].getLabel() != null) {
						this.merchantChoice.append(this.merchants[i].getLabel(), (Image) null);
					} else if (!Config.isFarsi() && merchants[i].getAlias() != null) {
						this.merchantChoice.append(this.merchants[i].getAlias(), (Image) null);
					}
				}
				ReceiptRecord setting8 = Config.getSetting(8);
				if (Config.isFarsi()) {
					setting8.setName(receiptType);
				} else {
					setting8.setValue(receiptType);
				}
				SettingsStore.save(setting8);
			}
			// The success dialog appears even when nothing changed, and step goes back to 0 so
			// that the next reply is treated as a purchase lookup.
			Dialogs.showSuccess(null, new StringBuffer().append(MessageStrings.formatMessage("message.success", MessageStrings.getString("command.updateMerchants"))).toString(), this);
			this.step = 0;
		} else if (this.step == 0) {
			// The reply is name, alias, amount, then the token. The confirmation shows the token
			// with thousand separators, the amount, and the name or alias by language.
			Tokenizer tokenizer = new Tokenizer(request.getExtraData(), "#");
			String name = tokenizer.nextToken();
			String alias = tokenizer.nextToken();
			String amount = tokenizer.nextToken();
			this.pendingToken = tokenizer.nextToken();
			Dialogs.showConfirm((String) null, MessageStrings.getString("body.buyConfirmation", new String[] { IbanUtils.addThousandSeparators(this.pendingToken), amount, Config.isFarsi() ? name : alias }),
					(CommandListener2) this);
		} else {
			// At step 1 a reply means the cancellation went through, so the dialog returns to the
			// previous screen.
			Dialogs.showSuccess(null, MessageStrings.getString("body.canceledSuccessfully"), this.previousScreen);
		}
	}

}
