/*
 * Screen for paying a credit bill, run in one of two modes fixed when the object is built: status
 * mode when the current profile's account prefix is "22", entry mode otherwise. In entry mode the
 * user types a bill number and amount, continue sends a "91" inquiry, and the reply handled in
 * process swaps continue and balance for pay, which sends a "90" payment or, when profile flag bit
 * 14 is set, a "14" request. In status mode the constructor sends the "91" inquiry at once; pay
 * then shows an account picker and sets isPayingCredit, so continue sends "90" from the chosen
 * account. Only the "91" reply sets lastBillDocNo and lastAmount, and every payment path reads
 * them, so pay has to follow a successful inquiry.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class BillPayCreditScreen extends BaseScreen
{
    /**
     * Accounts shown in destinationField, filled by pay in status mode; the popup's selected index
     * is used as an index into this array, so both are built together in the same loop.
     */
    private CardNumber[] accountOptions;
    
    /**
     * Bill number from the last "91" reply in status mode, or from billDocNoField in entry mode;
     * it is the second part of every "08#..." payment action.
     */
    private String lastBillDocNo;
    
    /**
     * Amount to pay as a decimal string, set by the last "91" reply: the bill amount, or bill
     * amount plus extra cost when the extra cost does not trim to "0".
     */
    private String lastAmount;

    /**
     * Title chosen in the constructor and reused in the success message and in the auth forms.
     */
    private String titleText = null;

    /**
     * Set by payCommand in status mode and never cleared. Once it is set, continueCommand sends
     * the "90" payment instead of the "91" inquiry.
     */
    private boolean isPayingCredit = false;

    /**
     * Evaluated once, when the screen is built; a later profile change does not switch the mode of
     * a screen already open.
     */
    private boolean isCreditStatusMode =
        "22".equals(Config.getCurrentProfile().account.prefix);
    
    /**
     * Only added to the form in status mode, after pay.
     */
    private ChoiceGroup destinationField =
        new ChoiceGroup(
            MessageStrings.getMessage("label.destination"),
            javax.microedition.lcdui.Choice.POPUP,
            StyleRegistry.popup
        );
    
    private InputTextField billDocNoField =
        new InputTextField(
            MessageStrings.getMessage("label.billDocNo"),
            null, 20,
            javax.microedition.lcdui.TextField.NUMERIC,
            StyleRegistry.numericInputStyle
        );
    
    private InputTextField billAmountField =
        new InputTextField(
            MessageStrings.getMessage("label.billAmount"),
            null, 20,
            javax.microedition.lcdui.TextField.NUMERIC,
            StyleRegistry.numericInputStyle
        );
    
    /**
     * Shared by both modes and read as the password of "90" requests; relabelled as OTP when the
     * profile key is "4".
     */
    private InputTextField secondPasswordField =
        new InputTextField(
            MessageStrings.getMessage("label.secondPassword"),
            null, 12,
            javax.microedition.lcdui.TextField.PASSWORD
                | javax.microedition.lcdui.TextField.NUMERIC,
            StyleRegistry.passwordInputStyle
        );
    
    /**
     * Screen shown on back, after a successful payment and after some errors.
     */
    private ActionListener parentScreen;

    /**
     * In status mode nothing is shown here; the screen first appears when process handles the "91"
     * reply. Entry mode shows itself at the end of this constructor.
     */
    public BillPayCreditScreen(ActionListener parent)
    {
        super(null);
        
        parentScreen = parent;
        addCommand(Commands.backCommand);
        
        if (isCreditStatusMode)
        {
            titleText = MessageStrings.getMessage("menu.credit.status");
            setTitle(titleText);
            
            // Inquiry with no input data; its reply comes back through process, or through
            // onUnhandled on error.
            RequestSender.sendRequest(
                new RequestMessage(
                    "91",
                    null),
                this
            );
        }
        else
        {
            titleText = MessageStrings.getMessage("menu.payCredit");
            setTitle(titleText);
            
            addItem(billDocNoField);
            addItem(billAmountField);
            
            // The second password field is only added for profile keys "0" and "4"; validate,
            // onUnhandled and the pay command apply the same test, so they must stay in step.
            if (Config.getCurrentProfile().key
                        .equals("0") ||
                    Config.getCurrentProfile().key
                        .equals("4"))
            {
                if (Config.getCurrentProfile().key
                        .equals("4"))
                    secondPasswordField.setLabel(
                        MessageStrings.getMessage("label.otp"));
                
                addItem(secondPasswordField);
            }
            
            addCommand(Commands.continueCommand);
            addCommand(Commands.balanceCommand);
            
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
    
    /**
     * Returns null, not an empty Vector, for pay and balance, since neither reads the form; every
     * other command gets a Vector that stays empty when the input passes.
     */
    public Vector validate(MenuCommand cmd)
    {
        Vector errors = null;
        
        if (cmd == Commands.payCommand ||
            cmd == Commands.balanceCommand)
        {
            // no input to check for these commands
        }
        else
        {
            errors = new Vector();
            
            // In status mode the form holds no bill fields, only the second password after pay, so
            // only that is checked, with at least five digits required.
            if (isCreditStatusMode)
            {
                String secondPasswordLabel =
                    MessageStrings.getMessage("param.justification");
                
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
            }
            else
            {
                //Check billDocNo
                String billDocNoLabel =
                    MessageStrings.getMessage("param.billDocNo");
                // Example: "12" fails as too short; "000" passes the length test but fails if
                // stripLeadingZeros reduces it to "0"; "123" passes.
                if (billDocNoField.getTextLength() == 0)
                    errors.addElement(
                        MessageStrings.formatMessage(
                            "error.isRequired",
                            billDocNoLabel));
                else if (billDocNoField.getTextLength() < 3)
                    errors.addElement(
                        MessageStrings.formatMessage(
                            "error.invalid",
                            billDocNoLabel));
                else if (
                    ChequeBookInfo.stripLeadingZeros(billDocNoField.getDisplayText())
                        .equals("0"))
                    errors.addElement(
                        MessageStrings.formatMessage(
                            "error.invalid",
                            billDocNoLabel));
                
                //Check billAmount
                String billAmountLabel =
                    MessageStrings.getMessage("param.billAmount");
                // The amount has no minimum length: it only has to be non-empty and not reduce to
                // "0" once leading zeros are stripped.
                if (billAmountField.getTextLength() == 0)
                    errors.addElement(
                        MessageStrings.formatMessage(
                            "error.isRequired",
                            billAmountLabel));
                else if (
                    ChequeBookInfo.stripLeadingZeros(billAmountField.getDisplayText())
                        .equals("0"))
                    errors.addElement(
                        MessageStrings.formatMessage(
                            "error.invalid",
                            billAmountLabel));
                
                //Check secondPassword
                if (Config.getCurrentProfile().key
                            .equals("0") ||
                        Config.getCurrentProfile().key
                            .equals("4"))
                {
                    String secondPasswordLabel =
                        MessageStrings.getMessage("param.justification");
                    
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
                }
            }
        }
        
        return errors;
    }

    /**
     * Branches are tried in order and the first match wins; "205" or "206" on a "90" payment fails
     * in either mode and leaves for parentScreen.
     */
    public void onUnhandled(String _command, String _error)
    {
        if (_command
                .equals("90")
                &&
                (_error.equals(
                        "205") ||
                        _error.equals(
                                "206")))
        {
            Dialogs.showFailure(
                null,
                MessageStrings.getMessage(
                    "error.checkBalance"),
                parentScreen);
        }
        else if (isCreditStatusMode == false &&
                _command
                .equals("90") &&
                _error.equals("14"))
        {
            // Entry-mode payment rejected with "14": after refresh the bill fields, the second
            // password field when the key needs it, and continue and balance are put back as in
            // the constructor, and pay is removed, so the user can edit and send the inquiry
            // again.
            refresh();
            
            // Restore fields and commands
            addItem(billDocNoField);
            addItem(billAmountField);
            
            if (Config.getCurrentProfile().key
                        .equals("0") ||
                    Config.getCurrentProfile().key
                        .equals("4"))
            {
                if (Config.getCurrentProfile().key
                        .equals("4"))
                    secondPasswordField.setLabel(
                        MessageStrings.getMessage("label.otp"));
                
                addItem(secondPasswordField);
            }
            
            removeCommand(Commands.payCommand);
            addCommand(Commands.continueCommand);
            addCommand(Commands.balanceCommand);
            
            Dialogs.showFailure(
                null,
                MessageStrings.getError(_error),
                this);
        }
        else if (isCreditStatusMode && _command
                .equals("91"))
        {
            // In status mode any "91" error ends the screen, since there is no form to go back to.
            super.showScreen(_error, parentScreen);
        }
        else if (!isCreditStatusMode &&
                (_command
                        .equals("91")
                        && (_error
                                .equals("01") ||
                                _error
                                .equals("02"))))
        
        {
            // Replies "01" and "02" to an entry-mode inquiry are shown as an invalid credit bill
            // id, and the user stays on this form.
            Dialogs.showFailure(
                null,
                MessageStrings.getMessage("error.invalidCreditBillId"),
                this);
        }
        else
        {
            // All other errors go to the base handler, with "26" passed as "26.credit"; any other
            // code is passed unchanged.
            super.onUnhandled(_command, _error.equals("26") ? _error + ".credit" : _error);
        }
    }

    /**
     * Dispatches on the command; anything other than balance, continue and pay is treated as back.
     */
    public void handleCommand2(MenuCommand cmd, ActionListener from)
    {
        if (cmd == Commands.balanceCommand)
        {
            BalanceScreen balanceScreen = new BalanceScreen(this);
            SepahMIDlet.getInstance().showScreen(balanceScreen);
        }
        else if (cmd == Commands.continueCommand)
        {
            RequestMessage requestMessage = null;
            
            // isPayingCredit is only true in status mode after pay, when destinationField and
            // accountOptions have been filled.
            if (isPayingCredit)
            {
                // Make the "Request Data"
                StringBuffer buf = new StringBuffer(64);
                
                // The action reads "08#<bill no>#<amount>#0"; e.g. bill 123456 and amount 1525000
                // give "08#123456#1525000#0".
                buf.append("08");
                buf.append("#");
                buf.append(lastBillDocNo);
                buf.append("#");
                buf.append(lastAmount);
                buf.append("#");
                buf.append("0");
                
                requestMessage =
                    new RequestMessage(
                        "90",
                        accountOptions[destinationField.getSelectedIndex()].kind,
                        accountOptions[destinationField.getSelectedIndex()].formatNumber(),
                        secondPasswordField.getDisplayText(),
                        "0",
                        buf.toString());
            }
            else
            {
                // Inquiry with the typed bill number and amount; its reply is handled by the "91"
                // branch of process.
                requestMessage =
                    new RequestMessage(
                        "91",
                        "08",
                        billDocNoField.getDisplayText(),
                        null,
                        null,
                        billAmountField.getDisplayText());
            }
            
            RequestSender.sendRequest(requestMessage, this);
        }
        else if (cmd == Commands.payCommand)
        {
            // Assigned before the branch, so in entry mode it stays false and continue keeps
            // sending inquiries.
            isPayingCredit = isCreditStatusMode;
            if (isCreditStatusMode)
            {
                refresh();
                
                // Loads stored accounts, leaving out those matched by "00", "06" and "02" and the
                // one at the current profile account's index.
                accountOptions =
                    AccountStore
                        .loadAccountsExcept(
                            new String[] { "00", "06", "02" },
                            Config.getCurrentProfile().account.index);
                for (int index = 0; index < accountOptions.length; ++index)
                    destinationField.append(
                        accountOptions[index].getDisplayValue(),
                        null,
                        StyleRegistry.popup);
                
                addItem(destinationField);
                addItem(secondPasswordField);
                
                removeCommand(Commands.payCommand);
                // With no account to pay from, continue is not added; pay was just removed and
                // continue and balance went when the "91" reply was shown, so only back is left.
                if (accountOptions.length > 0)
                    addCommand(Commands.continueCommand);

                Dialogs.showInfo((String) null, MessageStrings
                    .getMessage("body.shouldPayBySecondPassword"), (ActionListener) this);
            }
            else
            {
                // Entry mode with key "0" or "4" pays at once with the typed second password or
                // OTP and the "08#<bill>#<amount>#0" action.
                if (Config.getCurrentProfile().key
                        .equals("0") ||
                        Config.getCurrentProfile().key
                            .equals("4"))
                {
                    StringBuffer action =
                        new StringBuffer(64);
                    
                    action.append("08");
                    action.append("#");
                    action.append(lastBillDocNo);
                    action.append("#");
                    action.append(lastAmount);
                    action
                        .append("#");
                    action.append("0");
                    
                    RequestSender.sendRequest(
                        new RequestMessage(
                            "90",
                            secondPasswordField.getDisplayText(),
                            action.toString()),
                        this);
                }
                else if (IbanUtils.isBitSet(
                        14,
                        Config.getCurrentProfile().flags))
                {
                    // send 14 to get pass
                    StringBuffer actionBuffer =
                        new StringBuffer(64);
                    
                    // The "14" request carries "09#<amount>"; its reply opens AuthConfirmForm in
                    // process.
                    actionBuffer.append("09");
                    
                    actionBuffer.append("#");
                    actionBuffer.append(lastAmount);
                    
                    RequestSender.sendRequest(
                        new RequestMessage("14", null, actionBuffer.toString()),
                        this);
                }
                else
                {
                    // Neither route applies to this profile, so error.notActivated is shown,
                    // filled with the header.getPassword text, and the user stays here.
                    Dialogs.showFailure(
                        null,
                        MessageStrings
                        .formatMessage(
                            "error.notActivated",
                            MessageStrings
                            .getMessage("header.getPassword")),
                        this);
                }
            }
        }
        else
        //Back
        {
            
            ActionListener temp = parentScreen;
            
            SepahMIDlet.getInstance().showScreen(temp);
        }
    }

    /**
     * Handles successful replies by transaction code: "90" payment, "14", and anything else as the
     * "91" inquiry.
     */
    public void process(RequestMessage _request)
    {
        if (_request.getTransactionCode().equals(
                "90"))
        {
            // A "90" reply on channel "33" or "32" does not finish the payment; it opens
            // AuthTypeForm, whose action string lacks the trailing "#0" that the request carried.
            if (("33".equals(_request
                    .getChannel()))
                    || ("32"
                    .equals(_request.getChannel())))
            {
                StringBuffer actionBuffer = new StringBuffer();
                
                actionBuffer.append("08");
                actionBuffer.append("#");
                actionBuffer.append(lastBillDocNo);
                actionBuffer.append("#");
                actionBuffer.append(lastAmount);
                
                try
                {
                    // Status mode pays from the account picked in destinationField; entry mode
                    // uses the profile's own account and key.
                    if (isCreditStatusMode)
                    {
                        AuthTypeForm authTypeForm;
                        authTypeForm = new AuthTypeForm(
                            this,
                            parentScreen,
                            titleText
                            ,
                            "90",
                            lastAmount,
                            accountOptions[destinationField.getSelectedIndex()].kind,
                            accountOptions[destinationField.getSelectedIndex()].formatNumber(),
                            "0",
                            actionBuffer.toString());
                        SepahMIDlet.getInstance().showScreen(authTypeForm);
                    }
                    else
                    {
                        
                        AuthTypeForm authTypeForm;
                        authTypeForm = new AuthTypeForm(
                            this,
                            parentScreen,
                            titleText,
                            "90",
                            lastAmount,
                            Config.getCurrentProfile().account.kind,
                            Config.getCurrentProfile().account.formatNumber(),
                            Config.getCurrentProfile().key,
                            actionBuffer.toString());
                        SepahMIDlet.getInstance().showScreen(authTypeForm);
                    }
                }
                catch (NoAuthTypeException e)
                {
                    Injected.handleCatchThrowable(e);
                    // If no auth type can be offered, error.noAuthType is shown and the user stays
                    // on this screen.
                    Dialogs.showFailure(
                        null,
                        MessageStrings.getMessage("error.noAuthType"),
                        this);
                }
            }
            else
            {
                // Completed payment: the extra data is "<pursuit>#<balance>#<transaction
                // code>#<receipt>", and the balance replaces the profile amount before the log
                // entry is written.
                Tokenizer tokenizer = new Tokenizer(_request.getExtraData(), "#");
                
                String pursuitCode = tokenizer.nextToken();
                String balance = tokenizer.nextToken();
                String transactionCode = tokenizer.nextToken();
                String receiptData = tokenizer.nextToken();
                
                Config.getCurrentProfile().setAmount(balance);
                
                // Log
                LogStore.writeLog(Config.getCurrentProfile().account.getDisplayValue(),
                        "90",
                        transactionCode,
                        receiptData,
                        pursuitCode);
                
                // Alert user
                StringBuffer dialogMessage = new StringBuffer();
                
                // The success text is the title followed by the pursuit code; parentScreen is
                // shown after the dialog.
                dialogMessage.append(MessageStrings.formatMessage(
                    "message.success",
                    titleText));
                dialogMessage.append("<b>");
                dialogMessage.append(MessageStrings.formatMessage(
                    "body.pursuit",
                    pursuitCode));
                dialogMessage.append("\n");
                
                Dialogs.showSuccess(null, dialogMessage.toString(), parentScreen);
            }
        }
        else if (_request.getTransactionCode().equals(
                "14"))
        {
            // For a "14" reply the action has no trailing "#0", and the reply's extra data is
            // handed to AuthConfirmForm unparsed.
            String action = "08" +
                    "#" +
                    lastBillDocNo +
                    "#" +
                    lastAmount;
            
            AuthConfirmForm authConfirmForm;
            authConfirmForm =
                new AuthConfirmForm(
                    this, parentScreen,
                    titleText,
                    "90",
                    lastAmount,
                    Config.getCurrentProfile().account.kind,
                    Config.getCurrentProfile().account.formatNumber(),
                    Config.getCurrentProfile().key,
                    action,
                    _request.getExtraData());
            SepahMIDlet.getInstance().showScreen(authConfirmForm);
        }
        else
            // type is 91
        {
            // Only entry mode uses this buffer; status mode builds its own two buffers.
            StringBuffer message = new StringBuffer(64);
            
            if (isCreditStatusMode)
            {
                // The status reply holds nine '#'-separated fields, and the fourth is read and
                // dropped to keep the rest in place.
                Tokenizer tokenizer = new Tokenizer(_request.getExtraData(), "#");
                
                String creditNumber = tokenizer.nextToken();
                String creditLimit = tokenizer.nextToken();
                // This local hides the field of the same name and is copied into it further down.
                String lastBillDocNo = tokenizer.nextToken();
                tokenizer.nextToken();
                String lastBillExtraCost = tokenizer.nextToken();
                String remainCredit = tokenizer.nextToken();
                String payDueDate = tokenizer.nextToken();
                String paidAmount = tokenizer.nextToken();
                String lastBillAmount = tokenizer.nextToken();
                
                StringBuffer messageBuffer = new StringBuffer();
                
                messageBuffer.append(MessageStrings
                    .getMessage("label.creditCardNo"));
                messageBuffer.append(creditNumber);
                messageBuffer.append("\n");
                
                messageBuffer.append(MessageStrings
                    .getMessage("label.creditAmount"));
                messageBuffer
                    .append(ChequeBookInfo.formatAmount(creditLimit));
                messageBuffer.append(MessageStrings
                    .getMessage("global.rial"));
                messageBuffer.append("\n");
                
                messageBuffer.append(MessageStrings
                    .getMessage("label.remainCredit"));
                messageBuffer.append(ChequeBookInfo.formatAmount(remainCredit));
                messageBuffer.append(MessageStrings
                    .getMessage("global.rial"));
                messageBuffer.append("\n");
                
                messageBuffer.append(MessageStrings
                    .getMessage("label.paidAmount"));
                messageBuffer.append(ChequeBookInfo
                        .formatAmount(paidAmount));
                messageBuffer.append(MessageStrings
                        .getMessage("global.rial")); 
                
                // right-to-left text needs its own style
                if(Config.isFarsi())
                    addText( messageBuffer.toString(), StyleRegistry.rtlTextStyle );
                else 
                    addText( messageBuffer.toString(), StyleRegistry.ltrTextStyle );
                // Blank text between the credit summary and the last bill block.
                addText(" ", StyleRegistry.plainTextStyle);
                
                StringBuffer lastBillInfo = new StringBuffer();
                
                lastBillInfo.append("\n");
                
                lastBillInfo.append(MessageStrings
                    .getMessage("label.billDocNo"));
                lastBillInfo.append(lastBillDocNo);
                lastBillInfo.append("\n");
                
                lastBillInfo.append(MessageStrings
                    .getMessage("label.billAmount"));
                lastBillInfo.append(ChequeBookInfo
                        .formatAmount(lastBillAmount));
                lastBillInfo.append(MessageStrings
                        .getMessage("global.rial")); 
                lastBillInfo.append("\n");
                
                lastBillInfo.append(MessageStrings
                    .getMessage("label.payDueDate"));
                lastBillInfo.append(ChequeBookInfo.formatDate(payDueDate));
                lastBillInfo.append("\n");
                
                // A non-zero extra cost adds two lines and raises the amount due. Example: bill
                // 1500000 with extra cost 25000 shows a total of 1525000, and lastAmount becomes
                // "1525000".
                if (!lastBillExtraCost.trim().equals("0"))
                {
                    lastBillInfo.append("\n");
                    
                    lastBillInfo.append(MessageStrings
                        .getMessage("label.extraCost"));
                    lastBillInfo.append(ChequeBookInfo.formatAmount(lastBillExtraCost));
                    lastBillInfo.append(MessageStrings
                            .getMessage("global.rial")); 
                    
                    long longExtraCost = Tokenizer.parseLongOrZero(lastBillAmount) +
                        Tokenizer.parseLongOrZero(lastBillExtraCost);
                    
                    lastBillInfo.append("\n");
                    
                    lastBillInfo.append(MessageStrings
                        .getMessage("label.billTotalAmount"));
                    lastBillInfo.append(ChequeBookInfo.formatAmount("" + longExtraCost));
                    lastBillInfo.append(MessageStrings
                            .getMessage("global.rial")); 
                    
                    lastAmount = "" + longExtraCost;
                }
                else
                {
                    lastAmount = lastBillAmount;
                }
                
                // Keeps the bill number from the reply so the later "90" action can send it.
                this.lastBillDocNo = lastBillDocNo;
                
                
                // Last bill details go into a titled TextItem whose style follows the text
                // direction, like the summary above.
                TextItem item = Config.isFarsi() ? new TextItem(MessageStrings
                    .getMessage("label.lastCreditTabInfo"), lastBillInfo.toString(), StyleRegistry.rtlTextStyle)  
                    : new TextItem(MessageStrings
                    .getMessage("label.lastCreditTabInfo"), lastBillInfo.toString(), StyleRegistry.ltrTextStyle);
                addItem(item);
            }
            else
            {
                // Entry mode calls refresh before adding the bill details; status mode does not.
                refresh();
                
                // The field order differs from the status reply: the names come first and the
                // amount last.
                Tokenizer tokenizer = new Tokenizer(_request.getExtraData(), "#");
                
                String firstName = tokenizer.nextToken();
                String lastName = tokenizer.nextToken();
                String paymentDate = tokenizer.nextToken();
                String extraCost = tokenizer.nextToken();
                String amount = tokenizer.nextToken();
                
                message.append(MessageStrings
                    .getMessage("label.billDocNo"));
                message.append(billDocNoField.getDisplayText());
                message.append("\n");
                
                message.append(MessageStrings
                    .getMessage("label.billAmount"));
                message.append(ChequeBookInfo.formatAmount(amount));
                message.append(MessageStrings
                        .getMessage("global.rial")); 
                message.append("\n");
                
                message.append(MessageStrings.getMessage("label.name"));
                message.append(" ");
                message.append(firstName);
                message.append(" ");
                message.append(lastName);
                message.append("\n");
                
                message.append(MessageStrings
                    .getMessage("label.payDueDate"));
                message.append(ChequeBookInfo.formatDate(paymentDate));
                
                // Same total rule as status mode: the amount due is amount plus extra cost unless
                // the extra cost trims to "0".
                if (!extraCost.trim().equals("0"))
                {
                    message.append("\n");
                    
                    message.append(MessageStrings
                        .getMessage("label.extraCost"));
                    message.append(ChequeBookInfo.formatAmount(extraCost));
                    message.append(MessageStrings
                            .getMessage("global.rial")); 
                    message.append("\n");
                    
                    long longExtraCost = Tokenizer.parseLongOrZero(amount) +
                        Tokenizer.parseLongOrZero(extraCost);
                    
                    message.append(MessageStrings
                        .getMessage("label.billTotalAmount"));
                    message.append(ChequeBookInfo.formatAmount("" + longExtraCost));
                    message.append(MessageStrings
                            .getMessage("global.rial")); 
                    
                    lastAmount = "" + longExtraCost;
                }
                else
                {
                    lastAmount = amount;
                }
                
                // In entry mode the bill number comes from the form, not from the reply.
                lastBillDocNo = billDocNoField.getDisplayText();
                
                // right-to-left text needs its own style
                if(Config.isFarsi())
                    addText( message.toString(), StyleRegistry.rtlTextStyle );    
                else
                    addText( message.toString(), StyleRegistry.ltrTextStyle );    
            }
            
            // Pay is offered in entry mode after every inquiry, but in status mode only when
            // something is due; e.g. lastAmount "0" leaves only back.
            if (!isCreditStatusMode
                    || Tokenizer.parseLongOrZero(lastAmount) > 0)
                addCommand(Commands.payCommand);
            
            // Continue and balance leave so the next step is pay; the "14" branch of onUnhandled
            // puts them back.
            removeCommand(Commands.continueCommand);
            removeCommand(Commands.balanceCommand);
            
            // First display in status mode, a redisplay with the bill details in entry mode.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}
