/*
 * A three-row menu whose select command opens a payee list screen, passing the byte 3, 4 or 5 for
 * the first, second or third row. Any other command returns to the parent. The constructor does
 * not show the menu, so the caller must.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class PayeeMenu extends ErrorHandlingScreen {
   private ActionListener parent;

   public PayeeMenu(ActionListener parent) {
      super(MessageStrings.getString("menu.payee"), 3);
      this.parent = parent;
      // The row order here must match the case numbers in handleCommand.
      String[] items = new String[]{MessageStrings.getString("popup.account.intensive"), MessageStrings.getString("popup.account.non.intensive"), MessageStrings.getString("popup.sheba")};

      for(int i = 0; i < items.length; ++i) {
         this.appendItem(items[i], null, StyleRegistry.menuItemStyle);
      }

      this.setLabel(Commands.selectCommand);
      this.addCommand(Commands.backCommand);
   }

   @Override
   public final void handleCommand(MenuCommand command) {
      if(command == Commands.selectCommand) {
         switch(this.getSelectedIndex()) {
         case 0:
            PayeeListScreen intensiveList = new PayeeListScreen(this, (byte)3);
            SepahMIDlet.getInstance().showScreen(intensiveList);
            break;
         case 1:
            PayeeListScreen nonIntensiveList = new PayeeListScreen(this, (byte)4);
            SepahMIDlet.getInstance().showScreen(nonIntensiveList);
            break;
         case 2:
            PayeeListScreen shebaList = new PayeeListScreen(this, (byte)5);
            SepahMIDlet.getInstance().showScreen(shebaList);
         }
      } else {
         ActionListener target = this.parent;
         SepahMIDlet.getInstance().showScreen(target);
      }

   }
}
