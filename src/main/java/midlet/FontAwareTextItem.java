package midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <code>FontAwareTextItem</code> renders text with a bitmap font when one is configured.
 *
 */
public final class FontAwareTextItem extends TextRenderer {

    /**
     * Bitmap font, if configured
     */
    private transient  BitmapFont  font;

    /**
     * Layout of the current text
     */
    private transient  TextLayout  layout;

    /**
     * Caches the Strings so as not to reprocess each time
     */
    private String[]  lines;


    /**
     * STandard Constructor
     */
    public FontAwareTextItem() {
        // Items of this renderer start highlighted.
        highlighted = true;
    }


    /**
     * @return the line height of the bitmap font, or the default one
     */
    @Override
    public final int getLineHeight() {
        return (font == null)
               ? super.getLineHeight()
               : font.getFontHeight();
    }


    /**
     * @param str the text to measure
     *
     * @return the width of the text
     */
    @Override
    public final int measureWidth(String str) {
        return (font == null)
               ? super.measureWidth(str)
               : font.measureWidth(str);
    }


    /**
     * Draws one line of text.
     *
     * @param line
     * @param x
     * @param y
     * @param anchor
     * @param g
     */
    @Override
    public final void drawText(String line, final int x, final int y, final int anchor, Graphics g) {
        // Always uses the Graphics font, even when a bitmap font is loaded.
        g.drawString(line, x, y, anchor);
    }


    /**
     * Loads the bitmap font named by the source, if any.
     *
     * @param source
     */
    @Override
    public final void setFontSource(PropertyBag source) {
        super.setFontSource(source);

        String fontName = source.getString(38);

        // A null name keeps any previously loaded bitmap font.
        if (fontName != null) {
            font = BitmapFont.getInstance(fontName);
        }
    }


    /**
     * Draws the lines, using the bitmap font layout when available.
     *
     * @param str
     * @param visibleHeight
     * @param width
     * @param top
     * @param offset
     * @param startX
     * @param endX
     * @param topIndent
     * @param direction
     * @param g
     */
    @Override
    public final void drawLines(String[] str, final int visibleHeight, final int width, int top, final int offset, final int startX, final int endX, final int topIndent, final int direction, Graphics g) {
        // need to check whether the variable changed to determine
        // if need to rebuild layout
        if (str != lines) {
            // The array is compared by reference, not content. Arrays returned by the wrap methods
            // are stored in lines, so drawing them reuses the layout the wrap configured.
            if (font != null) {
                StringBuffer buffer = new StringBuffer();

                // join the lines with newlines
                for (int i = 0; i < str.length; i++) {
                    // Lines are joined with '\n' and no trailing newline; e.g. {"a", "b"} gives
                    // "a\nb".
                    buffer.append(str[i]);

                    if (i != str.length - 1) {
                        buffer.append('\n');
                    }
                }

                layout = font.createText(buffer.toString(), visibleHeight);

                lines  = str;
            }
        }

        if (layout == null) {
            super.drawLines(str, visibleHeight, width, top, offset, startX, endX, topIndent, direction, g);
        } else {
            int textOffset = startX;

            // Both low bits set centres the text: offset 10 and startX 50 give 30. Bit 2 clear
            // uses width; otherwise startX is kept.
            if ((direction & 3) == 3) {
                textOffset = offset + (startX - offset) / 2;  // in the center
            } else if ((direction & 2) != 2) {
                textOffset = width;
            }

            // Bit 0x20 lifts the text by one font height, or by half when 0x10 is also set; a
            // height of 12 gives 12 or 6.
            if ((direction & 0x20) == 32) {
                // shift the text up by the font height
                int cellHeight = font.getFontHeight();

                if ((direction & 0x30) == 48) {
                    top -= cellHeight / 2;
                } else {
                    top -= cellHeight;
                }
            }

            layout.paint(textOffset, top, g);
        }
    }


    /**
     *
     * @see TextRenderer#drawLines
     *
     */
    @Override
    public final void drawLinesExtended(String[] str, final int visibleHeight, final int width, int top, final int offset, final int startX, final int endX, final int topIndent, final int direction, Graphics g, boolean trim) {
        // need to check whether the variable changed to determine
        // if need to rebuild layout
        if (str != lines) {
            if (font != null) {
                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < str.length; i++) {
                    buffer.append(str[i]);

                    if (i != str.length - 1) {
                        buffer.append('\n');
                    }
                }

                layout = font.createText(buffer.toString(), visibleHeight, trim);

                lines  = str;
            }
        }

