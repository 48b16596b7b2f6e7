package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Item showing a label and a text. The text is wrapped into lines that fit the available width.
 */
public class TextItem extends Item {
    protected String text;
    protected Font font;
    /** The text wrapped into lines by the last layout. */
    protected String[] lines;
    protected int color;
    protected int lineHeight;
    protected ScaledValue widthSpec;
    protected ScaledValue heightSpec;
    protected int cachedWidth;
    protected int cachedLineHeight;
    protected int scrollX;
    protected int scrollY;

    public TextItem(String label, String text) {
        this(label, text, 0, null);
    }

    public TextItem(String label, String text, PropertyBag style) {
        this(label, text, 0, style);
    }

    public TextItem(String label, String text, int appearanceMode, PropertyBag style) {
        super(label, 0, appearanceMode, style);
        this.text = text;
    }

    @Override
    protected String getTypeName() {
        return "text";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate(false);
    }

    @Override
    public void applyStyle(PropertyBag style) {
        super.applyStyle(style);
        if (style != null) {
            font = style.getFont();
            color = style.getSize();
        }
    }

    protected final Font getItemFont() {
        if (font == null) {
            font = Font.getDefaultFont();
        }
        return font;
    }

    protected final int getFontHeight() {
        return getItemFont().getHeight();
    }

    /** Width of a string in the item font. */
    protected final int measureText(String s) {
        return getItemFont().stringWidth(s);
    }

    protected final int glyphWidth(char c) {
        return getItemFont().charWidth(c);
    }

    /** Width of the character at index i of s. */
    protected final int glyphWidthAt(String s, int i) {
        return getItemFont().charWidth(s.charAt(i));
    }

    @Override
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        layout(firstLineWidth, availWidth, true);
    }

    /** Wraps the text into lines (one line when wrap is false) and sets the content size. */
    protected void layout(int firstLineWidth, int availWidth, boolean wrap) {
        Font f = getItemFont();
        lineHeight = f.getHeight() + padding;
        if (text == null || text.length() == 0) {
            lines = null;
            contentWidth = 0;
            contentHeight = 0;
            return;
        }
        lines = wrap ? wrap(text, f, firstLineWidth, availWidth) : new String[] { text };
        int w = 0;
        for (int i = 0; i < lines.length; i++) {
            w = Math.max(w, f.stringWidth(lines[i]));
        }
        contentWidth = w;
        contentHeight = lines.length * lineHeight - padding;
    }

    @Override
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        paintContent(x, y, leftBorder, rightBorder, g, true);
    }

    /** Draws the lines, each aligned between the borders as the layout flags say. */
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g, boolean aligned) {
        if (lines == null) {
            return;
        }
        Font f = getItemFont();
        g.setFont(f);
        g.setColor(color);
        y -= scrollY;
        for (int i = 0; i < lines.length; i++) {
            int lx = x - scrollX;
            if (aligned && (alignCenter || alignRight || rtl)) {
                int free = rightBorder - leftBorder - f.stringWidth(lines[i]);
                lx = leftBorder + (alignCenter ? free / 2 : free) - scrollX;
            }
            g.drawString(lines[i], lx, y, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
    }

    /**
     * Splits text into lines no wider than width (the first line firstLineWidth), breaking at
     * spaces where it can and inside a word where it must. A newline always ends a line.
     */
    public static String[] wrap(String text, Font font, int firstLineWidth, int width) {
        Vector out = new Vector();
        int max = firstLineWidth > 0 ? firstLineWidth : width;
        int start = 0;
        int length = text.length();
        while (start < length) {
            int end = start;
            int lastSpace = -1;
            int w = 0;
            while (end < length && text.charAt(end) != '\n') {
                w += font.charWidth(text.charAt(end));
                if (w > max && end > start) {
                    break;
                }
                if (text.charAt(end) == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            if (end < length && text.charAt(end) != '\n' && lastSpace > start) {
                end = lastSpace;
            }
            out.addElement(text.substring(start, end));
            start = end;
            if (start < length && (text.charAt(start) == ' ' || text.charAt(start) == '\n')) {
                start++;
            }
            max = width;
        }
        String[] result = new String[out.size()];
        out.copyInto(result);
        return result;
    }

    /** As above, keeping at most maxLines lines; a cut text ends with the suffix on its last line. */
    public static String[] wrap(String text, Font font, int firstLineWidth, int width, int maxLines, String suffix, int suffixPosition) {
        String[] lines = wrap(text, font, firstLineWidth, width);
        if (lines.length <= maxLines || maxLines <= 0) {
            return lines;
        }
        String[] result = new String[maxLines];
        System.arraycopy(lines, 0, result, 0, maxLines);
        if (suffix != null) {
            String last = result[maxLines - 1];
            int room = (maxLines == 1 && firstLineWidth > 0 ? firstLineWidth : width) - font.stringWidth(suffix);
            while (last.length() > 0 && font.stringWidth(last) > room) {
                last = last.substring(0, last.length() - 1);
            }
            result[maxLines - 1] = last + suffix;
        }
        return result;
    }
}
