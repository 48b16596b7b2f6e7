/*
 * Lays out and paints a plain bar gauge when no view is set, and defers to the Item base class
 * otherwise. setValue stores the value and calls relayout so the new fill shows.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Gauge item: a value out of a maximum, drawn as a bar, or by the view of its style (DotsProgress
 * animates an indefinite, continuously running gauge).
 */
public class ProgressGauge extends Item {
    private final boolean interactive;
    private int maxValue;
    private int value;

    public ProgressGauge(String label, boolean interactive, int maxValue, int value, PropertyBag style) {
        // Only an interactive gauge passes 3 to the base class; a display-only gauge passes 0.
        super(label, 0, interactive ? 3 : 0, style);
        this.interactive = interactive;
        this.maxValue = maxValue;
        this.value = value;
    }

    @Override
    protected String getTypeName() {
        return "gauge";
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
        relayout();
    }

    @Override
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        super.layout(firstLineWidth, availWidth, availHeight);
        if (view == null) {
            contentWidth = availWidth;
            // Without a view the bar takes the full available width and a fixed 6 pixels of
            // height.
            contentHeight = 6;
        }
    }

    @Override
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        // A maximum of 0 or less would divide by zero below, so it falls back to the base
        // painting.
        if (view != null || maxValue <= 0) {
            super.paintContent(x, y, leftBorder, rightBorder, g);
            return;
        }
        g.setColor(style != null ? style.getSize() : 0);
        g.drawRect(x, y, contentWidth - 1, contentHeight - 1);
        // Fill width is contentWidth * value / maxValue, so a bar 100 wide at value 3 of 4 fills
        // 75 pixels. The colour comes from the style, and is 0 when there is none.
        g.fillRect(x, y, contentWidth * value / maxValue, contentHeight);
    }
}
