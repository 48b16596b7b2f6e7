/*
 * Looks up one transaction by document number. Continue sends request "05" with the number, and
 * the reply is parsed into a TransactionInfo and shown through TransactionListForm with this
 * form's parent as the target. Command "41" is refused with a failure dialog for account kind
 * "02".
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class TransactionSearchForm extends BaseScreen
{
  private InputTextField docNumber = new InputTextField(MessageStrings.getMessage("label.docNum"), null, 12, 2, StyleRegistry.FIELD_STYLE);

  private ActionListener parentMenu;

  public TransactionSearchForm(ActionListener parent)
  {
    super(MessageStrings.getMessage("menu.specific"));
    this.parentMenu = parent;
    addItem(this.docNumber);
    addCommand(Commands.continueCommand);
    addCommand(Commands.backCommand);
  }

  @Override
  public final void onCommand(String cmd)
  {
    // Other commands, and "41" for other account kinds, go to the base handling.
    if ((cmd.equals("41")) && (Config.getCurrentProfile().account.kind.equals("02"))) {
      Dialogs.showFailure(null, MessageStrings.getMessage("error.noTransactionInCurrYear"), this);
    }
    else
      super.onCommand(cmd);
  }

  @Override
  public final Vector validate(MenuCommand command)
  {
    Vector errors = new Vector();

    boolean isZero = false;
    // An empty number is reported as missing rather than as invalid; "000" is invalid, while
    // "0010" passes.
    if (this.docNumber.getTextLength() == 0) {
      errors.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.docNum")));
    }
    else {
      // a number made only of zeros is rejected
      isZero = true;
      for (int i = 0; i < this.docNumber.getDisplayText().length(); i++) {
        if (this.docNumber.getDisplayText().charAt(i) != '0') {
          isZero = false;
          break;
        }
      }

      if (isZero) {
        errors.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.docNum")));
      }

    }

    return errors;
  }

  @Override
  public final void handleCommand2(MenuCommand cmd, ActionListener osLocal)
  {
    if (cmd == Commands.continueCommand) {
      RequestSender.sendRequest(new RequestMessage("05", this.docNumber.getDisplayText()), this);
    }
    else
    {
      osLocal = this.parentMenu;

      SepahMIDlet.getInstance().showScreen(osLocal);
    }
  }

  @Override
  public final void process(RequestMessage response)
  {
    // The reply's "#" fields are read in a fixed order of twelve: date, time, serial, description,
    // debit, credit, balance, opposite type, opposite number, channel code, branch code and bank
    // code.
    Tokenizer st = new Tokenizer(response.getExtraData(), "#");
    TransactionInfo info = new TransactionInfo();
    info.date = st.nextToken();
    info.time = st.nextToken();
    info.serial = st.nextToken();
    info.description = st.nextToken();
    // The amounts go through Tokenizer.parseLongOrZero into the long fields.
    info.debit = Tokenizer.parseLongOrZero(st.nextToken());
    info.credit = Tokenizer.parseLongOrZero(st.nextToken());
    info.balance = Tokenizer.parseLongOrZero(st.nextToken());
    info.oppType = st.nextToken();
    info.oppNumber = st.nextToken();
    info.channelCode = st.nextToken();
    info.branchCode = st.nextToken();
    info.bankCode = st.nextToken();

    // The item is shown at index 0 and given parentMenu, not this form, as its parent.
    TransactionListForm.showTransactionItem(0, info, this.parentMenu);
  }
}
