/*
 * A border that paints only a bottom rule, size rows thick, in its color; color stays 0 when built
 * without arguments.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class LineSeparator extends Border {
   private int color;

   public LineSeparator() {
   }

   public LineSeparator(int color, int size) {
      super(0, 0, 0, size);
      this.color = color;
   }

   @Override
   public final void paint(int x, int y, int width, int height, Graphics g) {
      g.setColor(this.color);
      y += height - 1;
      width += x - 1;
      // Draws the bottom row, then the rows above it; a height of 3 fills the last three rows.
      g.drawLine(x, y, width, y);
      if(this.height > 1) {
         for(int i = this.height - 1; i > 0; --i) {
            g.drawLine(x, y - i, width, y - i);
         }
      }

   }
}
