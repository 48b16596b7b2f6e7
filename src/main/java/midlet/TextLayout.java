package midlet;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Text run in a bitmap font, made by BitmapFont.createText: the glyph index of each character (-2
 * for a newline, -1 for a character the font lacks), wrapped into lines by split and drawn by
 * paint. Right-to-left text has its glyphs drawn in reverse order.
 */
public final class TextLayout {
    /** Font images recoloured, by image and colour. */
    private static Hashtable tinted = new Hashtable();

    private final Image image;
    private int[] glyphs;
    /** Glyphs as made, before any truncation. */
    private final int[] source;
    /** Glyph index where the last line was cut for the suffix, or -1. */
    private int cutEnd = -1;
    private final short[] offsets;
    private final byte[] advances;
    private final int height;
    private final int spaceIndex;
    /** 1 left to right; 2 right to left, anchored at its right end; 4 right to left, anchored at its left end. */
    public int direction;
    private int firstLineWidth = Integer.MAX_VALUE;
    private int lineWidth = Integer.MAX_VALUE;
    private int lineSpacing;
    /** Horizontal anchor (Graphics.LEFT, HCENTER or RIGHT); 0 follows the direction. */
    private int anchor;
    private int maxLines = Integer.MAX_VALUE;
    private String suffix;
    private BitmapFont font;
    private int[] lineStarts;
    private int[] lineEnds;

    public TextLayout(String path, Image image, int[] glyphs, short[] offsets, byte[] advances, int height, int spaceIndex, int mode, int direction) {
        this.image = image;
        this.glyphs = glyphs;
        this.source = glyphs;
        this.offsets = offsets;
        this.advances = advances;
        this.height = height;
        this.spaceIndex = spaceIndex;
        this.direction = direction;
    }

    public TextLayout(String path, Image image, int color, int[] glyphs, short[] offsets, byte[] advances, int height, int spaceIndex, int mode, int direction) {
        this(path, tint(image, color), glyphs, offsets, advances, height, spaceIndex, mode, direction);
    }

    /** The font image with every pixel in the colour, keeping its transparency. */
    private static Image tint(Image image, int color) {
        String key = image.hashCode() + "/" + color;
        Image result = (Image) tinted.get(key);
        if (result == null) {
            int w = image.getWidth();
            int h = image.getHeight();
            int[] rgb = new int[w * h];
            image.getRGB(rgb, 0, w, 0, 0, w, h);
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = (rgb[i] & 0xFF000000) | (color & 0xFFFFFF);
            }
            result = Image.createRGBImage(rgb, w, h, true);
            tinted.put(key, result);
        }
        return result;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void configure(int firstLineWidth, int lineWidth, int lineSpacing, int anchor) {
        this.firstLineWidth = firstLineWidth;
        this.lineWidth = lineWidth;
        this.lineSpacing = lineSpacing;
        this.anchor = anchor;
        lineStarts = null;
    }

    /** As above; text beyond maxLines lines is cut and the last line ends with the suffix. */
    public void configure(int firstLineWidth, int lineWidth, int lineSpacing, int anchor, int maxLines, String suffix, BitmapFont font) {
        configure(firstLineWidth, lineWidth, lineSpacing, anchor);
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.font = font;
    }

    private int advance(int glyph) {
        return glyph >= 0 ? advances[glyph] : glyph == -1 && spaceIndex >= 0 ? advances[spaceIndex] : 0;
    }

    private int width(int start, int end) {
        int w = 0;
        for (int i = start; i < end; i++) {
            w += advance(glyphs[i]);
        }
        return w;
    }

    /** Breaks the glyphs into lines at newlines, and at spaces (or inside a word) where a line is full. */
    private void breakLines() {
        glyphs = source;
        cutEnd = -1;
        int[] starts = new int[glyphs.length + 1];
        int[] ends = new int[glyphs.length + 1];
        int count = 0;
        int start = 0;
        int lastSpace = -1;
        int max = firstLineWidth;
        for (int i = 0; i <= glyphs.length; i++) {
            boolean full = i < glyphs.length && glyphs[i] != -2 && i > start && width(start, i + 1) > max;
            if (i == glyphs.length || glyphs[i] == -2 || full) {
                int end = full && lastSpace > start ? lastSpace : i;
                starts[count] = start;
                ends[count++] = end;
                start = full ? (end == lastSpace ? end + 1 : end) : i + 1;
                lastSpace = -1;
                max = lineWidth;
            }
            if (i < glyphs.length && glyphs[i] == spaceIndex && i >= start) {
                lastSpace = i;
            }
        }
        if (count > maxLines && maxLines > 0) {
            count = maxLines;
            if (suffix != null && font != null) {
                TextLayout tail = font.createText(suffix, 0);
                int last = count - 1;
                int room = (last == 0 ? firstLineWidth : lineWidth) - tail.width(0, tail.glyphs.length);
                int end = ends[last];
                while (end > starts[last] && width(starts[last], end) > room) {
                    end--;
                }
                int[] joined = new int[end + tail.glyphs.length];
                System.arraycopy(glyphs, 0, joined, 0, end);
                System.arraycopy(tail.glyphs, 0, joined, end, tail.glyphs.length);
                glyphs = joined;
                cutEnd = end;
                ends[last] = joined.length;
            }
        }
        lineStarts = new int[count];
        lineEnds = new int[count];
        System.arraycopy(starts, 0, lineStarts, 0, count);
        System.arraycopy(ends, 0, lineEnds, 0, count);
    }

    /** Wraps the text this layout was made from into lines, as they are drawn. */
    public String[] split(String text) {
        breakLines();
        String[] lines = new String[lineStarts.length];
        int length = text.length();
        for (int i = 0; i < lines.length; i++) {
            lines[i] = text.substring(Math.min(lineStarts[i], length), Math.min(lineEnds[i], length));
        }
        if (lines.length > 0 && cutEnd >= 0) {
            lines[lines.length - 1] = text.substring(Math.min(lineStarts[lines.length - 1], length), Math.min(cutEnd, length)) + suffix;
        }
        return lines;
    }

    /** Width of the widest line. */
    public int getWidth() {
        if (lineStarts == null) {
            breakLines();
        }
        int w = 0;
        for (int i = 0; i < lineStarts.length; i++) {
            w = Math.max(w, width(lineStarts[i], lineEnds[i]));
        }
        return w;
    }

    /** Draws the lines, the first with its top at y, each placed at x as the anchor says. */
    public void paint(int x, int y, Graphics g) {
        if (lineStarts == null) {
            breakLines();
        }
        int a = anchor != 0 ? anchor : direction == 2 ? Graphics.RIGHT : Graphics.LEFT;
        for (int l = 0; l < lineStarts.length; l++) {
            int start = lineStarts[l];
            int end = lineEnds[l];
            int w = width(start, end);
            int lx = (a & Graphics.HCENTER) != 0 ? x - w / 2 : (a & Graphics.RIGHT) != 0 ? x - w : x;
            for (int k = 0; k < end - start; k++) {
                int glyph = glyphs[direction == 1 ? start + k : end - 1 - k];
                if (glyph >= 0) {
                    g.drawRegion(image, offsets[glyph], 0, advances[glyph], height, Sprite.TRANS_NONE, lx, y, Graphics.TOP | Graphics.LEFT);
                }
                lx += advance(glyph);
            }
            y += height + lineSpacing;
        }
    }
}
