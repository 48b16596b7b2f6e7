/*
 * Keeps an in-memory array of saved payees of one type in step with the visible list rows and the
 * local PayeeRecord store. Rows are built by formatPayee with 1-based numbers, and each change to
 * the array is mirrored by adding, inserting or removing rows at the same index. While the array
 * is empty, a placeholder row sits at index 0. Server calls go through RequestSender with this
 * screen as listener: code 33 fetches payees in pages and code 60 deletes one, and process applies
 * each reply.
 */
package midlet;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

/**
 * Lists the saved payees of one type and lets the user add, edit, delete and update them.
 * 
 */
public final class PayeeListScreen extends ScreenBase
{
	/**
	 * totalCount, offset and pageCount come from the last code-33 reply and decide whether another
	 * page is offered.
	 */
	private int totalCount = 0;
	private int offset = 0;
	private int pageCount = 0;
	private byte payeeType = 0;
	/**
	 * count and suffixes are set by the update command: how many payees were described, and their
	 * "#"-joined value tails.
	 */
	private int count = 0;
	private String suffixes = null;
	private ActionListener parent;
	private Payee[] payees;


	/**
	 * Creates and initializes this screen.
	 * 
	 */
	public PayeeListScreen(final ActionListener parent, final byte payeeType)
	{
		super(null, 3);

		this.parent = parent;
		this.payeeType = payeeType;

		if (payeeType == 3)
			setTitle(MessageStrings.get("popup.account.intensive"));
		else if (payeeType == 4)
			setTitle(MessageStrings.get("popup.account.non.intensive"));
		else if (payeeType == 1)
			setTitle(MessageStrings.get("popup.card.sepah"));
		else if (payeeType == 2)
			setTitle(MessageStrings.get("popup.card.other"));
		else
			setTitle(MessageStrings.get("popup.sheba"));

		// Loads only records of this screen's type for the current profile's account.
		payees = PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[]{this.payeeType});

		for (int number = 0; number < payees.length; ++number)
			appendItem(formatPayee(number + 1, payees[number]), null, StyleRegistry.listItemStyle);

		// The placeholder becomes row 0, which addPayee and process remove when the first payee
		// arrives.
		if (payees.length == 0)
			append3(MessageStrings.get("body.noSavedInfo"), (Image) null);

		// Adding is offered unless the profile is a debit one, or the type is 5 while SMS mode is
		// on.
		if (!Config.getCurrentProfile().isDebit() && (payeeType != 5 || !Config.isSmsMode()))
			addCommand(Commands.addCommand);

		if (payees.length > 0)
		{
			addCommand(Commands.editCommand);
			addCommand(Commands.deleteCommand);		
		}

		addCommand(Commands.updateCommand);
		addCommand(Commands.backCommand);

