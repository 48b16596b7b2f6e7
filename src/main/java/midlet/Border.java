package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Abstract border drawn by {@link #paint}. The constructor with arguments
 * sets {@link #x}, {@link #y}, {@link #width} and {@link #height}.
 *
 *
 */
public abstract class Border {

    /**
     * Left for subclasses to read. LineBorder uses width as the line thickness.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public Border() {
    }

    public Border(int x, int y, int width, int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Called to display the border.
     *
     * @param left The left position.
     * @param top The top position.
     * @param totalWidth The width of the area.
     * @param totalHeight The height of the area.
     * @param graphics The graphics object on which to draw.
     */
    public abstract void paint(int left, int top, int totalWidth, int totalHeight, Graphics graphics);
}
