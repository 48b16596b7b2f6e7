/*
 * Collects a bill id, a pay id and, for some profiles, a second password or OTP, then pays the
 * bill through a confirm-and-send flow. The continue command checks the id pair with a check
 * digit, derives the amount from the pay id into the shared `amount` field and shows a
 * confirmation. The yes command either sends a "06" request carrying the password or, for profiles
 * without a password field, a "14" request carrying `amount`. process then routes the response to
 * an auth-type form, a success dialog that also writes a log entry, or an auth confirmation form.
 * The yes path and process read `amount`, so continue must run before them.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * The fields hold the input items and two return targets: parentScreen for back, and billScreen
 * after success or certain failures.
 */
public final class BillPaymentForm extends BaseScreen {
  private InputTextField billIdField;
  private InputTextField payIdField;
  private InputTextField passwordField;
  /**
   * Rial amount as a decimal string, set only by the continue branch. For example, pay id
   * "4560012345" gives "45600000".
   */
  private String amount;
  
  private ActionListener parentScreen;
  private ActionListener billScreen;

  /**
   * The password field exists only for debit profiles, or for non-debit profiles with key "0" or
   * "4". Otherwise passwordField stays null, and validate and the yes branch read it only under
   * these same conditions.
   */
  public BillPaymentForm(ActionListener prntScreen, ActionListener billListScreen) {
    super(MessageStrings.getMessage("menu.bill"));
    parentScreen = prntScreen;
    billScreen = billListScreen;
    
    billIdField = new InputTextField(MessageStrings.getMessage("label.billId"), null, 13, 2, StyleRegistry.numericFieldStyle);
    payIdField = new InputTextField(MessageStrings.getMessage("label.payId"), null, 13, 2, StyleRegistry.numericFieldStyle);
    addItem(billIdField);
    addItem(payIdField);
      
    if (!Config.getCurrentProfile().isDebit()) {
      if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
        passwordField = new InputTextField(MessageStrings.getMessage("label.secondPassword"), null, 12, 65538, StyleRegistry.passwordFieldStyle);
        // Key "4" reuses the same field but labels it as an OTP.
        if (Config.getCurrentProfile().key.equals("4"))
          passwordField.setLabel(MessageStrings.getMessage("label.otp"));
        addItem(passwordField);
      }
    } else {
      passwordField = new InputTextField(MessageStrings.getMessage("label.secondPassword"), null, 12, 65538, StyleRegistry.passwordFieldStyle);
      addItem(passwordField);
    }
    addCommand2(Commands.continueCommand);
    addCommand2(Commands.backCommand);
    addCommand2(Commands.balanceCommand);
  }
  
  /**
   * The balance command skips checks and returns null. Every other command gets a Vector of error
   * messages, which is empty when the input is acceptable.
   */
  @Override
  public Vector validate(MenuCommand command) {
    Vector errors;
    
    if (command == Commands.balanceCommand) {
      errors = null;
    } else {
      errors = new Vector();
      String param = MessageStrings.getMessage("param.billId");
      if (billIdField.getTextLength() == 0) {
        errors.addElement(MessageStrings.formatMessage("error.isRequired", param));
      } else if (ChequeBookInfo.stripLeadingZeros(billIdField.getDisplayText()).equals("0")) {
        errors.addElement(MessageStrings.formatMessage("error.invalid", param));
      }
      
      param = MessageStrings.getMessage("param.payId");
      if (payIdField.getTextLength() == 0) {
        errors.addElement(MessageStrings.formatMessage("error.isRequired", param));
      } else if (ChequeBookInfo.stripLeadingZeros(payIdField.getDisplayText()).equals("0")) {
        errors.addElement(MessageStrings.formatMessage("error.invalid", param));
      }
      
      if (Config.getCurrentProfile().isDebit()) {
        param = MessageStrings.getMessage("param.secondPassword");
        // For debit profiles the password is required and must have at least five characters.
        if (passwordField.getTextLength() == 0) {
          errors.addElement(MessageStrings.formatMessage("error.isRequired", param));
        } else if (passwordField.getTextLength() < 5) {
          errors.addElement(MessageStrings.formatMessage("error.invalid", param));
        }
        
      } else if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
        // Non-debit key "0"/"4" profiles apply the same length rule to the same field, but report
        // errors under the justification label.
        param = MessageStrings.getMessage("param.justification");
        if (passwordField.getTextLength() == 0) {
          errors.addElement(MessageStrings.formatMessage("error.isRequired", param));
        } else if (passwordField.getTextLength() < 5) {
          errors.addElement(MessageStrings.formatMessage("error.invalid", param));
        }
      }
    }
    return errors;
  }
  
  /**
   * Intercepts failure codes for transaction "06". The debit-only card codes show the error and
   * stay on this form. Codes 205 and 206 show it and go back to billScreen. All other codes go to
   * the base class.
   */
  @Override
  public void onUnhandled(String transactionCode, String code) {
    if ((transactionCode.equals("06")) && Config.getCurrentProfile().isDebit()
    && ((code.equals("01")) || (code.equals("02")) || (code.equals("46")) || (code.equals("47")))) {
      String errorText = MessageStrings.getMessage("error.invalidCardInput");
      Dialogs.showFailure(null, errorText, this);
    } else if (transactionCode.equals("06") && (code.equals("205") || code.equals("206"))) {
      String errorText = MessageStrings.getMessage("error.checkBalance");
      Dialogs.showFailure(null, errorText, billScreen);
    }
    else {
      super.onUnhandled(transactionCode, code);
    }
  }
  
  /**
   * Dispatches the form's commands and the confirm dialog's answers. The dialog is shown with this
   * form as listener, so yesCommand and noCommand arrive here too.
   */
  @Override
  public void handleCommand2(MenuCommand command, ActionListener disp) {
    if (command == Commands.balanceCommand) {
      BalanceScreen balanceScreen = new BalanceScreen(this);
      SepahMIDlet.getInstance().showScreen(balanceScreen);
    } else if (command == Commands.continueCommand) {
      // The pair must pass the check-digit test before any substring below runs.
      if (IbanUtils.isValidWithCheckDigit(billIdField.getDisplayText(), payIdField.getDisplayText())) {
        // the amount is encoded in the pay id, ahead of its last five digits
        long amountValue = Tokenizer.parseLongOrZero(payIdField.getDisplayText().substring(0, payIdField.getDisplayText().length() - 5));
        // Scaling by 1000 turns "45600" into 45600000.
        amountValue *= 1000L;
        // Takes the second-to-last character of the bill id. For "1234567890123" that is "2",
        // which selects the message key "bill.2".
        String billTypeCode = billIdField.getDisplayText().substring(billIdField.getDisplayText().length() - 2, billIdField.getDisplayText().length() - 1);
        
        amount = String.valueOf(amountValue);
      	String units = MessageStrings.getMessage("global.rial");
        String addInfo = MessageStrings.getMessage("bill." + billTypeCode);

        String confirm;
        // The confirmation text lists both ids, the bill type text, and the amount with thousand
        // separators and rial units.
        confirm = MessageStrings.getMessage("body.confirmBill", new String[] {billIdField.getDisplayText(), payIdField.getDisplayText(), addInfo, IbanUtils.addThousandSeparators(amount) + units});
        Dialogs.showConfirm((String)null, confirm, (CommandListener2)this);
      } else {
        Dialogs.showFailure(null, MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.billAndPay")), this);
      }
    } else if (command == Commands.yesCommand) {
      // Profiles that have a password field pay directly. The payload is "billId#payId#0", and
      // debit profiles use the five-argument request constructor.
      if (Config.getCurrentProfile().isDebit() || Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
        StringBuffer data = new StringBuffer();
        data.append(billIdField.getDisplayText()).append("#");
        data.append(payIdField.getDisplayText()).append("#");
        data.append("0");
        RequestMessage request = Config.getCurrentProfile().isDebit()
            ? new RequestMessage("06", passwordField.getDisplayText(), null, null, data.toString())
            : new RequestMessage("06", passwordField.getDisplayText(), data.toString());
        RequestSender.sendRequest(request, this);
      } else {
        // Other profiles need bit 14 of the profile flags. They then send a "14" request with
        // payload "06#<amount>", for example "06#45600000".
        if (IbanUtils.isBitSet(14, Config.getCurrentProfile().flags)) {
          StringBuffer data = new StringBuffer();
          data.append("06").append("#")
              .append(amount);
          RequestMessage request = new RequestMessage("14", data.toString());
          RequestSender.sendRequest(request, this);
        } else {
          String errorText = MessageStrings.formatMessage("error.notActivated", MessageStrings.getMessage("header.getPassword"));
          Dialogs.showFailure(null, errorText, this);
        }
      }
    } else if (command == Commands.noCommand) {
      // Answering no just redisplays the filled-in form.
      SepahMIDlet.getInstance().showScreen(this);
    } else {
      // Back, and any other unmatched command, returns to the parent screen.
      ActionListener mainScreen = this.parentScreen;
      SepahMIDlet.getInstance().showScreen(mainScreen);
    }
  }
  
  @Override
  public void process(RequestMessage response) {
    // "billId#payId" is passed to the follow-up auth forms.
    StringBuffer data = new StringBuffer();
    data.append(billIdField.getDisplayText()).append("#");
    data.append(payIdField.getDisplayText());
    // For channels "33" and "32", debit profiles get the daily-limit error. Other profiles choose
    // an auth type, and the constructor can throw NoAuthTypeException.
    if ("33".equals(response.getChannel()) || "32".equals(response.getChannel())) {
      if (Config.getCurrentProfile().isDebit()) {
        Dialogs.showFailure(null, MessageStrings.getMessage("error.maxDaily"), this);
      } else {
        try {
          AuthTypeForm authForm = new AuthTypeForm(this, billScreen, MessageStrings.getMessage("menu.bill"), "06", amount, Config.getCurrentProfile().account.kind, Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().key, data.toString());
          SepahMIDlet.getInstance().showScreen(authForm);
        } catch (NoAuthTypeException e) {
          Injected.handleCatchThrowable(e);
          Dialogs.showFailure(null, MessageStrings.getMessage("error.noAuthType"), this);
        }
      }
    } else if (Config.getCurrentProfile().isDebit() || Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
      // The extra data is read in a fixed token order: refer number, refer code, an amount stored
      // into the profile, then two values written to the log. Reordering these calls would shift
      // every field.
      Tokenizer split = new Tokenizer(response.getExtraData(), "#");
      String referNo = split.nextToken();
      String referCode = split.nextToken();

      Config.getCurrentProfile().setAmount(split.nextToken());
      LogStore.writeLog(Config.getCurrentProfile().account.getDisplayValue(), "06", split.nextToken(), split.nextToken(), referNo);
      
      StringBuffer successText = new StringBuffer();
      successText.append(MessageStrings.formatMessage("message.success", MessageStrings.getMessage("menu.bill")));
      // Debit receipts show both the refer number and the refer code. Others show only the refer
      // number, as a pursuit number.
      if (Config.getCurrentProfile().isDebit()) {
        successText.append("<b>").append(MessageStrings.formatMessage("body.referNo", referNo)).append("\n");
        successText.append("<b>").append(MessageStrings.formatMessage("body.referCode", referCode)).append("\n");
      } else {
        successText.append("<b>").append(MessageStrings.formatMessage("body.pursuit", referNo)).append("\n");
      }
      
      Dialogs.showSuccess(null, successText.toString(), billScreen);
    } else {
      // Profiles without a password field confirm the payment on AuthConfirmForm, which receives
      // the raw extra data.
      String extra = response.getExtraData();
      AuthConfirmForm authForm = new AuthConfirmForm(this, billScreen, MessageStrings.getMessage("menu.bill"), "06", amount, Config.getCurrentProfile().account.kind, Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().key, data.toString(), extra);
      SepahMIDlet.getInstance().showScreen(authForm);
    }
  }
}
