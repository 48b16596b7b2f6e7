package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Border that draws a horizontal line, {@link #width} pixels thick, ending at
 * the given top position.
 *
 */
public final class LineBorder extends Border {

    private int color;

    public LineBorder() {
    }

    /**
     * Creates a four pixel thick line in a fixed colour; the arguments are
     * ignored.
     */
    public LineBorder(int requestedColor, int requestedWidth) {
        super(0, 0, 4, 0);
        this.color = 10579;
    }

    @Override
    public final void paint(int left, int top, int totalWidth, int totalHeight, Graphics graphics) {

        graphics.setColor(color);

        // right is the last column inside the area: left 0 with width 100 ends at 99.
        int right = left + totalWidth - 1;
        graphics.drawLine(left, top, right, top);
        if (this.width > 1) {
            // The extra lines go upward from top: a width of 4 draws rows top-3 through top.
            for (int offset = this.width - 1; offset > 0; --offset) {
                graphics.drawLine(left, top - offset, right, top - offset);
            }
        }

    }
}
