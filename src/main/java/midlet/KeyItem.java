/*
 * A single on-screen key that belongs to a Container and sends its text there when tapped. A tap
 * counts as a repeat when it comes within a second of this key's previous tap and the container
 * still has this key focused; the cycle index then advances and the container is told the press
 * repeats. The text sent is uppercase when the container reports isOn. Drawing uses a bitmap font
 * when the style names one, otherwise the style's lcdui font.
 */
package midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class KeyItem extends Item {
    private Container owner;

    private long lastPressTime = -1L;

    private String text;

    /**
     * Two integers parsed from the comma-separated size spec, so "2,1" gives {2, 1}; the shown
     * code reads them only in toString.
     */
    int[] size;

    private int cycleIndex;

    private int textWidth;

    private Font font;

    /**
     * Uppercase copy of text, built on first use and then reused.
     */
    private String upperText;

    private BitmapFont glyphs = null;

    public KeyItem(Container owner, String sizeSpec, String text, PropertyBag style) {
        super(style);

        setAlignment(3);
        this.owner = owner;
        this.text = text;
        cycleIndex = 0;
        String[] parts = ChequeBookInfo.splitText(sizeSpec, ",");
        size = new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };

        String location = style.getString(38);
        if (location != null) {
            glyphs = BitmapFont.getInstance(location);
        }
    }

    private String textFor(boolean uppercase) {
        String value;
        if(uppercase) {
            if (upperText == null) {
                upperText = text.toUpperCase();
            }
            value = upperText;
        } else {
            value = text;
        }
        return value;
    }

    private Font getFont() {
        if (font == null) {
            if (style != null) {
                font = style.getFont();
            }
            if (font == null) {
                font = Font.getDefaultFont();
            }
        }
        return font;
    }

    @Override
    protected final String getTypeName() {
        return null;
    }

    @Override
    protected final void layout(int dx, int dy, int keysPressed) {
        // Size comes from the uppercase text and the resolved font; textWidth is kept to centre
        // the plain-font drawing.
        textWidth = getFont().stringWidth(textFor(true));
        contentHeight = getFont().getHeight();
        contentWidth = textWidth;
    }

    @Override
    protected void paintContent(int paintLeft, int paintTop, int paintRight, int paintBottom, Graphics g) {
        if (!textFor(false).equals("")) {
            if (glyphs != null) {
                TextLayout layout = glyphs.createText(text, style.getSize(), PersianKeypadScreen.language.equals("FARSI"));

                int dx = (paintBottom - paintRight) / 2 + paintLeft - layout.getWidth() / 2;
                if (layout.direction == 2) {
                    layout.setDirection(4);
                }
                layout.paint(dx, paintTop, g);

            } else {
                if (style != null) {
                    g.setColor(style.getSize());
                } else {
                    g.setColor(0x000000);
                }

                int dx = (paintBottom - paintRight) / 2 + paintLeft - textWidth / 2;
                g.drawString(textFor(false), dx, paintTop, 0);
            }
        }
    }

    protected final void setText(String newText) {
        text = newText;
    }

    protected void fireKey(boolean repeatedFire) {
        String actualText = owner.isOn() ? textFor(true) : textFor(false);

        // The last argument tells the container whether this key carries more than one character.
        owner.insertText(actualText, repeatedFire, (text.length() > 1));
    }

    @Override
    protected boolean handlePress(int x, int y) {
        boolean result = false;

        if (containsPoint(x, y) && super.handlePress(x, y)) {

            long currTime = System.currentTimeMillis();
            boolean isRepeated = false;

            // Example for text "abc": taps at 0, 400 and 900 ms give cycle indexes 0, 1, 2; a tap
            // at 1200 is 300 ms after the last, so it still repeats and wraps to 0, while one at
            // 2500 starts over at 0.
            if (lastPressTime != -1L) {
                long timeSinceLastPress = currTime - lastPressTime;
                lastPressTime = currTime;
                isRepeated = timeSinceLastPress < 1000 && owner.focusedItem == this;
            } else {
                lastPressTime = currTime;
            }

            if (isRepeated && text.length() > 0) {
                cycleIndex = (cycleIndex + 1) % text.length();
            } else {
                cycleIndex = 0;
            }

            fireKey(isRepeated);
            owner.focusedItem = this;
            result = true;
        }
        return result;
    }

    protected final Container getOwner() {
        return owner;
    }

    @Override
    public String toString() {
        return "KeyItem [" + text + " : " + size[0] + "/" + size[1] + "]";
    }
}
