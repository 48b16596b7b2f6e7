/*
 * Collects the old, new and confirmed second password and runs a two-step change. First it sends a
 * transaction "14" request for the current profile's account, then it opens an AuthConfirmForm
 * built from that reply, which carries transaction "89". The old and new passwords travel as
 * "old#new" in that form's description. process also receives the later reply, any transaction
 * code other than 14, and shows success before returning to the previous screen.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import ravi.sepah.SepahMIDlet;

public final class ChangePasswordScreen extends BaseScreen {

	private InputTextField oldPasswordField, newPasswordField, confirmPasswordField;

	private ActionListener previousScreen;

	public ChangePasswordScreen(ActionListener screen) {
		super(MessageStrings.getMessage("menu.changeSecondPassword"));
		oldPasswordField = new InputTextField(MessageStrings.getMessage("label.oldPass"), null, 12, TextField.NUMERIC | TextField.PASSWORD,
				StyleRegistry.passwordFieldStyle);
		newPasswordField = new InputTextField(MessageStrings.getMessage("label.newPass"), null, 12, TextField.NUMERIC | TextField.PASSWORD,
				StyleRegistry.passwordFieldStyle);
		confirmPasswordField = new InputTextField(MessageStrings.getMessage("label.confirmNewPass"), null, 12,
				TextField.NUMERIC | TextField.PASSWORD, StyleRegistry.passwordFieldStyle);

		previousScreen = screen;
		addText(MessageStrings.getMessage("body.changeSecondPassword") + "\n", StyleRegistry.bodyStyle);

		addItem(oldPasswordField);
		addItem(newPasswordField);
		addItem(confirmPasswordField);

		addCommand2(Commands.continueCommand);
		addCommand2(Commands.backCommand);
	}

	/**
	 * Each field must be non-empty and at least 5 digits long, and the new password must not start
	 * with 0. The new and confirm fields are compared only when no other error was found, so a
	 * mismatch is never listed alongside length errors. An empty vector means the input passed.
	 */
	@Override
	public final Vector validate(MenuCommand k) {
		Vector errs = new Vector();

		if (this.oldPasswordField.getDisplayText().length() == 0) {
			errs.addElement(MessageStrings.getMessage("error.isRequired", "param.oldPass"));
		} else if (this.oldPasswordField.getDisplayText().length() < 5) {
			errs.addElement(MessageStrings.getMessage("error.invalid", "param.oldPass"));
		}

		if (this.newPasswordField.getDisplayText().length() == 0) {
			errs.addElement(MessageStrings.getMessage("error.isRequired", "param.newPass"));
		} else if (this.newPasswordField.getDisplayText().length() < 5) {
			errs.addElement(MessageStrings.getMessage("error.invalid", "param.newPass"));
		} else if (this.newPasswordField.getDisplayText().charAt(0) == '0') {
			errs.addElement(new StringBuffer().append(MessageStrings.getMessage("error.invalid", "param.newPass")).append(" ").append(
					MessageStrings.getMessage("error.dontStartWithZero")).toString());
		}

		if (this.confirmPasswordField.getDisplayText().length() == 0) {
			errs.addElement(MessageStrings.getMessage("error.isRequired", "param.confirmNewPass"));
		} else if (this.confirmPasswordField.getDisplayText().length() < 5) {
			errs.addElement(MessageStrings.getMessage("error.invalid", "param.confirmNewPass"));
		}

		if (errs.size() == 0 && !this.newPasswordField.getDisplayText().equals(this.confirmPasswordField.getDisplayText())) {
			errs.addElement(MessageStrings.getMessage("error.newAndConfirmDoNotMatch"));
		}
		return errs;
	}

	@Override
	public final void handleCommand2(MenuCommand k, ActionListener s) {
		if (k == Commands.continueCommand) {
			// The request is sent only when bit 14 of flags is set for the current
			// profile; otherwise a not activated failure is shown.
			if (IbanUtils.isBitSet(14, Config.getCurrentProfile().flags)) {
				// The extra data here is "17#0". The old password goes as a request field, while
				// the new one reaches the server only through the follow-up form.
				String context = "#";
				RequestSender.sendRequest(new RequestMessage("14", Config.getCurrentProfile().account.kind,
						Config.getCurrentProfile().account.formatNumber(), this.oldPasswordField.getDisplayText(), "2", "" + 17
								+ context
								+ 0), this);
			} else {
				Dialogs.showFailure(
						null,
						MessageStrings.formatMessage("error.notActivated", MessageStrings.getMessage("header.getPassword")),
						this);
			}
		} else {
			ActionListener menu = previousScreen;
			SepahMIDlet.getInstance().showScreen(menu);
		}
	}

	@Override
	public final void process(RequestMessage msg) {
		// The reply to 14 leads to the confirmation step; its extra data goes to AuthConfirmForm
		// together with the account kind and formatted number.
		if (msg.getTransactionCode().equals("14")) {
			String description = oldPasswordField.getDisplayText() + "#" + newPasswordField.getDisplayText();
			AuthConfirmForm next = new AuthConfirmForm(this, previousScreen, MessageStrings.getMessage("menu.changeSecondPassword"), "89", "0",
					Config.getCurrentProfile().account.kind, Config.getCurrentProfile().account.formatNumber(), "2", description,
					msg.getExtraData());

			SepahMIDlet.getInstance().showScreen(next);
		} else {
			// Any other transaction code is taken as the confirmed change.
			Dialogs.showSuccess(null, MessageStrings.getMessage("message.success", "menu.changeSecondPassword"), previousScreen);
		}
	}
}
