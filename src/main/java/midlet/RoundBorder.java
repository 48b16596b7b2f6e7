/*
 * Paints a rounded border in one color: an outer outline, then outlines inset one pixel further
 * each time, all with 10-pixel arcs.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class RoundBorder extends Border {
    private int color;
    private int arcWidth;
    private int arcHeight;

    /**
     * This form leaves the color and both arcs at 0.
     */
    public RoundBorder() {
    }

    // the arc size arguments are ignored; both arcs are always 10
    public RoundBorder(int color, int thickness, int arcWidth, int arcHeight) {
        super(thickness, thickness, thickness, thickness);
        this.color = color;
        this.arcWidth = 10;
        this.arcHeight = 10;
    }

    public final void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);

        g.drawRoundRect(x, y, width - 1, height - 1, arcWidth, arcHeight);
        // For each i from this.x - 1 down to 1, an outline is drawn inset by i on every side, with
        // width and height shrunk by 2i. Example: this.x of 3 gives the outer outline plus
        // outlines inset by 2 and by 1.
        for (int i = this.x - 1; i > 0; i--) {
            g.drawRoundRect(x + i, y + i, width - 1 - i * 2, height - 1 - i * 2, arcWidth, arcHeight);
        }
    }
}