        if (layout == null) {
            // The fallback draws through drawLines, so trim has no effect without a layout.
            super.drawLines(str, visibleHeight, width, top, offset, startX, endX, topIndent, direction, g);
        } else {
            int textOffset = startX;

            if ((direction & 3) == 3) {
                textOffset = offset + (startX - offset) / 2;
            } else if ((direction & 2) != 2) {
                textOffset = width;
            }

            if ((direction & 0x20) == 32) {
                int cellHeight = font.getFontHeight();

                if ((direction & 0x30) == 48) {
                    top -= cellHeight / 2;
                } else {
                    top -= cellHeight;
                }
            }

            layout.paint(textOffset, top, g);
        }
    }


    /**
     * Splits the text into lines.
     *
     * @param str
     * @param lineWidth
     * @param font
     * @param restectMode
     * @param anchor
     *
     * @return the lines
     */
    @Override
    public final String[] wrapText(String str, final int lineWidth, final Font font, final int restectMode, final int anchor) {
        String[] retString;

        if (this.font == null) {
            retString = super.wrapText(str, lineWidth, font, restectMode, anchor);
        } else {
            layout = this.font.createText(str, lineWidth);

            if (layout == null) {
                retString = super.wrapText(str, lineWidth, font, restectMode, anchor);
            } else {
                // Without a font source, shape 1 and order 4 are used.
                int  shape = 1;

                int  repOrder = 4;

                if (fontSource != null) {
                    shape    = fontSource.getDefaultB(anchor);

                    repOrder = fontSource.getType();
                }

                layout.configure(restectMode, anchor, shape, repOrder);

                lines     = layout.split(str);

                retString = lines;
            }
        }

        return retString;
    }


    /**
     * Splits the text into lines, configuring the layout with a suffix.
     *
     * @see TextRenderer#wrapTextWithSuffix
     */
    @Override
    public final String[] wrapTextWithSuffix(String str, final int visibleWidth, final Font f, final int fontColor, final int fontSize, final int index, final String suffix, final int type) {
        String[] retString;

        if (font == null) {
            retString = super.wrapText(str, visibleWidth, f, fontColor, fontSize);
        } else {
            layout = font.createText(str, visibleWidth);

            if (layout == null) {
                retString = super.wrapText(str, visibleWidth, f, fontColor, fontSize);
            } else {
                int  shape = 1;

                int  repOrder = 4;

                if (fontSource != null) {
                    shape = fontSource.getDefaultB(fontSize);

                    repOrder = fontSource.getType();
                }

                layout.configure(fontColor, fontSize, shape, repOrder, index, suffix, font);

                lines     = layout.split(str);

                retString = lines;
            }
        }

        return retString;
    }


    /**
     * Splits the text into lines, configuring the layout with a suffix.
     *
     * @param str
     * @param visibleHeight
     * @param font
     * @param restectMode
     * @param wordWrapLimit
     * @param anchor
     * @param suffix
     * @param suffixWidth
     * @param trim
     *
     * @return the lines
     */
    @Override
    public final String[] wrapTextFlagged(String str, final int visibleHeight, final Font font, final int restectMode, final int wordWrapLimit, final int anchor, final String suffix, final int suffixWidth, final boolean trim) {
        String[] retString;

        if (this.font == null) {
            retString = super.wrapText(str, visibleHeight, font, restectMode,
                                       wordWrapLimit);
        } else {
            // visibleHeight is passed as the width limit to createText.
            layout = this.font.createText(str, visibleHeight, trim);

            if (layout == null) {
                retString = super.wrapText(str, visibleHeight, font, restectMode, wordWrapLimit);
            } else {
                int  shape = 1;

                int  repOrder = 4;

                if (fontSource != null) {
                    shape = fontSource.getDefaultB(wordWrapLimit);

                    repOrder = fontSource.getType();
                }

                layout.configure(restectMode, wordWrapLimit, shape,
                                 repOrder, anchor, suffix, this.font);

                lines     = layout.split(str);

                retString = lines;
            }
        }

        return retString;
    }
}
