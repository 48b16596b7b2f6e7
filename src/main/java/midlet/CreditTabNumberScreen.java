/*
 * Form that collects a count (for type "93", a bill number) and, on a debit profile, a second
 * password, then builds a "size#flag#flag#" action and hands it to TransactionListForm with the
 * transaction type. The type picks the title, and only type "04" offers the report settings
 * command, which opens LogSettingsForm on the receipt record whose name and value give the two
 * flags.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class CreditTabNumberScreen extends BaseScreen3
{
	private String titleText = null;

	/**
	 * Record read from config setting 11; its name and value are each compared with "yes" to build
	 * the action's two flags.
	 */
	private ReceiptRecord receipt =
		new ReceiptRecord(Config.getSetting(11));

	/**
	 * Holds the count that opens the action; for type "93" it is relabelled as the bill number and
	 * allowed 12 digits.
	 */
	private InputTextField sizeField =
		new InputTextField(
			MessageStrings.getMessage("label.size"),
			null,
			2,
			javax.microedition.lcdui.TextField.NUMERIC,
			StyleRegistry.numericInputStyle);

	private InputTextField secondPasswordField =
		new InputTextField(
			MessageStrings.getMessage("label.secondPassword"),
			null,
			12,
			javax.microedition.lcdui.TextField.PASSWORD
				| javax.microedition.lcdui.TextField.NUMERIC,
			StyleRegistry.passwordInputStyle);

	private ActionListener parentScreen;
	
	private String transactionType;

	public CreditTabNumberScreen(ActionListener parent, String _type)
	{
		super(null);
		
		parentScreen = parent;
		transactionType = _type;

		if (_type.equals("04"))
		{
			addCommand(Commands.settingOfReportCommand);

			titleText = MessageStrings.getMessage("menu.tab.num");
		}
		else if (_type.equals("93"))
			titleText = MessageStrings.getMessage("menu.credit.tab.id");
		else
			titleText = MessageStrings.getMessage("menu.credit.tab.num");
		setTitle(titleText);
		
		if (_type.equals("93"))
		{
			sizeField.setLabel(MessageStrings.getMessage("label.billDocNo"));
			sizeField.setMaxSize(12);
			addItem(sizeField);
			if (Config.getCurrentProfile().isDebit())
			{
				addItem(secondPasswordField);
			}
		}
		else if (Config.getCurrentProfile().isDebit())
		{
			// Debit without type "93": the count is fixed at 10, or 4 in SMS mode, and the field
			// is made uneditable and never added, so only the explanatory text is visible.
			addText(
				MessageStrings.getMessage("body.cardTransactionNumber")
					+ "\n",
				StyleRegistry.bodyTextStyle);

			int numberLength = 10;
			if (Config.isSmsMode())
			{
				numberLength = 4;
			}
			sizeField.applyConstraints(
				javax.microedition.lcdui.TextField.UNEDITABLE);
			sizeField.setText(String.valueOf(numberLength));

			addItem(secondPasswordField);
		}
		else
		{
			if (Config.isSmsMode())
			{
				addText(
					MessageStrings.getMessage("body.transactionNumber")
						+ "\n",
					StyleRegistry.bodyTextStyle);

				sizeField.applyConstraints(
					javax.microedition.lcdui.TextField.UNEDITABLE);
				sizeField.setText("4");
			}
			else
			{
				// Non-debit outside SMS mode: the field is editable and starts at 9.
				sizeField.setText("9");
				addItem(sizeField);
			}
		}
		
		addCommand(Commands.continueCommand);
		
		addCommand(Commands.backCommand);
	}

	public Vector validate(MenuCommand cmd)
	{
		// The size check also covers a field that is not on screen; the constructor gives every
		// hidden size field a value, so only a user-cleared field fails.
		Vector errors = new Vector();

		if (sizeField.getTextLength() == 0)
		{
			errors.addElement(
				MessageStrings.formatMessage(
					"error.isRequired",
					MessageStrings.getMessage("param.size")));
		}
		else if (
			ChequeBookInfo.stripLeadingZeros(sizeField.getDisplayText()).equals(
				"0"))
		{
			errors.addElement(
				MessageStrings.formatMessage(
					"error.invalid",
					MessageStrings.getMessage("param.size")));
		}

		if (Config.getCurrentProfile().isDebit())
		{
			String titleLabel =
				MessageStrings.getMessage("param.secondPassword");
			if (secondPasswordField.getTextLength() == 0)
			{
				errors.addElement(
					MessageStrings.formatMessage("error.isRequired", titleLabel));
			}
			else if (secondPasswordField.getTextLength() < 5)
			{
				errors.addElement(
					MessageStrings.formatMessage("error.invalid", titleLabel));
			}
		}

		return errors;
	}

	public void handleCommand2(MenuCommand cmd, ActionListener from)
	{

		if (cmd == Commands.continueCommand)
		{
			StringBuffer actionBuffer = new StringBuffer();

			actionBuffer.append(sizeField.getDisplayText());
			actionBuffer.append("#");

			// Example: size "9", name "yes" and value "no" give "9#1#0#".
			actionBuffer.append(
				"yes".equals(receipt.getName()) ? "1" : "0");
			actionBuffer.append("#");
			
			actionBuffer.append(
				"yes".equals(receipt.getValue()) ? "1" : "0");
			actionBuffer.append("#");

			if (Config.getCurrentProfile().isDebit())
			{
				// Debit lists get the password and lead back to parentScreen; other lists lead
				// back to this screen.
				new TransactionListForm(parentScreen, titleText, transactionType,
						actionBuffer.toString(),
	    				secondPasswordField.getDisplayText());
			}
			else
			{
				new TransactionListForm(this, titleText, transactionType,
						actionBuffer.toString());
			}
		}
		else if (cmd == Commands.settingOfReportCommand)
		{
			LogSettingsForm logForm = new LogSettingsForm(this, receipt);
			SepahMIDlet.getInstance().showScreen(logForm);
		}
		else
		{
			// parent screen
			ActionListener temp = parentScreen;

			SepahMIDlet.getInstance().showScreen(temp);
		}
	}
}
