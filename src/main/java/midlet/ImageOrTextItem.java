/*
 * Displays an image and lets an image that is wider than the space given be clipped and scrolled
 * sideways. layout measures the image and records by how much it overflows. paintContent clips to
 * contentWidth and shifts the image by scrollOffset. The key and press handlers move scrollOffset
 * and clamp it to the range from -overflowWidth to 0. applyStyle reads a text color and font when
 * reading a style.
 */
package midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simple class for displaying a String or an Image label on a form
 */
public final class ImageOrTextItem extends Item {
    private int textColor;
    private Font textFont;
    /**
     * Always between -overflowWidth and 0; a negative value moves the image left so its hidden
     * right part comes into view.
     */
    private int scrollOffset;
    /**
     * Pixels by which the image exceeded the limit at the last layout; 0 turns off both clipping
     * and scrolling.
     */
    private int overflowWidth;
    private int fixedHeight = -1;
    
    private Image image;
    private String text;

    /**
     * Constructs a new ImageOrTextItem showing the given Image under the given label; the text is ignored
     * @param label Label of the item
     */
    public ImageOrTextItem(String label, Image image, int layout, String text) {
        this(label, image, layout, null, 0, null);
    }

    private ImageOrTextItem(String label, Image image, int layout, String text, int dummy1, PropertyBag applier) {
        super(label, layout, 0, applier);
        this.image = image;
        this.text = text;
    }
    /**
     * Constructs a new ImageOrTextItem showing the given Image with the given style;
     * label, layout and text are ignored
     * @param applier special event
     * @param image Image to display
     */
    public ImageOrTextItem(String label, Image image, int layout, String text, PropertyBag applier) {
        this(null, image, 0, null, 0, applier);
    }

    protected final String getTypeName() {
        return "img";
    }

    protected final void layout(int minimumHeight, int availableHeight, int nrItems) {
        overflowWidth = 0;

        if (image != null) {
            image.getWidth();
            image.getHeight();
            contentHeight = image.getHeight();
            contentWidth = image.getWidth();
            // The width limit is the second parameter, availableHeight. Example: an image 200 wide
            // with a limit of 150 gives overflowWidth 50 and contentWidth 150, so scrollOffset may
            // range from -50 to 0.
            if (contentWidth > availableHeight) {
                overflowWidth = contentWidth - availableHeight;
                contentWidth = availableHeight;
                state = 3;
            }
        } else if (text != null) {
            if (textFont == null)
                textFont = Font.getDefaultFont();
            contentHeight = textFont.getHeight();
            contentWidth = textFont.stringWidth(text);
        } else {
            contentWidth = contentHeight = 0;
        }
        
        if (fixedHeight != -1)
            contentHeight = fixedHeight;
    }

    protected final void paintContent(int x, int y, int width, int height, Graphics g) {
        if (image != null) {
            int clipX = 0, clipY = 0;
            int clipW = 0, clipH = 0;
            // Only when overflowing is the current clip saved and narrowed to contentWidth, so the
            // shifted image doesn't draw past the item; the clip is restored after drawing.
            if (overflowWidth != 0) {
                clipX = g.getClipX();
                clipY = g.getClipY();
                clipW = g.getClipWidth();
                clipH = g.getClipHeight();
                g.clipRect(x, clipY, this.contentWidth, clipH);
            }

            // Without alignment flags the image is drawn at its scrolled left position.
            int imgx = x + scrollOffset;
            if (alignEnabled) {
                if (alignCenter)
                    g.drawImage(image, imgx + (height - imgx) / 2, y, Graphics.TOP | Graphics.HCENTER);
                else if (alignRight)
                    g.drawImage(image, height, y, Graphics.TOP | Graphics.RIGHT);
                else
                    g.drawImage(image, imgx, y, Graphics.TOP | Graphics.LEFT);
            } else
                g.drawImage(image, imgx, y, Graphics.TOP | Graphics.LEFT);
            if (overflowWidth != 0)
                g.setClip(clipX, clipY, clipW, clipH);
        } else if (text != null) {
            g.setColor(textColor);
            g.setFont(textFont);
            // 20 is Graphics.TOP | Graphics.LEFT.
            g.drawString(text, x, y, 20);
        }
    }

    public final void applyStyle(PropertyBag applier, boolean read) {
        super.applyStyle(applier, read);
        if (read) {
            // Color and font are taken only when reading, and the color comes from the bag's
            // getSize value.
            textColor = applier.getSize();
            textFont = applier.getFont();
        }
    }

    protected final boolean handleKeyEvent(int state, int keyCode) {
        if (overflowWidth != 0) {
            // Key code 5 steps 10 pixels further into the hidden part and key code 2 steps back
            // toward 0, each clamped. Example: overflow 25 and offset -20: key 5 gives -30,
            // clamped to -25. The key is consumed only when a step was taken; otherwise the
            // superclass handles it.
            if (keyCode == 5) {
                if (state != 54 && scrollOffset + overflowWidth > 0) {
                    scrollOffset -= 10;
                    if (overflowWidth + scrollOffset < 0)
                        scrollOffset = -overflowWidth;
                    return true;
                }
            } else if (keyCode == 2) {
                if (state != 52 && scrollOffset < 0) {
                    scrollOffset += 10;
                    if (scrollOffset > 0)
                        scrollOffset = 0;
                    return true;
                }
            }
        }
        return super.handleKeyEvent(state, keyCode);
    }

    protected final boolean handlePress(int x, int y) {
        if (overflowWidth != 0 && containsPoint(x, y)) {
            int prevOffset = scrollOffset;
            // A press right of the middle moves the image left. Example: width 100, press at x 80,
            // offset 0: the offset becomes -30, clamped to -overflowWidth if that is smaller. The
            // press is consumed only if the offset changed.
            scrollOffset += (width >> 1) - x;

            if (overflowWidth + scrollOffset < 0)
                scrollOffset = -overflowWidth;
            else if (scrollOffset > 0)
                scrollOffset = 0;

            if (scrollOffset != prevOffset)
                return true;
        }
        return super.handlePress(x, y);
    }
}
