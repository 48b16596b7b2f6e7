/*
 * Edits the nickname of one payee, which is stored in the payee's date field. The title depends on
 * kind (3, 4, 1, 2, or any other value). On continue the trimmed nickname is checked for a clash,
 * saved through PayeeRecord.update, and pushed to the list screen before the success dialog
 * returns there.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class EditPayeeScreen extends BaseScreen3 {
	private PayeeListScreen previousScreen;
	private Payee[] payees;
	private int payeeIndex;
	private Payee payee;
	private String title = null;

	private InputTextField nicknameField = new InputTextField(MessageStrings.getString("label.nickname"), null, 30, 0, true, StyleRegistry.textFieldStyle);

	public EditPayeeScreen(PayeeListScreen previousScreen, Payee[] payees, int payeeIndex) {
		super(null);
		this.previousScreen = previousScreen;
		this.payees = payees;
		this.payeeIndex = payeeIndex;
		this.payee = payees[payeeIndex];
		if (this.payee.kind == 3) {
			this.title = MessageStrings.getString("menu.editPayee.account");
		} else if (this.payee.kind == 4) {
			this.title = MessageStrings.getString("menu.editPayee.accountWithBranch");
		} else if (this.payee.kind == 1) {
			this.title = MessageStrings.getString("menu.editPayee.card.sepah");
		} else if (this.payee.kind == 2) {
			this.title = MessageStrings.getString("menu.editPayee.card.other");
		} else {
			this.title = MessageStrings.getString("menu.editPayee.sheba");
		}
		this.setTitle(this.title);
		this.nicknameField.setText(this.payee.date);
		this.addItem(this.nicknameField);
		this.addCommand2(Commands.continueCommand);
		this.addCommand2(Commands.cancelCommand);
	}

	@Override
	public final Vector validate(MenuCommand command) {
		Vector v = new Vector();
		if (this.nicknameField.getTextLength() == 0) {
			v.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getString("param.nickname")));
		}
		return v;
	}

	@Override
	public final void handleCommand2(MenuCommand command, ActionListener owner) {
		if (command == Commands.continueCommand) {
			String nickname = this.nicknameField.getDisplayText().trim();
			for (int i = 0; i < this.payees.length; i++) {
				Payee p = this.payees[i];
				// A clash is another non-null payee with the same title and the same trimmed
				// nickname. The edited payee itself is skipped by index, so saving an unchanged
				// nickname passes.
				if (p != null && p.title.equals(this.payee.title) && p.date.equals(nickname) && p.index != this.payee.index) {
					Dialogs.showFailure(null, MessageStrings.formatMessage("error.duplicated", MessageStrings.getString("param.nickname")), this);
					return;
				}
			}
			// The payee is changed only after the duplicate scan, so a rejected nickname leaves
			// the record and the list as they were.
			this.payee.date = nickname;
			PayeeRecord.update(this.payee);
			this.previousScreen.refreshPayee(this.payeeIndex, this.payee);

			Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", this.title), this.previousScreen);
		} else {
			SepahMIDlet.getInstance().showScreen(this.previousScreen);
		}
	}

}
