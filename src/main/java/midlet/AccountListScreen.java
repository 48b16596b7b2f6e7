/*
 * Shows each profile's account details: a type line, the account number, the card number and a
 * derived full number. The constructor checks for profiles with the sepahCard flag set and no
 * shortNumber. If there are any, it sends a paged "51" request. Otherwise every profile is filled
 * locally and shown at once. process reads each reply page, fills and appends the listed profiles,
 * and asks whether to fetch more. startIndex and pageSize carry the paging position from process
 * to the next requestPage call.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class AccountListScreen extends BaseScreen {

	/**
	 * This is used to proceed requests send task of profiles in a chunk and in
	 * a progressive way. <code>startIndex</code> value indicates the start
	 * index of the list of profiles index. The requests internal fields carries
	 * the indices of to be sent profiles.
	 */
	private int startIndex = 0;


	/**
	 * The number of items in the last received page.
	 */
	private int pageSize = 0;
	
	/**
	 * Screen shown on back, on a zero-total reply and on any command the paging handler does not
	 * recognise.
	 */
	private ActionListener previousScreen;

	public AccountListScreen(ActionListener previousScreen) {
		super(MessageStrings.getString("menu.numbers"));

		this.previousScreen = previousScreen;

		if (Config.hasMultipleProfiles()) {
			showMessage(MessageStrings.getString("menu.numbers"), false);
		}

		addCommand(Commands.backCommand);
		addCommand(Commands.updateCommand);

		boolean updateNeeded = false;
		// Profiles that need a server lookup are skipped here. The others are filled with no short
		// number, which sets shortNumber to the "global.hasnot" text only if it is still null.
		for (int i = 0; i < Config.getProfiles().length; i++) {
			if (Config.getProfiles()[i].sepahCard
					&& Config.getProfiles()[i].account.shortNumber == null) {
				updateNeeded = true;
			} else {
				fillAccountDetails(Config.getProfiles()[i].account, null);
			}
		}

		// In the request branch nothing is added or shown here; process adds rows and shows the
		// screen once the reply arrives.
		if (updateNeeded) {
			requestPage();
		} else {
			for (int i = 0; i < Config.getProfiles().length; i++) {
				addAccountDetails(Config.getProfiles()[i].account);
			}

			SepahMIDlet.getInstance().showScreen(this);
		}
	}

	private void addAccountDetails(CardNumber accountNumber) {
		// Kind "02" shows the account field under the branch-name label. Other kinds show a type
		// name looked up under "account." plus the prefix.
		if (accountNumber.kind.equals("02")) {
			addText(
					MessageStrings.getString("label.branchName"),
					StyleRegistry.centertitlestringstyle);

			addText(accountNumber.account, StyleRegistry.centerstringstyle);
		} else {
			addText(
					MessageStrings
							.getString("label.exactAccountType"),
					StyleRegistry.centertitlestringstyle);

			addText(MessageStrings.getString(new StringBuffer()
					.append("account.").append(accountNumber.prefix)
					.toString()), StyleRegistry.centerstringstyle);
		}
		
		addText(MessageStrings.getString("label.accountNumber"), StyleRegistry.centertitlestringstyle);
		addText(accountNumber.getDisplayValue(), StyleRegistry.centerstringstyle);

		addText(MessageStrings.getString("label.cardNumber"), StyleRegistry.centertitlestringstyle);
		// shortNumber must be non-null here; fillAccountDetails guarantees that. The placeholder
		// text is shown as is, and a real number is grouped with dashes.
		if (accountNumber.shortNumber.equals(MessageStrings.getString("global.hasnot"))) {
			addText(accountNumber.shortNumber, StyleRegistry.centerstringstyle);
		}else {
			addText(ChequeBookInfo.groupWithDashes(accountNumber.shortNumber,'-'), StyleRegistry.centerstringstyle);
		}

		addText(
				MessageStrings.getString("label.shabaNumber"),
				StyleRegistry.centertitlestringstyle);

		addText(accountNumber.fullNumber, StyleRegistry.centerstringstyle);

		addString("\n ");
	}

	/**
	 * Builds card.fullNumber from the parts the kind selects, after length checks, through
	 * IbanUtils.buildIbanFromSource. Any exception makes it the "global.hasnot" text. A real
	 * shortNumber also marks the card and stores it.
	 */
	private static void fillAccountDetails(CardNumber card, String shortNumber) {
		String data;
		String fullNumber;

		try {
			String prefixFivePositions = card.bank;
			String chequeNumberField = card.number;
			String branchName = card.prefix;

			// The kind is parsed as an integer, so "02" selects case 2. A non-numeric kind throws
			// and ends in the placeholder.
			switch (Integer.parseInt(card.kind)) {
			case 0:
				chequeNumberField = ChequeBookInfo
						.stripLeadingZeros(chequeNumberField.trim());
				branchName = ChequeBookInfo.stripLeadingZeros(branchName
						.trim());

				// Example: number "0001234567890" loses its leading zeros to "1234567890" (10
				// digits, accepted). It is padded to 13, placed after the branch padded to 2, and
				// the 15 characters are padded to 19.
				if (chequeNumberField.length() < 10 || chequeNumberField.length() > 13) {
					throw new Exception();
				}
				
				fullNumber = ChequeBookInfo.padLeft(new StringBuffer()
						.append(ChequeBookInfo.padLeft(branchName, 2)).append(
								ChequeBookInfo.padLeft(chequeNumberField, 13))
						.toString(), 19);
				break;
			case 1:
				chequeNumberField = ChequeBookInfo
						.stripLeadingZeros(chequeNumberField.trim());
				
				if (chequeNumberField.length() < 16 || chequeNumberField.length() > 19) {
					throw new Exception();
				}

				fullNumber = ChequeBookInfo.padLeft(chequeNumberField, 19);
				break;
			case 2:
				chequeNumberField = ChequeBookInfo
						.stripLeadingZeros(chequeNumberField.trim());
				
				prefixFivePositions = ChequeBookInfo.stripLeadingZeros(prefixFivePositions
						.trim());
				// The widths 4, 2 and 13 add up to 19, matching the padded length in the other
				// cases.
				if (chequeNumberField.length() < 4 || chequeNumberField.length() > 13 || prefixFivePositions.length() > 4) {
					throw new Exception();
				}
				
				fullNumber = new StringBuffer().append(
						ChequeBookInfo.padLeft(prefixFivePositions, 4))
						.append(ChequeBookInfo.padLeft(branchName, 2)).append(
								ChequeBookInfo.padLeft(chequeNumberField, 13))
						.toString();
				break;
			case 3:
				chequeNumberField = ChequeBookInfo
						.stripLeadingZeros(chequeNumberField.trim());
				
				// The bank code is the constant "015", so this length check depends only on that
				// constant. The widths 3, 6 and 10 add up to 19.
				String bankCode = ChequeBookInfo.stripLeadingZeros("015".trim());
				prefixFivePositions = ChequeBookInfo.stripLeadingZeros(prefixFivePositions
						.trim());
				
				if (chequeNumberField.length() < 3 || chequeNumberField.length() > 10 
						|| bankCode.length() > 3 || prefixFivePositions.length() > 6) {
					throw new Exception();
				}
				
				fullNumber = new StringBuffer()
						.append(
								ChequeBookInfo.padLeft(bankCode, 3))
						.append(ChequeBookInfo.padLeft(prefixFivePositions, 6))
						.append(
								IbanUtils.padLeft(chequeNumberField, 10,
										' ')).toString();
				break;
			case 6:
				chequeNumberField = ChequeBookInfo
						.stripLeadingZeros(chequeNumberField.trim());
				branchName = ChequeBookInfo.stripLeadingZeros(branchName
						.trim());
				
				if (chequeNumberField.length() < 10 || chequeNumberField.length() > 16) {
					throw new Exception();
				}
				
				fullNumber = ChequeBookInfo
						.padLeft(
								new StringBuffer().append(
										ChequeBookInfo.padLeft(branchName, 2))
										.append(
												ChequeBookInfo.padLeft(
														chequeNumberField, 16))
										.toString(), 19);
				break;
			case 12:
				chequeNumberField = ChequeBookInfo
						.stripLeadingZeros(chequeNumberField.trim());

				bankCode = ChequeBookInfo.stripLeadingZeros("015".trim());
				
				if (chequeNumberField.length() < 3 || chequeNumberField.length() > 16 
						|| bankCode.length() > 3) {
					throw new Exception();
				}
				
				fullNumber = new StringBuffer()
						.append(
								ChequeBookInfo.padLeft(bankCode, 3))
						.append(IbanUtils.padLeft(chequeNumberField, 16, ' '))
						.toString();
				break;
				
			case 13:
				// A value that is already a valid IBAN is kept. Otherwise one is built from the
				// prefix and number. Its first two characters are uppercased and the rest
				// compressed before the default case pads it to 19.
				String ibanValue = ""; 
				
				if (IbanUtils.isValidIban(chequeNumberField)){
					ibanValue = chequeNumberField;
				}else{
					ibanValue = IbanUtils.buildIbanFromParts(1, "015", prefixFivePositions,
						chequeNumberField);
				}
				chequeNumberField = new StringBuffer()
						.append(ibanValue.substring(0, 2).toUpperCase())
						.append(IbanUtils.compressNumber(ibanValue.substring(2)))
						.toString();
				// falls through: the normalized value is padded below
			default:
				fullNumber = ChequeBookInfo.padLeft(chequeNumberField, 19);
				break;
			}

			data = IbanUtils.buildIbanFromSource(1,
					card.kind, fullNumber);
		} catch (Exception e) {
			// Length rule failures, parse errors and IBAN helper errors all end here, which leaves
			// data null and gives the placeholder below.
			Injected.handleCatchThrowable(e);
			data = null;
		}
		String account;

		if (data == null) {
			account = MessageStrings.getString("global.hasnot");
		} else {
			account = data;
		}

		card.fullNumber = account;

		// A null shortNumber or "0" does not count as an account. In that case any shortNumber
		// already set is kept, and only a missing one becomes the placeholder.
		if (shortNumber != null && !shortNumber.equals("0")) {
			card.hasAccount = true;
			card.shortNumber = shortNumber;

			AccountStore.updateAccount(card);
		} else if (card.shortNumber == null) {
			card.shortNumber = MessageStrings.getString("global.hasnot");
		}
	}

	/**
	 * The payload starts with the index of the next profile to ask for, followed by the joined
	 * profile names. Example: after a page with start 0 and size 5 it starts with "5"; after the
	 * update command resets both fields it starts with "0".
	 */
	private void requestPage() {
		StringBuffer sb = new StringBuffer(String.valueOf(startIndex
				+ pageSize));
		sb.append(Config.joinProfileNames());

		RequestSender.sendRequest(new RequestMessage("51", sb.toString()),
				this);
	}

	@Override
	public final void onCommand(String command) {
		// Command "41" recomputes only the current profile. It clears the screen and shows that
		// single profile's rows.
		if (command.equals("41")) {
			fillAccountDetails(Config.getCurrentProfile().account, null);
			refresh();
			addAccountDetails(Config.getCurrentProfile().account);

			SepahMIDlet.getInstance().showScreen(this);
		} else {
			super.showScreen(command, previousScreen);
		}
	}

	@Override
	public final Vector validate(MenuCommand command) {
		return null;
	}

	@Override
	public final void handleCommand2(MenuCommand command,
			final ActionListener nextScreen) {
		// Update restarts paging from zero. Yes, from the more-pages confirm, continues from
		// startIndex + pageSize. No shows the rows gathered so far. Any other command returns to
		// previousScreen.
		if (command == Commands.updateCommand) {
			startIndex = 0;
			pageSize = 0;
			requestPage();
		} else if (command == Commands.yesCommand) {
			requestPage();
		} else if (command == Commands.noCommand) {
		
			SepahMIDlet.getInstance().showScreen(this);
		} else {
			SepahMIDlet.getInstance().showScreen(previousScreen);
		}
	}

	@Override
	public final void process(RequestMessage replyMessage) {
		String replyData = replyMessage.getExtraData();
		// Reply layout: total#start#pageSize, then pairs of profile index and short number.
		Tokenizer tk = new Tokenizer(replyData, "#");
		String tmp = tk.nextToken();
		int totalSize = Integer.parseInt(tmp);

		// A zero total returns to previousScreen without showing this screen.
		if (totalSize == 0) {

			SepahMIDlet.getInstance().showScreen(previousScreen);
			return;
		}

		this.startIndex = Integer.parseInt(tk.nextToken()); // start index
		this.pageSize = Integer.parseInt(tk.nextToken()); // page size

		// Only the first page clears the screen, so later pages append below the earlier rows.
		if (startIndex == 0) {
			refresh();
		}

		int profIdx;
		int count = this.startIndex + this.pageSize;

		// Reads up to pageSize pairs and stops early if the reply holds fewer.
		for (int i = this.startIndex; i < count; i++) {
			if (!tk.hasMoreTokens()) {
				break;
			}

			profIdx = Integer.parseInt(tk.nextToken());

			CardNumber profileAccount = Config.getProfile(profIdx).account;

			fillAccountDetails(profileAccount, tk.nextToken());
			addAccountDetails(profileAccount);
		}

		// Example: total 12, start 5, size 5 gives 10 < 12. The confirm shows 12 and 10, and Yes
		// requests from index 10.
		if (this.startIndex + this.pageSize < totalSize) {
			Dialogs
					.showConfirm(
							null,
							MessageStrings
									.getString(
											"body.more",
											new String[] {
													String.valueOf(totalSize),
													String
															.valueOf(this.startIndex
																	+ this.pageSize) }),
							(CommandListener2) this);
		} else {

			SepahMIDlet.getInstance().showScreen(this);
		}
	}
}
