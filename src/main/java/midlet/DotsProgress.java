/*
 * Draws a progress gauge as a row of dots in which a span of dotSpan consecutive dots uses
 * dotColor and the rest use backgroundColor. setGroup binds it to a ProgressGauge: a gauge with
 * max -1 and value 2 is treated as indeterminate, so updateScroll moves the span one dot per
 * interval and it wraps past the last dot; any other gauge has its value mapped onto the positions
 * 0 to dotCount - dotSpan. readAttributes may replace the count, span, colors and diameter from
 * the property bag. When a highlight color is given and the span is over 2, the inner dots of the
 * span are drawn in it, for example dots 1 to 3 of a five-dot span at position 0.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class DotsProgress extends AnimatedWidget {
    private int dotCount = 8;

    private int backgroundColor = 16777215;

    private int dotSpan = 3;

    private int dotColor = 11184810;

    private int highlightColor = 0;

    private int position = 0;
    private int startIndex = -1;
    private int endIndex = -1;
    private int dotDiameter = 0;
    private boolean indeterminate;
    private transient ProgressGauge source;
    private int activeRange;
    private long lastTick;
    private long interval = 0;
    private boolean advance = false;

    /**
     * Sets the highlight color and returns true only when dot i2 falls in the inner range of the
     * span that starts at i, counting the wrap; with 8 dots, a span of 3 and position 7, the range
     * runs from 0 to 0, so only dot 0 is highlighted.
     */
    private boolean setTrailColor(int i, Graphics graphics, int i2) {
        int i3 = (this.startIndex + i) % this.dotCount;
        int i4 = (this.startIndex + i + (this.endIndex - 1)) % this.dotCount;
        if (i3 <= i4) {
            if (i2 < i3 || i2 > i4) {
                return false;
            }
        } else if (i2 < i3 && i2 > i4) {
            return false;
        }
        graphics.setColor(this.highlightColor);
        return true;
    }

    @Override
    protected final void paintContent(int i, int i2, int i3, int i4, Graphics graphics) {
        // updateScroll only raises the flag; the position moves here, once for each flag raised.
        if (this.advance) {
            this.position++;
            this.advance = false;
        }
        if (!this.indeterminate) {
            // A percentage is scaled to activeRange with integer division, for example value 50 of
            // 100 with 8 dots and span 3 gives 50 then 2, lighting dots 2 to 4.
            this.position = (this.source.getValue() * 100) / this.source.getMaxValue();
            this.position = (this.position * this.activeRange) / 100;
        }
        // Each dot gets an equal slot of the content width and is drawn at the left edge of that
        // slot.
        int i5 = this.contentWidth / this.dotCount;
        for (int i6 = 0; i6 < this.dotCount; i6++) {
            // the active span may wrap around the end of the row
            int i7 = this.position;
            int i8 = (this.position + this.dotSpan) - 1;
            int i9 = this.dotCount;
            int i10 = i8 % i9;
            // When the span end is not below its start the span lies within the row; otherwise it
            // covers both ends, for example 8 dots, span 3 and position 7 light dots 7, 0 and 1.
            if (i7 <= i10) {
                if (i6 >= i7 && i6 <= i10) {
                    if (this.startIndex == -1 || !setTrailColor(i7, graphics, i6)) {
                        graphics.setColor(this.dotColor);
                    }
                } else {
                    graphics.setColor(this.backgroundColor);
                }
            } else if (i6 < i7 && i6 > i10) {
                graphics.setColor(this.backgroundColor);
            } else if (this.startIndex == -1 || !setTrailColor(i7, graphics, i6)) {
                graphics.setColor(this.dotColor);
            }
            graphics.fillArc((i6 * i5) + i, i2, this.dotDiameter, this.dotDiameter, 0, 360);
        }
    }

    @Override
    public final void updateScroll(long j, ClippingRegion clippingRegion) {
        // Only an indeterminate gauge moves, and only after more than interval milliseconds since
        // its last move.
        if (!this.indeterminate || j - this.lastTick <= this.interval) {
            return;
        }
        this.advance = true;
        // The position is wrapped before paint increments it, so paint can see a position equal to
        // dotCount, which the wrap branch draws like position 0.
        this.position %= this.dotCount;
        this.lastTick = j;
        repaint(this.owner, clippingRegion);
    }

    @Override
    protected final void onAttributes(PropertyBag propertyBag, boolean z) {
        super.onAttributes(propertyBag, z);
        Integer integer = propertyBag.getInteger(290);
        if (integer != null) {
            this.interval = integer.intValue();
        }
    }

    @Override
    protected final boolean accepts(Item item) {
        return item instanceof ProgressGauge;
    }

    @Override
    protected final void setGroup(Item item, int i, int i2, int i3) {
        this.source = (ProgressGauge) item;
        // A max of -1 together with a value of 2 is what selects the indeterminate mode.
        this.indeterminate = this.source.getMaxValue() == -1 && this.source.getValue() == 2;
        if (!this.indeterminate) {
            // The range leaves room for the whole span, so a full gauge puts the span's last dot
            // on the last slot.
            this.activeRange = this.dotCount - this.dotSpan;
        }
        this.contentWidth = i2;
        // The diameter is derived only when no attribute set it, for example width 100, padding 4
        // and 8 dots give 12.
        if (this.dotDiameter == 0) {
            this.dotDiameter = (this.contentWidth - this.padding) / this.dotCount;
        }
        this.contentHeight = this.dotDiameter;
    }

    @Override
    protected final void readAttributes(PropertyBag propertyBag) {
        super.readAttributes(propertyBag);
        CachedInt cachedInt = propertyBag.getValueObject(267);
        if (cachedInt != null) {
            this.backgroundColor = cachedInt.resolve();
        }
        Integer integer = propertyBag.getInteger(269);
        if (integer != null) {
            this.dotCount = integer.intValue();
        }
        CachedInt cachedInt2 = propertyBag.getValueObject(268);
        if (cachedInt2 != null) {
            this.dotColor = cachedInt2.resolve();
        }
        Integer integer2 = propertyBag.getInteger(270);
        if (integer2 != null) {
            this.dotSpan = integer2.intValue();
        }
        CachedInt cachedInt3 = propertyBag.getValueObject(274);
        if (cachedInt3 != null) {
            this.highlightColor = cachedInt3.resolve();
            // With a span of 2 or less there are no inner dots, so startIndex stays -1 and no
            // highlight is used.
            if (this.dotSpan > 2) {
                this.startIndex = 1;
                this.endIndex = this.dotSpan - 2;
            }
        }
        Integer integer3 = propertyBag.getInteger(271);
        if (integer3 != null) {
            this.dotDiameter = integer3.intValue();
            // An explicit diameter also fixes the content height, which setGroup sets again from
            // the diameter.
            this.contentHeight = this.dotDiameter;
        }
    }
}
