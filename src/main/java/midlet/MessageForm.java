/*
 * Shows a read-only list of records, each as an optional key line and its value text, with a back
 * command that returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class MessageForm extends BaseScreen3 {
  private PayeeRecord[] items;
  private ActionListener parentMenu;

  public MessageForm(ActionListener parent, String title, PayeeRecord[] records)
  {
    // The title is cut to 35 characters in silent mode, otherwise to 29 when confirm-on-send is
    // set, and otherwise to 34.
    super(Config.isSilentMode() ? ChequeBookInfo.truncateText(title, 35) :
      Config.isConfirmOnSend() ? ChequeBookInfo.truncateText(title, 29) : 
      ChequeBookInfo.truncateText(title, 34));
    this.parentMenu = parent;
    this.items = records;

    for (int i = 0; i < this.items.length; i++) {
      // A key of "0" hides the key line and shows only the value.
      if (!this.items[i].key.equals("0"))
      {
        addText(this.items[i].key, StyleRegistry.ITEM_STYLE);
      }
      addText(new StringBuffer().append(this.items[i].value).append("\n").toString(), StyleRegistry.MESSAGE_STYLE);
    }
    addCommand(Commands.backCommand);
  }

  @Override
  public final Vector validate(MenuCommand command)
  {
    return null;
  }

  @Override
  public final void handleCommand2(MenuCommand cmd, ActionListener osLocal)
  {
    osLocal = this.parentMenu;

    SepahMIDlet.getInstance().showScreen(osLocal);
  }
}
