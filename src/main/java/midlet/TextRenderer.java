package midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Font-aware text measurement and rendering helpers
public abstract class TextRenderer
{
    protected transient PropertyBag fontSource;
    protected boolean highlighted;

    // Resolves the active font from the property source
    private Font resolveFont()
    {
        // Falls back to the default font when there is no source or it has no font.
        return fontSource != null && fontSource.getFont() != null ? fontSource.getFont()
               : Font.getDefaultFont();
    }

    // Height of a single line of text in pixels under the active font
    public int getLineHeight()
    {
        return this.resolveFont().getHeight();
    }

    // Pixel width of the given string under the active font
    public int measureWidth(String text)
    {
        return this.resolveFont().stringWidth(text);
    }

    // Widest rendered line within the given array
    public final int measureMaxWidth(String[] lines)
    {
        // An empty array gives 0.
        int max = 0;

        for (int i = 0; i < lines.length; ++i)
        {
            int width = this.measureWidth(lines[i]);

            if (width > max)
            {
                max = width;
            }
        }

        return max;
    }

    // Draws a single text line at the specified position and anchor
    public abstract void drawText(String str, int x, int y, int anchor,
                                  Graphics g);

    // Selects the font source for subsequent measurement calls
    public void setFontSource(PropertyBag source)
    {
        this.fontSource = source;
    }

    // Stacks the lines vertically
    // left/right bound the alignment; flags select left, right or centered
    // anchoring
    public void drawLines(String[] lines, int area1, int x, int y, int left,
                          int right, int lineHeight, int startY, int flags, Graphics g)
    {
        int centerX;
        final byte ALIGN_CENTER = 1;
        final byte ALIGN_RIGHT = 2;
        int align;

        // Both low bits set (3) means centered, bit 2 alone means right, and anything else,
        // including 1 alone, means left.
        if ((flags & 0x3) == 3)
        {
            align = ALIGN_CENTER;
            // Midpoint of the bounds, e.g. left 10 and right 110 give 60.
            centerX = left + (right - left) / 2;
        }
        else if ((flags & 0x2) == 2)
        {
            align = ALIGN_RIGHT;
            centerX = 0;
        }
        else
        {
            align = 0;
            centerX = 0;
        }

        int px;
        int anchor;

        // x is reset to left after each line, so only the first left-aligned line uses the x
        // passed in.
        for (int idx = 0; idx < lines.length; ++idx, x = left)
        {
            if (align == ALIGN_RIGHT)
            {
                // Anchors combine Graphics constants: 40 is BOTTOM|RIGHT, 33 is BOTTOM|HCENTER and
                // 36 is BOTTOM|LEFT. So y is each line's bottom edge.
                anchor = 40;
                px = right;
            }
            else if (align == ALIGN_CENTER)
            {
                anchor = 33;
                px = centerX;
            }
            else
            {
                anchor = 36;
                px = x;
            }

            drawText(lines[idx], px, y, anchor, g);
            // Lines advance by the lineHeight argument, not by the font height.
            y += lineHeight;
        }
    }

    // Overload with an extra flag; does nothing by default
    public void drawLinesExtended(String[] lines, int area1,
                                  int x, int y, int left, int right, int lineHeight,
                                  int startY, int flags, Graphics g, boolean flag)
    {
    }

    // Delegates text wrapping to TextItem
    public String[] wrapText(String text, int dummy, Font font, int width,
                             int maxLines)
    {
        return TextItem.wrap(text, font, width, maxLines);
    }

    // Wraps text with additional layout parameters
    public String[] wrapTextWithSuffix(String text, int dummy, Font font,
                                       int width, int maxLines, int lineWidth, String pre,
                                       int preTokenLen)
    {
        return TextItem.wrap(text, font, width, maxLines, lineWidth, pre,
                                preTokenLen);
    }

    // Same as above; the flag is ignored here
    public String[] wrapTextFlagged(String text, int dummy, Font font,
                                    int width, int maxLines, int lineWidth, String pre,
                                    int preTokenLen, boolean flag)
    {
        return TextItem.wrap(text, font, width, maxLines, lineWidth, pre,
                                preTokenLen);
    }
}
