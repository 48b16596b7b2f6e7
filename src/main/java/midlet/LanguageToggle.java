/*
 * A key item whose text flips between two static values when pressed. Because currentValue is
 * static, every instance shows and flips the same value, and each paint copies that value into the
 * text first.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class LanguageToggle extends KeyItem {
   public static String altValue = "\ufed3\ufe8e";
   public static String enValue = "En";
   public static String currentValue = "En";

   public LanguageToggle(Container owner, String text, PropertyBag style) {
      super(owner, text, currentValue, style);
   }

   @Override
   protected final void paintContent(int x, int y, int width, int height, Graphics g) {
      super.setText(currentValue);
      super.paintContent(x, y, width, height, g);
   }

   @Override
   protected final void fireKey(boolean play) {
      this.getOwner().repaint();
   }

   @Override
   protected final boolean handlePress(int keyCode, int gameAction) {
      // Flips only when super.containsPoint accepts the two arguments; the base handler runs
      // either way.
      if(super.containsPoint(keyCode, gameAction)) {
         if(currentValue.equals(enValue)) {
            currentValue = altValue;
         } else {
            currentValue = enValue;
         }
      }

      return super.handlePress(keyCode, gameAction);
   }
}
