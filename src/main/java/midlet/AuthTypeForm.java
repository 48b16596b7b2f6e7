/*
 * Lets the user choose how to receive an authorization code (email, SMS or IVR), sends the choice
 * as request "14", and acts on the reply. The constructor fills a popup list from the profile's
 * flag string and keeps optionCodes in step with it, so a list index maps to the code to send. A
 * reply on channel "32" or "33" rebuilds the form with the code just tried as the threshold. Any
 * other reply opens AuthConfirmForm with the reply's extra data. Cancel returns to the parent
 * screen.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class AuthTypeForm extends BaseScreen {

	private String authCode;
	private ActionListener parentScreen;
	private ActionListener backScreen;
	private String accountNumber;
	private String bankCode;
	private String referenceNumber;
	private String cardNumber;
	private String pin;
	private String authFlags;
	private ChoiceGroup authTypeList;
	/**
	 * One character per list entry, in list order: '1' for email, '2' for SMS, '3' for IVR.
	 */
	private StringBuffer optionCodes = new StringBuffer();

	public AuthTypeForm(ActionListener parent, ActionListener back, String number, String bank, String ref, String card,
			String code, String type, String flags)
			throws NoAuthTypeException {
		super(number);
		this.parentScreen = parent;
		this.backScreen = back;
		this.accountNumber = number;
		this.bankCode = bank;
		this.referenceNumber = ref;
		this.cardNumber = card;
		this.pin = code;
		this.authFlags = flags;

		// Setting 4 holds the language; "fa" right-aligns the two intro texts.
		if (Config.getSetting(4).getName().equals("fa")) {
			addText(MessageStrings.getString("error.32"), StyleRegistry.rightStyle);
			addText(MessageStrings.getString("body.authType"), StyleRegistry.rightStyle);
		}
		else {
			addText(MessageStrings.getString("error.32"), StyleRegistry.leftStyle);
			addText(MessageStrings.getString("body.authType"), StyleRegistry.leftStyle);
		}

		authTypeList = new ChoiceGroup(null, 1, StyleRegistry.popupStyle);
		
		String flagText = Config.getCurrentProfile().authFlags;
		
		// An option is offered only if its code is above this first character and its flag
		// character is '1': second-last for email, third-last for SMS, fourth-last for IVR.
		// Example: type "1" with flags ending "1110" skips email and offers SMS and IVR. The flag
		// string needs at least four characters and type at least one.
		char optChar = type.charAt(0);
		if (flagText.charAt(flagText.length() - 2) == '1' && optChar < '1') {
			authTypeList.append(MessageStrings.getString("popup.email"), null, StyleRegistry.popupItemStyle);
			optionCodes.append('1');
		}
		if (flagText.charAt(flagText.length() - 3) == '1' && optChar < '2') {
			authTypeList.append(MessageStrings.getString("popup.sms"), null, StyleRegistry.popupItemStyle);
			optionCodes.append('2');
		}
		if (flagText.charAt(flagText.length() - 4) == '1' && optChar < '3') {
			authTypeList.append(MessageStrings.getString("popup.ivr"), null, StyleRegistry.popupItemStyle);
			optionCodes.append('3');
		}
		// An empty list means no option is enabled above the threshold; process catches this when
		// it rebuilds the form.
		if (authTypeList.size() <= 0) {
			throw new NoAuthTypeException();
		}
		authTypeList.setSelected(0, true);
		
		addItem(authTypeList);
		addCommand(Commands.continueCommand);
		addCommand(Commands.cancelCommand);
		addCommand(Commands.balanceCommand);
	}

	@Override
	public final Vector validate(MenuCommand command) {
		return null;
	}

	@Override
	public final void handleCommand2(MenuCommand command, ActionListener source) {
		if (command == Commands.balanceCommand) {
			BalanceScreen balance = new BalanceScreen(this);
			SepahMIDlet.getInstance().showScreen(balance);
		}
		else if (command == Commands.continueCommand) {
		    // Bit 14 of the profile flags gates the request; without it a not-activated failure is
		    // shown.
		    if (IbanUtils.isBitSet(14, Config.getCurrentProfile().flags)) {
				// The list holds only the options that were appended, so index 0 is not always
				// email. Email sends "1", SMS sends "2" and IVR sends "3", as AuthConfirmForm reads them.
				authCode = String.valueOf(optionCodes.charAt(authTypeList.getSelectedIndex()));
                StringBuffer extraData = new StringBuffer();
                // Bank "48" is sent as "06" and "90" as "09"; other codes pass through unchanged.
                // "#" and the reference number follow, so bank "90" with reference "7" gives
                // "09#7".
                if (bankCode.equals("48")) {
                	extraData.append("06");
                }
                else if (bankCode.equals("90")) {
                    extraData.append("09");
                }
                else {
                	extraData.append(bankCode);
                }
                extraData.append("#").append(referenceNumber);
		        RequestSender.sendRequest(new RequestMessage("14", cardNumber, pin, null, authCode,
		        		extraData.toString()), this);
		    }
		    else {
		        Dialogs.showFailure(null, MessageStrings.getFormatted("error.notActivated", 
		                MessageStrings.getString("header.getPassword")), this);
		    }
		}
		else if (command == Commands.cancelCommand) {
			ActionListener parent = parentScreen;
			SepahMIDlet.getInstance().showScreen(parent);
		}
	}

	@Override
	public final void process(RequestMessage response) {
	    // The rebuilt form uses authCode as its threshold, so after SMS ("2") only IVR can remain;
	    // with nothing left, the noAuthType failure leads back to the parent.
	    if ("33".equals(response.getChannel()) || "32".equals(response.getChannel())) {
            try {
    			AuthTypeForm dialog = new AuthTypeForm(parentScreen, backScreen, accountNumber, bankCode, referenceNumber, cardNumber,
    					pin, authCode, authFlags);
    			SepahMIDlet.getInstance().showScreen(dialog);
            }
            catch (NoAuthTypeException ex) {
            	Injected.handleCatchThrowable(ex);
            	Dialogs.showFailure(null, MessageStrings.getString("error.noAuthType"), parentScreen);
            }
	    }
	    else {
	        String code = response.getExtraData();
	
			AuthConfirmForm dialog = new AuthConfirmForm(parentScreen, backScreen, accountNumber, bankCode, referenceNumber, cardNumber,
					pin, authCode, authFlags, code);
			SepahMIDlet.getInstance().showScreen(dialog);
	    }
	}
}
