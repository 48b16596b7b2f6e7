/*
 * Asks the user for a justification text before sending an authorization request, then reports the
 * reply. The constructor builds the prompt from authType, channel and sequence. validate requires
 * at least 5 characters unless the balance command is used. handleCommand2 hands a RequestMessage
 * and this form to RequestSender, and process handles a returned message. Replies on channel "32"
 * or "33" reopen an AuthTypeForm with the stored fields; any other reply is read as "#"-separated
 * fields, logged and shown as a success text. authType "89" skips the sequence line, the balance
 * command and all logging.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class AuthConfirmForm extends BaseScreen {

	@Override
	public final Vector validate(final MenuCommand command) {
		Vector vector;
		// Balance needs no justification, so it returns null; within this method every other
		// command gets the length check.
		if (command == Commands.balanceCommand) {
			vector = null;
		} else {
			vector = new Vector();
			final String message = MessageStrings
					.getMessage("param.justification");
			if (justificationField.getTextLength() == 0) {
				vector.addElement(MessageStrings.formatMessage(
						"error.isRequired", message));
			} else if (justificationField.getTextLength() < 5) {
				vector.addElement(MessageStrings.formatMessage("error.invalid",
						message));
			}
		}
		return vector;
	}

	@Override
	public final void handleCommand2(final MenuCommand menuCommand,
			final ActionListener back) {
		if (menuCommand == Commands.balanceCommand) {
			final BalanceScreen balanceScreen = new BalanceScreen(this);
			SepahMIDlet.getInstance().showScreen(balanceScreen);
		} else if (menuCommand == Commands.continueCommand) {
			// The last request field joins the invoice reference and the sequence; for example,
			// invoiceRef "A12" and sequence "3" give "A12#3".
			final StringBuffer sb = new StringBuffer(invoiceRef);
			sb.append("#");
			sb.append(sequence);
			RequestSender.sendRequest(new RequestMessage(authType,
					accountNumber, cardNumber, justificationField
							.getDisplayText(), channel, sb.toString()), this);
		} else {
			SepahMIDlet.getInstance().showScreen(backScreen);
		}
	}

	@Override
	public final void process(final RequestMessage requestMessage) {
		if ("33".equals(requestMessage.getChannel())
				|| "32".equals(requestMessage.getChannel())) {
			try {
				// The form is rebuilt from the stored fields. sequence is not passed on, and
				// reference is used only here.
				final AuthTypeForm authTypeForm = new AuthTypeForm(backScreen,
						returnScreen, title, authType, reference,
						accountNumber, cardNumber, channel, invoiceRef);
				SepahMIDlet.getInstance().showScreen(authTypeForm);
			} catch (NoAuthTypeException t) {
				Injected.handleCatchThrowable(t);
				Dialogs.showFailure(null, MessageStrings
						.getMessage("error.noAuthType"), backScreen);
			}
		} else {
			String pursuitCode = "";
			final Tokenizer tokenizer = new Tokenizer(requestMessage
					.getExtraData(), "#");
			// For types other than "89", the reply's fields are read in a fixed order: pursuit
			// code, an ignored field, the amount stored on the current profile, then two fields
			// passed to LogStore.writeLog. For example, "P7#x#5000#a#b" gives pursuit "P7", amount
			// "5000" and log fields "a" and "b".
			if (!authType.equals("89")) {
				pursuitCode = tokenizer.nextToken();
				tokenizer.nextToken();
				Config.getCurrentProfile().setAmount(tokenizer.nextToken());
				LogStore.writeLog(Config.getCurrentProfile().account.getDisplayValue(), authType,
						tokenizer.nextToken(), tokenizer.nextToken(),
						pursuitCode);
			}
			final StringBuffer sb = new StringBuffer();
			sb.append(MessageStrings.formatMessage("message.success", title));
			if (!authType.equals("89")) {
				sb.append("<b>");
				sb.append(MessageStrings.formatMessage("body.pursuit",
						pursuitCode));
				sb.append("\n");
				// A sixth field is shown as an extra pursuit line only for authType "11"; for
				// example, "P7#x#5000#a#b#S2" adds "S2".
				if (tokenizer.hasMoreTokens() && authType.equals("11")) {
					final String nextToken = tokenizer.nextToken();
					sb.append("<b>");
					sb.append(MessageStrings.formatMessage(
							"body.satnaPursuit", nextToken));
					sb.append("\n");
				}
			}
			// Success leads to returnScreen, while cancel and the other unmatched commands in
			// handleCommand2 lead to backScreen.
			Dialogs.showInfo(null, sb.toString(), returnScreen);
		}
	}

	/**
	 * Target of the success dialog; it is distinct from backScreen, which the fallback branch of
	 * handleCommand2 shows.
	 */
	private ActionListener returnScreen;
	private String title;
	private String authType;
	private String reference;
	private String accountNumber;
	private String cardNumber;
	private String channel;
	private String invoiceRef;

	private InputTextField justificationField;
	private ActionListener backScreen;
	private String sequence;

	public AuthConfirmForm(final ActionListener backScreen, final ActionListener returnScreen,
			final String title, final String authType, final String reference,
			final String accountNumber, final String cardNumber,
			final String channel, final String invoiceRef, final String sequence) {
		super(title);
		this.backScreen = backScreen;
		this.returnScreen = returnScreen;
		this.title = title;
		this.authType = authType;
		this.reference = reference;
		this.accountNumber = accountNumber;
		this.cardNumber = cardNumber;
		this.channel = channel;
		this.invoiceRef = invoiceRef;
		this.sequence = sequence;
		final StringBuffer sb = new StringBuffer();
		if (!this.authType.equals("89")) {
			sb.append(MessageStrings.getMessage("body.authTitle"));
			sb.append("\n");
		}
		String message = "";
		// Channels "1", "2" and "3" each pick a message key, and any other value leaves it empty.
		// The key name itself is passed as the argument for "body.authMsg".
		if ("1".equals(channel)) {
			message = "popup.email";
		} else if ("2".equals(channel)) {
			message = "popup.sms";
		} else if ("3".equals(channel)) {
			message = "popup.ivr";
		}
		sb.append(MessageStrings.getMessage("body.authMsg", message));
		if (!this.authType.equals("89")) {
			sb.append("\n");
			sb.append(MessageStrings.getMessage("label.sequence"));
			sb.append(this.sequence);
		}
		// Setting 4 equal to "fa" selects the right-to-left text style; any other value selects
		// left-to-right.
		if (Config.getSetting(4).getValue().equals("fa")) {
			this.addText(sb.toString(), StyleRegistry.rtlTextStyle);
		} else {
			this.addText(sb.toString(), StyleRegistry.ltrTextStyle);
		}
		justificationField = new InputTextField(null, null, 12, 65538,
				StyleRegistry.textFieldStyle);
		this.addItem(justificationField);
		this.addCommand(Commands.continueCommand);
		this.addCommand(Commands.cancelCommand);
		// Balance is offered only for types other than "89", and validate exempts it from the
		// justification check.
		if (!this.authType.equals("89")) {
			this.addCommand(Commands.balanceCommand);
		}
	}
}