		setLabel((MenuCommand) null);
	}


	/**
	 * These static accessors expose the private paging and request state to other classes in the
	 * package.
	 */
	static int offsetOf(final PayeeListScreen screen)
	{
		return screen.offset;
	}


	static void openScreen(final PayeeListScreen screen, final ActionListener target)
	{
		SepahMIDlet.getInstance().showScreen(target);
	}


	static int pageCountOf(final PayeeListScreen screen)
	{
		return screen.pageCount;
	}


	/**
	 * Two-line row: "N -   date", then the payee's display number.
	 */
	private static String formatPayee(final int number, final Payee payee)
	{
		final StringBuffer buffer = new StringBuffer();
		buffer.append(number).append(" -   ").append(payee.date).append("\n");
		buffer.append(payee.getDisplayNumber());

		return buffer.toString();
	}


	static byte payeeTypeOf(final PayeeListScreen screen)
	{
		return screen.payeeType;
	}


	static int countOf(final PayeeListScreen screen)
	{
		return screen.count;
	}


	static String suffixesOf(final PayeeListScreen screen)
	{
		return screen.suffixes;
	}


	static ActionListener parentOf(final PayeeListScreen screen)
	{
		return screen.parent;
	}


	/**
	 * Inserts a row at index number, labelled number + 1.
	 */
	public final void refreshPayee(final int number, final Payee payee)
	{
		insert(number, formatPayee(number + 1, payee), null, StyleRegistry.listItemStyle);
	}


	@Override
	public final void handleCommand(MenuCommand menuCommand)
	{
		if (menuCommand == Commands.updateCommand)
		{
			StringBuffer buffer = new StringBuffer();
			count = payees.length;

			final boolean smsMode = Config.isSmsMode();
			int number = 0;

			for (; number < count && (!smsMode || number < 7); ++number)
			{
				// Each payee contributes "#" plus at most the last 7 characters of its value, and
				// SMS mode caps the list at 7 payees. Example: "1234567890" gives index 3 and
				// "#4567890"; "123" gives index 0 and "#123".
				int index = payees[number].value.length() - 7;
				if (index < 0)
					index = 0;

				buffer.append("#");
				buffer.append(payees[number].value.substring(index, payees[number].value.length()));
			}

			suffixes = buffer.toString();

			// count is cut to the payees actually described, so the header matches the suffixes.
			if (number < count)
				count = number;

			buffer = new StringBuffer();
			// The body is offset#type#count followed by the suffixes, for example
			// "0#3#2#4567890#0012345" for two payees of type 3.
			buffer.append(offset).append("#").append(payeeType).append("#").append(count).append(suffixes);
			final RequestMessage requestMessage = new RequestMessage("33", buffer.toString());
			RequestSender.sendRequest(requestMessage, this);
		}
		else if (menuCommand == Commands.addCommand)
		{
			AddPayeeForm addPayee = new AddPayeeForm(this, payees, payeeType);
			SepahMIDlet.getInstance().showScreen(addPayee);
		}
		else if (menuCommand == Commands.editCommand)
		{
			EditPayeeScreen editPayee = new EditPayeeScreen(this, payees, getSelectedIndex());
			SepahMIDlet.getInstance().showScreen(editPayee);
		}
		else if (menuCommand == Commands.deleteCommand)
		{
			String payeeName;

			// Types 3 and 4 use the account wording, 1 and 2 the card wording, and anything else
			// the sheba wording, matching the titles chosen in the constructor.
			if (payeeType == 3 || payeeType == 4)
				payeeName = "param.deletePayeeAccount";
			else if (payeeType == 1 || payeeType == 2)
				payeeName = "param.deletePayeeCard";
			else
				payeeName = "param.deletePayeeSheba";

			Dialogs.showConfirm(null, MessageStrings.getWithParamKey("body.confirm", payeeName), this);
		}
		else if (menuCommand == Commands.yesCommand)
		{
			final Payee payee = payees[getSelectedIndex()];
			StringBuffer buffer = new StringBuffer();
			// Only the request is sent here. The local record and row are removed in process once
			// the code-60 reply arrives.
			buffer.append(payee.typeCode).append("#").append(payee.format());
			final RequestMessage requestMessage = new RequestMessage("60", buffer.toString());
			RequestSender.sendRequest(requestMessage, this);
		}
		else if (menuCommand == Commands.noCommand)
		{
			ActionListener screen = this;
			SepahMIDlet.getInstance().showScreen(screen);
		}
		else if (menuCommand == Commands.backCommand)
		{
			ActionListener screen = parent;
			SepahMIDlet.getInstance().showScreen(screen);
		}
	}


	/**
	 * Grows the array by one and appends a row numbered with the new length. For the first payee,
	 * the placeholder still at index 0 is removed so the new row takes its place, and edit and
	 * delete become available.
	 */
	public final void addPayee(final Payee payee)
	{
		final Payee[] newArray = new Payee[payees.length + 1];
		System.arraycopy(payees, 0, newArray, 0, payees.length);
		newArray[payees.length] = payee;
		payees = newArray;

		appendItem(formatPayee(payees.length, payee), null, StyleRegistry.listItemStyle);

		if (payees.length == 1)
		{
			removeItem(0);
			addCommand(Commands.editCommand);
			addCommand(Commands.deleteCommand);
		}
	}


	@Override
	public final void handleAction(final String transactionCode, final String replyCode)
	{
		// A code-60 reply skips the branches below and goes straight to the inherited handling.
		if (transactionCode.equals("60"));
		else if (parent instanceof TransferScreen)
		{
			// Under a transfer screen, reply 206 returns to it and any other reply reloads its
			// payees; either way the inherited handling is skipped.
			if (replyCode.equals("206"))
			{
				ActionListener transferScreen = parent;
				SepahMIDlet.getInstance().showScreen(transferScreen);
			}
			else
				((TransferScreen) parent).reloadPayees();

			return;
		}
		else if (replyCode.equals("41"))
		{
			Dialogs.showFailure(null, MessageStrings.getWithParamKey("body.noPayee", (payeeType == 2 || payeeType == 1 ? "param.card" : "param.account")), this);
			return;
		}

		super.handleAction(transactionCode, replyCode);
	}


	@Override
	public final void process(final RequestMessage message)
	{
		if (message.getTransactionCode().equals("60"))
		{
			// The stored record is deleted by the payee's own index field, not by its list
			// position.
			PayeeRecord.deleteRecord(payees[getSelectedIndex()].index);
			final int number = getSelectedIndex();

			if (number >= 0 && number < payees.length)
			{
				// Closes the gap with two copies. Example: with length 4 and number 1, entry 0 is
				// copied, then entries 2..3 move into 1..2.
				final Payee[] newArray = new Payee[payees.length - 1];

				if (number > 0)
					System.arraycopy(payees, 0, newArray, 0, number);

				if (number < payees.length - 1)
					System.arraycopy(payees, number + 1, newArray, number, payees.length - 1 - number);

				payees = newArray;
				removeItem(number);

				if (payees.length == 0)
				{
					removeCommand(Commands.editCommand);
					removeCommand(Commands.deleteCommand);
					append3(MessageStrings.get("body.noSavedInfo"), (Image) null);				
				}
				else
				{
					// renumber the items that moved up
					for (int number2 = number; number2 < payees.length; ++number2)
						insert(number2, formatPayee(number2 + 1, payees[number2]), null, StyleRegistry.listItemStyle);
				}
			}

			Dialogs.showSuccess(null, MessageStrings.getWithArg("message.success", MessageStrings.get("param.deletingPayee")), this);
		}
		else
		{
			final String payload = message.getExtraData();
			final Tokenizer tokens = new Tokenizer(payload, "#");

			// Reply tokens: totalCount, then, only if it is nonzero, offset and pageCount. Each
			// payee then has one skipped token, kind, typeCode, value, quaternary and date,
			// followed by two pairs of tokens joined with a space into tertiary and secondary.
			totalCount = Integer.parseInt(tokens.nextToken());
			Payee[] cache = null;
			int itemCount = 0;

			if (totalCount != 0)
			{
				offset = Integer.parseInt(tokens.nextToken());
				pageCount = Integer.parseInt(tokens.nextToken());

				if (payees == null || payees.length == 0)
				{
					// For a first page on an empty list, the array is sized to the page and the
					// placeholder row is dropped. Otherwise the old entries stay at the front and
					// itemCount starts after them.
					payees = new Payee[pageCount];
					removeItem(0);

					addCommand(Commands.editCommand);
					addCommand(Commands.deleteCommand);
				}
				else
				{
					cache = payees;
					payees = new Payee[cache.length + pageCount];
					System.arraycopy(cache, 0, payees, 0, cache.length);
					itemCount = cache.length;
				}

				// Runs at most pageCount times and stops early when the tokens run out; number
				// only bounds the loop.
				for (int number = offset, maxNumber = offset + pageCount; number < maxNumber && tokens.hasMoreTokens(); ++number)
				{
					tokens.nextToken();

					final Payee payee = new Payee();
					payee.kind = Byte.parseByte(tokens.nextToken());
					payee.title = Config.getCurrentProfile().account.formatNumber();
					payee.typeCode = tokens.nextToken();
					final String typeCode = payee.typeCode;
					final String value = tokens.nextToken();

					// Codes 00, 06 and 02 carry a two-character prefix, and 02 also carries a
					// four-character bank code. Example: "12004598765" splits into prefix "12", a
					// bank code taken from "0045", and value "98765".
					if (typeCode.equals("00") || typeCode.equals("06") || typeCode.equals("02"))
					{
						payee.prefix = value.substring(0, 2);
						payee.value = value.substring(2);

						if (typeCode.equals("02"))
						{
							payee.bankCode = ChequeBookInfo.stripLeadingZeros(payee.value.substring(0, 4));
							payee.value = payee.value.substring(4);
						}
					}
					else if (typeCode.equals("13"))
						payee.value = IbanUtils.packString(value);
					else
						payee.value = value;

					payee.quaternary = tokens.nextToken();
					payee.date = tokens.nextToken();
					payee.tertiary = tokens.nextToken() + " " + tokens.nextToken();
					payee.secondary = tokens.nextToken() + " " + tokens.nextToken();

					boolean ok = true;

					// A payee that matches an earlier entry on kind, typeCode and format() is
					// skipped without being saved. The check covers old entries and those already
					// added from this reply.
					for (int number2 = 0; number2 < itemCount; ++number2)
					{
						if (payees[number2] != null && payee.kind == payees[number2].kind && payee.typeCode.equals(payees[number2].typeCode) && payee.format().equals(payees[number2].format()))
						{
							ok = false;
							break;
						}
					}

					if (!ok)
						continue;

					PayeeRecord.save(payee);
					payees[itemCount] = payee;
					appendItem(formatPayee(itemCount + 1, payee), null, StyleRegistry.listItemStyle);
					++itemCount;
				}

				// Trims the array when duplicates or a short reply left unused slots, so no null
				// slots remain at the end.
				if (payees.length > itemCount)
				{
					cache = payees;
					payees = new Payee[itemCount];
					System.arraycopy(cache, 0, payees, 0, itemCount);
				}
			}

			// An empty result shows the no-payee failure. While offset + pageCount < totalCount
			// the user is asked to fetch more; for example, total 25 with offset 0 and page 10
			// passes "25" and "10". A complete list reloads a transfer parent or shows this screen
			// again.
			if (totalCount == 0)
				Dialogs.showFailure(null, MessageStrings.getWithParamKey("body.noPayee", (payeeType == 2 || payeeType == 1 ? "param.card" : "param.account")), this);
			else if (offset + pageCount < totalCount)
				Dialogs.showConfirm(null, MessageStrings.getWithArgs("body.more", new String[]{"" + totalCount, "" + (offset + pageCount)}), new PaymentConfirmListener(this));
			else if (parent instanceof TransferScreen)
				((TransferScreen) parent).reloadPayees();
			else
			{
				ActionListener transactionList = this;
				SepahMIDlet.getInstance().showScreen(transactionList);
			}
		}
	}
}
