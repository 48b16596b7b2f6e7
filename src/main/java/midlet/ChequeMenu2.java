/*
 * Builds one of several cheque sub-menus chosen by menuType and opens a screen for each selection.
 * The constructor fills the list and shows itself. handleCommand folds the selected row and
 * menuType into one number, the index plus menuType times three, so each menu owns three
 * consecutive cases. Any command other than select returns to the parent screen.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class ChequeMenu2 extends ErrorHandlingScreen {
   private ActionListener parent;
   private byte menuType;

   public ChequeMenu2(ActionListener parent, String title, byte menuType) {
      super(title, 3);
      String[] items;
      this.parent = parent;
      this.menuType = menuType;
      // menuType 0 and 1 get fixed lists and every other value gets the default list. SMS mode
      // cuts menu 0 and the default menu down to their first row.
      switch(this.menuType) {
      case 0:
         if(Config.isSmsMode()) {
            items = new String[]{MessageStrings.getString("menu.cheque.status")};
         } else {
            items = new String[]{MessageStrings.getString("menu.cheque.status"), MessageStrings.getString("menu.cheque.book")};
         }
         break;
      case 1:
         items = new String[]{MessageStrings.getString("menu.cheque.sent"), MessageStrings.getString("menu.cheque.details")};
         break;
      default:
         if(Config.isSmsMode()) {
            items = new String[]{MessageStrings.getString("menu.cheque.num")};
         } else {
            items = new String[]{MessageStrings.getString("menu.cheque.num"), MessageStrings.getString("menu.cheque.date"), MessageStrings.getString("menu.cheque.serial")};
         }
      }

      for(int i = 0; i < items.length; ++i) {
         this.appendItem(items[i], null, StyleRegistry.menuItemStyle);
      }

      this.setLabel(Commands.selectCommand);
      this.addCommand(Commands.backCommand);
      SepahMIDlet.getInstance().showScreen(this);
   }

   @Override
   public final void handleCommand(MenuCommand command) {
      if(command == Commands.selectCommand) {
         // menuType 1 with the second row selected gives 1 + 3 = 4, the details form, and menuType
         // 3 with the first row gives 9. Menus 0 and 1 have at most two rows, so cases 2 and 5 do
         // nothing. A menuType of 5 or more lands past 14 and selects nothing.
         switch(this.getSelectedIndex() + this.menuType * 3) {
         case 0:
            // Only this case creates a screen without showing it here.
            new ChequeStatusForm(this);
            break;
         case 1:
            // Each form gets this menu as its parent and a request code that differs per case.
            ChequeDateRangeForm dateRangeForm1 = new ChequeDateRangeForm(this, "37");
            SepahMIDlet.getInstance().showScreen(dateRangeForm1);
            break;
         case 2:
         case 5:
         default:
            break;
         case 3:
            ChequeListScreen listScreen = new ChequeListScreen(this);
            SepahMIDlet.getInstance().showScreen(listScreen);
            break;
         case 4:
            ChequeDetailsForm detailsForm = new ChequeDetailsForm(this);
            SepahMIDlet.getInstance().showScreen(detailsForm);
           break;
         case 6:
            ChequeNumberForm numberForm1 = new ChequeNumberForm(this, "84");
            SepahMIDlet.getInstance().showScreen(numberForm1);
            break;
         case 7:
            ChequeDateRangeForm dateRangeForm2 = new ChequeDateRangeForm(this, "41");
            SepahMIDlet.getInstance().showScreen(dateRangeForm2);
            break;
         case 8:
            ChequeSerialForm serialForm1 = new ChequeSerialForm(this, "83");
            SepahMIDlet.getInstance().showScreen(serialForm1);
            break;
         case 9:
            ChequeNumberForm numberForm2 = new ChequeNumberForm(this, "86");
            SepahMIDlet.getInstance().showScreen(numberForm2);
            break;
         case 10:
            ChequeDateRangeForm dateRangeForm3 = new ChequeDateRangeForm(this, "42");
            SepahMIDlet.getInstance().showScreen(dateRangeForm3);
            break;
         case 11:
            ChequeSerialForm serialForm2 = new ChequeSerialForm(this, "85");
            SepahMIDlet.getInstance().showScreen(serialForm2);
            break;
         case 12:
            ChequeNumberForm numberForm3 = new ChequeNumberForm(this, "88");
            SepahMIDlet.getInstance().showScreen(numberForm3);
            break;
         case 13:
            ChequeDateRangeForm dateRangeForm4 = new ChequeDateRangeForm(this, "43");
            SepahMIDlet.getInstance().showScreen(dateRangeForm4);
            break;
         case 14:
            ChequeSerialForm serialForm3 = new ChequeSerialForm(this, "87");
            SepahMIDlet.getInstance().showScreen(serialForm3);
         }
      } else {
         ActionListener target = this.parent;
         SepahMIDlet.getInstance().showScreen(target);
      }

   }
}
