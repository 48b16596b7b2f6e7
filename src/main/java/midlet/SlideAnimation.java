/*
 * A list layout that slides its group up into place from below. isFlagged starts a slide by
 * setting the offset to the full content height, and it runs from invalidate once a height is
 * known and from setGroup when the layout is dirty. Each updateScroll moves the offset toward zero
 * and marks the changed area, while paintGroup, paintRow and paintCell draw everything shifted
 * down by the current offset. The slide ends when the offset reaches zero.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class SlideAnimation extends ListLayout {
    private int minStep = 2;
    private int maxStep = -1;
    private int duration = 1600;
    private long startTime;
    private boolean done;
    private int offset;

    /**
     * Restarts the slide: the offset becomes the full content height, the dirty flag is cleared
     * and the start time is taken now.
     */
    private void isFlagged() {
        this.offset = this.contentHeight;
        this.layoutDirty = false;
        this.done = false;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        // A zero height leaves nothing to slide, so the slide restarts only once the layout has a
        // height.
        if (this.contentHeight != 0) {
            isFlagged();
        }
    }

    @Override
    public final void updateScroll(long j, ClippingRegion clippingRegion) {
        super.updateScroll(j, clippingRegion);
        if (this.done) {
            return;
        }
        // move the offset toward zero, but never slower than the elapsed time allows
        int i = this.offset;
        int i2 = this.contentHeight;
        // The step is a third of the remaining distance but at least minStep, for example 90
        // becomes 60 after a step of 30.
        int abs = i > 0 ? Math.max(this.minStep, i / 3) : Math.max(this.minStep, (-i) / 3);
        // maxStep caps the step only when it is not -1.
        if (this.maxStep != -1 && abs > this.maxStep) {
            abs = this.maxStep;
        }
        // Positive offsets move down to 0 and negative ones up to 0, clamped so the motion never
        // passes 0.
        int i3 = i > 0 ? 1 : 0;
        if (i3 != 0) {
            i -= abs;
            if (i < 0) {
                i = 0;
            }
        } else {
            i += abs;
            if (i > 0) {
                i = 0;
            }
        }
        // With a duration set, elapsed time bounds the offset to height times the remaining share
        // of the duration, so height 100 and duration 1600 allow at most 50 after 800 ms, and any
        // time past the duration snaps it to 0.
        if (this.duration != -1) {
            long j2 = j - this.startTime;
            if (j2 > this.duration) {
                i = 0;
            } else {
                int i4 = (int) ((j2 * i2) / this.duration);
                if (i3 != 0) {
                    if (i2 - i4 < i) {
                        i = i2 - i4;
                    }
                } else if (i4 - i2 > i) {
                    i = i4 - i2;
                }
            }
        }
        // The dirty area is the group from its shifted top down to its bottom, with a 2-pixel
        // margin on every side.
        clippingRegion.include(this.currentGroup.getX() - 2, this.currentGroup.getY() + i - 2, this.currentGroup.getWidth() + 4, (this.currentGroup.getHeight() - i) + 4);
        this.offset = i;
        // Once the offset reaches 0, updates stop moving it until the slide restarts.
        if (i == 0) {
            this.done = true;
        }
    }

    @Override
    protected final void paintGroup(ItemGroup itemGroup, Item[] itemArr, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, Graphics graphics) {
        // A moving group is clipped to its own area and then to its shifted position, and the clip
        // is restored after painting.
        boolean z = this.offset != 0;
        if (z) {
            graphics.clipRect(i - 1, i2 - 1, (i4 - i3) + 2, this.contentHeight + 2);
            i2 += this.offset;
            graphics.clipRect(i5, i2 - 2, i7, (this.contentHeight - this.offset) + 4);
        }
        super.paintGroup(itemGroup, itemArr, i, i2, i3, i4, i5, i6, i7, i8, graphics);
        if (z) {
            graphics.setClip(i5, i6, i7, i8);
        }
    }

    @Override
    public final void paintRow(Border row, int i, int i2, int i3, int i4, Graphics graphics) {
        int i5 = this.offset;
        // Rows and cells are moved down by the offset and their height is reduced by the same
        // amount.
        super.paintRow(row, i, i2 + i5, i3, i4 - i5, graphics);
    }

    @Override
    public final void paintCell(UiComponent uiComponent, int i, int i2, int i3, int i4, Graphics graphics) {
        int i5 = this.offset;
        super.paintCell(uiComponent, i, i2 + i5, i3, i4 - i5, graphics);
    }

    @Override
    protected final void setGroup(Item item, int i, int i2, int i3) {
        super.setGroup(item, i, i2, i3);
        // setGroup restarts the slide only when the layout was marked dirty.
        if (this.layoutDirty) {
            isFlagged();
        }
    }

    @Override
    protected final void readAttributes(PropertyBag propertyBag) {
        super.readAttributes(propertyBag);
    }
}
