/*
 * Fetches the last charge purchase with request "57" and shows its details in a success dialog. A
 * debit profile first shows a second password field and continue, which sends "57" with that
 * password; any other profile sends "57" from the constructor without showing this screen. Replies
 * reach process and errors reach onCommand; every outcome ends on parentScreen except invalid card
 * input, which stays here.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class LastChargeScreen extends BaseScreen
{
	private InputTextField secondPasswordField =
		new InputTextField(
			MessageStrings.getMessage("label.secondPassword"),
			null,
			12,
			javax.microedition.lcdui.TextField.PASSWORD
				| javax.microedition.lcdui.TextField.NUMERIC,
			StyleRegistry.passwordInputStyle);

	private ActionListener parentScreen;

	public LastChargeScreen(ActionListener parent)
	{
		super(MessageStrings.getMessage("menu.lastCharge"));
		parentScreen = parent;
		if (Config.getCurrentProfile().isDebit())
		{		
			addItem(secondPasswordField);
			addCommand(Commands.continueCommand);
			SepahMIDlet.getInstance().showScreen(this);
		}
		else
		{
			RequestSender.sendRequest(
				new RequestMessage("57", null),
				this);
		}

		// Back is added in both branches, after the screen is shown or the request is sent.
		addCommand(Commands.backCommand);
	}

	/**
	 * On a debit profile "01", "02", "46" and "47" are shown as invalid card input over this
	 * screen; "41" shows body.noCharge naming card or account and returns to parentScreen; any
	 * other code goes to showScreen with parentScreen.
	 */
	public void onCommand(String _error)
	{
		if (Config.getCurrentProfile().isDebit()
			&& (_error.equals("01")
				|| _error.equals("02")
				|| _error.equals("46")
				|| _error.equals("47")))
		{
			Dialogs.showFailure(
				null,
				MessageStrings.getMessage("error.invalidCardInput"),
				this);
		}
		else if (_error.equals("41"))
		{

			Dialogs.showInfo(
				null,
				MessageStrings.formatMessageWithKey(
					"body.noCharge",
					(Config.getCurrentProfile().isDebit()
							? "param.card"
							: "param.account")),
				parentScreen);
		}
		else
			showScreen(_error, parentScreen);
	}

	/**
	 * At least five digits of second password are required; this form holds no other input.
	 */
	public Vector validate(MenuCommand cmd)
	{
		Vector errors = new Vector();

		//Check secondPassword
		String secondPasswordLabel =
			MessageStrings.getMessage("param.secondPassword");
		if (secondPasswordField.getTextLength() == 0)
			errors.addElement(
				MessageStrings.formatMessage(
					"error.isRequired",
					secondPasswordLabel));
		else if (secondPasswordField.getTextLength() < 5)
			errors.addElement(
				MessageStrings.formatMessage(
					"error.invalid",
					secondPasswordLabel));

		return errors;
	}

	public void handleCommand2(MenuCommand cmd, ActionListener from)
	{
		if (cmd == Commands.continueCommand)
		{
			RequestSender.sendRequest(
				new RequestMessage(
					"57",
					secondPasswordField.getDisplayText(),
					null,
					null,
					null),
				this);
		}
		else
		//cmd = Commands.backCommand
		{
			ActionListener temp = parentScreen;

			SepahMIDlet.getInstance().showScreen(temp);
		}
	}

	/**
	 * Reply fields in order: reference, charge type, serial, code, amount, gate and date,
	 * separated by '#'.
	 */
	public void process(RequestMessage _request)
	{
		String referNo, chargeType, chargeSerial, chargeCode, chargeAmount,
			gate, date;

		Tokenizer tokenizer = new Tokenizer(_request.getExtraData(), "#");
		referNo = tokenizer.nextToken();
		chargeType = tokenizer.nextToken();
		chargeSerial = tokenizer.nextToken();
		chargeCode = tokenizer.nextToken();
		chargeAmount = tokenizer.nextToken();
		gate = tokenizer.nextToken();
		date = tokenizer.nextToken();

		// refresh runs and continue is removed before the dialog, so the password step is not
		// offered again.
		refresh();
		removeCommand(Commands.continueCommand);

		StringBuffer message = new StringBuffer(64);

		// Debit profiles label the first field as a reference number, others as a pursuit code.
		if (Config.getCurrentProfile().isDebit())
		{
			message.append(
				MessageStrings.formatMessage("body.referNo", referNo));
		}
		else
		{
			message.append(
				MessageStrings.formatMessage("body.pursuit", referNo));
		}
		message.append("\n\n");

		message.append(MessageStrings.getMessage("label.chargeType"));
		message.append(" ");
		// The charge type is looked up as the key "operator." plus its code; e.g. type "1" reads
		// "operator.1".
		message.append(
			MessageStrings.getMessage("operator." + chargeType));
		message.append("<b>");

		message.append(MessageStrings.getMessage("label.chargeCode"));
		message.append(" ");
		message.append(chargeCode);
		message.append("\n");

		message.append(MessageStrings.getMessage("label.chargeSerial"));
		message.append(" ");
		message.append(chargeSerial);
		message.append("\n");

		message.append(MessageStrings.getMessage("label.chargeAmount"));
		message.append(" ");
		message.append(ChequeBookInfo.formatAmount(chargeAmount));
		message.append("\n");

		message.append(MessageStrings.getMessage("label.by"));
		message.append(" ");
		message.append(MessageStrings.getGateName(gate));
		message.append("\n");

		message.append(MessageStrings.getMessage("label.date"));
		message.append(" ");
		message.append(ChequeBookInfo.formatDate(date));
		message.append("\n");

		Dialogs.showSuccess(null, message.toString(), parentScreen);
	}
}
