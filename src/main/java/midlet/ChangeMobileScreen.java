/*
 * Form for changing the registered mobile number: the user picks one of the stored accounts of
 * kinds "00", "06" or "02", then enters a password and the new number. validate checks the inputs,
 * and handleCommand2 sends transaction "66" with device info and the normalized number. process
 * stores the two reply tokens as settings, then shows a success dialog that leads to
 * RecordStoreCleaner. The constructor throws NoAccountException when no such account is stored, so
 * the screen is never built empty.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class ChangeMobileScreen extends BaseScreen {

	/**
	 * Loaded before the constructor body runs. Choice positions match array positions because
	 * entries are appended in the same order, and handleCommand2 relies on this.
	 */
	private CardNumber[] accounts =
		AccountStore.loadAccounts(
			new String[] { "00", "06", "02" });

	private ChoiceGroup accountNumberField =
		new ChoiceGroup(MessageStrings.getMessage("label.accountNumber"), 4, StyleRegistry.choiceStyle);

	// constraints: password | numeric
	private InputTextField passwordField =
		new InputTextField(
			MessageStrings.getMessage("label.password"),
			null,
			12,
			65538,
			StyleRegistry.passwordStyle);

	// constraints: numeric
	private InputTextField mobileField =
		new InputTextField(
			MessageStrings.getMessage("label.newMobile"),
			null,
			12,
			2,
			StyleRegistry.fieldStyle);

	private ActionListener previousScreen;

	public ChangeMobileScreen(ActionListener previousScreen) throws NoAccountException {
		super(MessageStrings.getMessage("menu.changeMobile"));
		this.previousScreen = previousScreen;

		if (accounts.length == 0) {
			throw new NoAccountException();
		}

		for (int i = 0; i < accounts.length; i++) {
			accountNumberField.append(accounts[i].getDisplayValue(), null, StyleRegistry.choiceStyle);
		}

		addText(
			MessageStrings.getMessage("body.changeMobileNumber") + "\n",
			StyleRegistry.bodyStyle);
		addItem(accountNumberField);
		addItem(passwordField);
		addItem(mobileField);
		addCommand(Commands.continueCommand);
		addCommand(Commands.backCommand);
	}

	// Brings a mobile number into the international "98..." form.
	private static String normalizeMobile(String mobile) {
		// "09121234567" and "9121234567" both become "989121234567". Input starting with anything
		// else, such as "0", is returned unchanged.
		if (!mobile.startsWith("989")) {
			if (mobile.startsWith("09")) {
				mobile = "98" + mobile.substring(1);
			} else if (mobile.startsWith("9")) {
				mobile = "98" + mobile;
			}
		}

		return mobile;
	}

	@Override
	public final Vector validate(MenuCommand k) {
		Vector errors = new Vector();

		if (this.passwordField.getTextLength() == 0) {
			errors.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.password")));
		} else if (this.passwordField.getTextLength() < 5) {
			errors.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.password")));
		}

		if (this.mobileField.getDisplayText().length() == 0) {
			errors.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.mobile")));
		} else if (this.mobileField.getTextLength() < 10 ||
										normalizeMobile(this.mobileField.getDisplayText()).length() < 12) {
			// A number is rejected when it is shorter than 10 characters or its normalized form is
			// under 12. "0912123456" has 10 characters but normalizes to the 11-character
			// "98912123456", so it fails.
			errors.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.mobile")));
		}

		return errors;
	}

	@Override
	public final void handleCommand2(MenuCommand k, ActionListener screen) {
		if (k == Commands.continueCommand) {
			StringBuffer buffer = new StringBuffer();
			// The extra data is the device info and the normalized mobile, joined by "#".
			buffer.append(FilterCode.deviceInfo()).append("#");
			buffer.append(normalizeMobile(this.mobileField.getDisplayText()));
			RequestSender.sendRequest(
				new RequestMessage(
					"66",
					this.accounts[this.accountNumberField.getSelectedIndex()].kind,
					this.accounts[this.accountNumberField.getSelectedIndex()].formatNumber(),
					this.passwordField.getDisplayText(),
					null,
					buffer.toString()),
				this);
		} else {
			// Any command other than continue returns to the screen that opened this one.
			ActionListener previous = previousScreen;
			SepahMIDlet.getInstance().showScreen(previous);
		}
	}

	@Override
	public final void process(RequestMessage g) {
		Tokenizer b = new Tokenizer(g.getExtraData(), "#");

		// Reply tokens are read in order: the first becomes the name of setting 10 and the second
		// the value of setting 1, and each is saved at once.
		ReceiptRecord q = Config.getSetting(10);
		q.setName(b.nextToken());
		SettingsStore.save(q);

		ReceiptRecord q2 = Config.getSetting(1);
		q2.setValue(b.nextToken());
		SettingsStore.save(q2);

		Dialogs.showSuccessWithListener(
			MessageStrings.formatMessage("message.success", MessageStrings.getMessage("menu.changeMobile"))
				+ '\n'
				+ MessageStrings.getMessage("body.resetFactory"),
			new RecordStoreCleaner(this));
	}
}
