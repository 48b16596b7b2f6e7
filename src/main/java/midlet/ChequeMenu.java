/*
 * Builds and immediately shows the cheque services menu, a list of five localized entries with a
 * select and a back command, and acts as its own listener. Choosing an entry opens ChequeMenu2
 * with this menu, the entry text and its index; back shows the parent passed to the constructor.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class ChequeMenu extends ErrorHandlingScreen {
  private ActionListener parentMenu;

  public ChequeMenu(ActionListener parent) {
    super(MessageStrings.getMessage("menu.cheque"), 3);

    Config.getSetting(3).getName().equals("sms");

    this.parentMenu = parent;
    String[] items = { MessageStrings.getMessage("menu.chequeService.bookInfo"), MessageStrings.getMessage("menu.chequeService.chequeInfo"), MessageStrings.getMessage("menu.chequeService.receiveReport"), MessageStrings.getMessage("menu.chequeService.miseReport"), MessageStrings.getMessage("menu.chequeService.returnReport") };


    for (byte i = 0; i < items.length; i = (byte)(i + 1)) {
      appendItem(items[i], null, StyleRegistry.LIST_STYLE);
    }
    addCommand(Commands.backCommand);
    setLabel(Commands.selectCommand);
    setListener(this);

    SepahMIDlet.getInstance().showScreen(this);
  }

  @Override
  public final void handleCommand(MenuCommand cmd) {
    if (cmd == Commands.selectCommand) {
      // The index is narrowed to a byte, which is enough for the five entries.
      new ChequeMenu2(this, getItemText(getSelectedIndex()), (byte)getSelectedIndex());
    }
    else
    {
      ActionListener osLocal = this.parentMenu;

      SepahMIDlet.getInstance().showScreen(osLocal);
    }
  }
}
