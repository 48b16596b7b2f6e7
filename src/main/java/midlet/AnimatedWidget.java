package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * View of an item, stored in a style under key 39: lays out and paints the item's content in
 * place of the item, and may animate it. setGroup sets contentWidth and contentHeight.
 */
public abstract class AnimatedWidget {
    protected Item owner;
    protected PropertyBag propertyBag;
    protected int contentWidth;
    protected int contentHeight;
    protected int viewportSize;
    protected int columnSpacing;
    protected int rowSpacing;
    protected int spacing;
    protected int padding;
    protected int styleFlags;

    protected boolean accepts(Item item) {
        return true;
    }

    /** Lays out the item's content. */
    protected abstract void setGroup(Item item, int firstLineWidth, int availWidth, int availHeight);

    protected abstract void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g);

    /** Paints the background of the item. */
    public void paintCell(UiComponent background, int x, int y, int width, int height, Graphics g) {
        background.paint(x, y, width, height, g);
    }

    /** Paints the border of the item. */
    public void paintRow(Border border, int x, int y, int width, int height, Graphics g) {
        border.paint(x, y, width, height, g);
    }

    /** The screen that shows the item. */
    protected Host getViewport() {
        return owner.getHost();
    }

    public void invalidate() {
    }

    public void updateScroll(long time, ClippingRegion clip) {
    }

    public boolean handleKey(int keyCode, int gameAction) {
        return false;
    }

    public boolean onPress(int x, int y) {
        return false;
    }

    public boolean onDrag(int x, int y) {
        return false;
    }

    public boolean onRelease(int x, int y) {
        return false;
    }

    protected void onAttributes(PropertyBag style, boolean resetStyle) {
        propertyBag = style;
        styleFlags = style.flags;
        readAttributes(style);
    }

    protected void readAttributes(PropertyBag style) {
        padding = style.getMinValue(0) + style.getMaxValue(0);
    }

    /** Adds the item's area to the region that must be repainted. */
    protected void repaint(Item item, ClippingRegion clip) {
        if (item != null && clip != null) {
            clip.include(item.x, item.y, item.width, item.height);
        }
    }
}
