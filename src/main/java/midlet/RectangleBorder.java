package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * The border that draws only a rectangle at the background of the specified
 * <code>Graphics</code>.
 * 
 */
public final class RectangleBorder extends Border {

    /**
     * The color of that border.
     */
    private int color;

    /**
     * Initializes the specified color with the specified padding value for its
     * border.
     * 
     * @param aPadding
     *            the padding value that will be set to the border sizes of this
     *            border.
     * @param c
     *            the color of this border in the RGB format.
     */
    public RectangleBorder(int c, int aPadding) {
        super(aPadding, aPadding, aPadding, aPadding);
        this.color = c;
    }

    @Override
    public final void paint(int x1, int y1, int width, int height, Graphics g) {
        // drawRect covers width + 1 by height + 1 pixels, so one is taken off to stay inside the
        // given area.
        width--;
        height--;

        g.setColor(color);
        g.drawRect(x1, y1, width, height);

        // Each pass draws a rectangle inset by i on every side, 2i smaller. With x of 3 the insets
        // are 0, then 2 and 1.
        if (x > 1) {
            for (int i = x - 1; i > 0; i--) {
                g.drawRect(x1 + i, y1 + i, width - (i << 1), height
                        - (i << 1));
            }
        }
    }
}
