/*
 * Asks for an account type, an account number and, for the second type only, a branch code, then
 * sends request "81" and shows the reply on the same form. The branch code field is inserted or
 * removed at index 2 as the type choice changes. The CardNumber built on continue is kept in a
 * field so that process can print its display value beside the returned number.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

public final class ShabaForm extends BaseScreen {
  private ChoiceGroup accountType = new ChoiceGroup(MessageStrings.getMessage("label.accountType"), 4, StyleRegistry.CHOICE_STYLE);
  private InputTextField accountNumber = new InputTextField(MessageStrings.getMessage("label.accountNumber"), null, 16, 2, StyleRegistry.FIELD_STYLE);

  private InputTextField branchCode = new InputTextField(MessageStrings.getMessage("label.branchCode"), null, 4, 2, StyleRegistry.FIELD_STYLE);

  private CardNumber request;
  private ActionListener parentMenu;

  public ShabaForm(ActionListener parent)
  {
    super(MessageStrings.getMessage("menu.shaba"));
    this.parentMenu = parent;

    this.accountType.append(MessageStrings.getMessage("popup.intensive"), (Image) null);
    this.accountType.append(MessageStrings.getMessage("popup.notIntensive"), (Image) null);
    addItem(this.accountType);
    addItem(this.accountNumber);

    addCommand(Commands.continueCommand);
    addCommand(Commands.backCommand);
  }

  @Override
  public final void onItemChanged(Item item) {
    super.onItemChanged(item);

    // the branch code field at index 2 is only shown for the second account type
    if (item == this.accountType)
      if ((this.accountType.getSelectedIndex() == 0) && (size() > 2) && (getItem(2) == this.branchCode))
      {
        // The text is cleared on removal so that a stale code is not resent if the field comes
        // back.
        this.branchCode.setText("");
        deleteItem(2);
      }
      else if ((this.accountType.getSelectedIndex() == 1) && ((size() == 2) || (getItem(2) != this.branchCode)))
      {
        // The bearer type only picks the field style.
        if (Config.getBearerType() == SepahMIDlet.flagOne)
          insert(2, this.branchCode, StyleRegistry.FIELD_ALT_STYLE);
        else
          insert(2, this.branchCode, StyleRegistry.FIELD_STYLE);
      }
  }

  @Override
  public final Vector validate(MenuCommand command)
  {
    Vector errors = new Vector();

    // The account number needs at least 4 characters, and the field itself caps it at 16.
    if (this.accountNumber.getTextLength() == 0)
      errors.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.accountNumber")));
    else if (this.accountNumber.getTextLength() < 4) {
      errors.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.accountNumber")));
    }

    if ((this.accountType.getSelectedIndex() == 1) && (this.branchCode.getDisplayText().length() == 0))
    {
      errors.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.branchCode")));
    }

    return errors;
  }

  @Override
  public final void handleCommand2(MenuCommand cmd, ActionListener osLocal)
  {
    if (cmd == Commands.continueCommand) {
      this.request = new CardNumber();
      this.request.number = this.accountNumber.getDisplayText();
      // For the first type, CardNumber.setKind gets the number and "00"; the second type fixes
      // kind "02" and puts the branch code in bank.
      if (this.accountType.getSelectedIndex() == 0)
        this.request.setKind(this.request.number, "00");
      else {
        this.request.kind = "02";
        this.request.bank = this.branchCode.getDisplayText();
      }
      RequestSender.sendRequest(new RequestMessage("81", this.request.kind, this.request.formatNumber(), null, null, null), this);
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
    // Only the first "#" token of the reply is used, as the number shown under the shaba label.
    Tokenizer parts = new Tokenizer(response.getExtraData(), "#");
    String shaba = parts.nextToken();
    StringBuffer items = new StringBuffer();
    items.append(MessageStrings.getMessage("label.accountNumber")).append("\n").append(this.request.getDisplayValue()).append("\n \n").append(MessageStrings.getMessage("label.shabaNumber")).append("\n").append(shaba);

    refresh();
    // Removing continue keeps the result screen from sending the request again.
    removeCommand(Commands.continueCommand);

    addText(items.toString(), StyleRegistry.TEXT_STYLE);

    SepahMIDlet.getInstance().showScreen(this);
  }
}
