/*
 * Lays out and paints the items of an ItemGroup either as one vertical column or as a grid of
 * columnCount columns, and moves focus and scrolls horizontally among them. readAttributes sets
 * the column count, layoutMode and flags from a PropertyBag. setGroup then measures each child,
 * assigns its x and y, fills rowHeights, contentWidth and contentHeight and picks layoutKind, and
 * paintGroup draws from those positions. handleKey and moveFocus use the focusIndex, columnCount
 * and rowCount from the last setGroup. updateScroll eases scrollOffset toward targetOffset each
 * frame, while the press, drag and release handlers feed those offsets and the fling fields when
 * contentWidth exceeds viewportSize.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public class ListLayout extends AnimatedWidget {
    /**
     * The item painted last and compared against when focus moves; set by setGroup and setFocus.
     */
    protected transient Item focusedItem;
    /**
     * Cleared by setGroup when any enclosing ItemGroup has more than one line, which stops focus
     * wrapping past either end.
     */
    protected boolean wrapAllowed;
    protected boolean interactive;
    /**
     * Index of the focused child in currentGroup; -1 until a group or focus is set.
     */
    protected int focusIndex;
    protected transient ItemGroup currentGroup;
    /**
     * Set to 3 by setGroup when any child is selectable, otherwise 0.
     */
    protected int layoutKind;
    protected boolean layoutDirty;
    /**
     * The offset actually painted; targetOffset is where updateScroll eases it to.
     */
    private int scrollOffset;
    private int targetOffset;
    protected boolean multiColumn;
    protected boolean multiRow;
    protected boolean resizable;
    private int columnCount;
    /**
     * 0 means a single column; readAttributes sets 2 for a plain column count, 1 for "equal" and 3
     * for an explicit width list.
     */
    private int layoutMode;
    /**
     * Per-column widths; parsed once in mode 3 and rebuilt by setGroup in the other modes.
     */
    private ScaledValue[] columnWidths;
    private boolean noWrap;
    private boolean alignToEdge;
    private int[] rowHeights;
    private int rowCount;
    private boolean stretchItems;
    /**
     * Width passed to the previous setGroup; a different width forces every child to be
     * remeasured.
     */
    private int lastAvailWidth;
    private boolean dragActive;
    private int dragStartX;
    private long dragStartTime;
    private int dragStartOffset;
    /**
     * Pixels per second of a horizontal fling, reduced by flingDecayPercent percent on each
     * updateScroll.
     */
    private int flingVelocity;
    private long lastFlingTime;
    private int flingDecayPercent;
    private int flingDirection;

    protected ListLayout() {
        // No item is focused until a group is set.
        this.focusIndex = -1;
        this.layoutMode = 0;
        this.wrapAllowed = true;
        this.interactive = true;
        this.multiColumn = true;
        this.multiRow = true;
        this.resizable = true;
    }

    // Moves the focus to the next selectable item in the given direction; returns null when nothing changes.
    private Item moveFocus(boolean forward, int cols, final Item[] items) {
        // The search first jumps by cols and then steps one more, so cols = columnCount - 1 lands
        // one row away; with 3 columns and focus 1, the jump gives 3 and the step gives 4, the
        // same column in the next row.
        Item previousItem = null;
        boolean checkForStart = this.wrapAllowed;
        // Without wrapping, a forward row jump from the last row fails; with 7 items in 3 columns
        // (3 rows), index 6 gives 6 / 3 = 2, which is the last row.
        if (!checkForStart && forward && cols != 0) {
            boolean atBottom;
            int i = this.focusIndex;
            if (this.layoutMode != 0 && this.currentGroup.size() > 1) {
                atBottom = (i / this.columnCount == this.rowCount - 1);
            }
            else {
                atBottom = (i == this.currentGroup.size() - 1);
            }
            if (atBottom) {
                return null;
            }
        }
        int candidate = this.focusIndex + cols;
        if (cols != 0) {
            if (!forward) {
                if (candidate < 0) {
                    if (!checkForStart) {
                        return null;
                    }
                    // The row jump wraps around the item array only when wrapping is allowed.
                    candidate += items.length;
                }
            }
            else {
                if (candidate >= items.length) {
                    if (!checkForStart) {
                        return null;
                    }
                    candidate -= items.length;
                }
            }
        }
        // From here, checkForStart permits wrapping only if the group is already scrolled fully to
        // its end (forward) or to the top (backward); otherwise reaching an edge returns null.
        if (checkForStart) {
            if (forward) {
                // For example, contentHeight 300, viewHeight 100 and scroll offset -200 give 200 +
                // 100 + 1 = 301 >= 300, so the end is reached.
                checkForStart = (this.currentGroup.viewHeight <= 0
                        || -this.currentGroup.getScrollOffset() + this.currentGroup.viewHeight + 1 >= this.currentGroup.contentHeight);
            }
            else {
                checkForStart = (this.currentGroup.getScrollOffset() == 0);
            }
        }
        // Skips items whose selectable is 0; it wraps at most once because checkForStart is
        // cleared on the wrap, and a second edge returns null.
        while (true) {
            if (forward) {
                ++candidate;
                if (candidate >= items.length) {
                    if (!checkForStart) {
                        return null;
                    }
                    candidate = 0;
                    checkForStart = false;
                }
            }
            else {
                --candidate;
                if (candidate < 0) {
                    if (!checkForStart) {
                        return null;
                    }
                    candidate = items.length - 1;
                    checkForStart = false;
                }
            }
            previousItem = items[candidate];
            if (previousItem.selectable != 0) {
                break;
            }
        }
        // Landing back on the focused item also counts as no change.
        if (previousItem == null || previousItem.selectable == 0 || previousItem == this.focusedItem) {
            return null;
        }
        final Host host2 = this.currentGroup.getHost();
        final Item prev = this.focusedItem;
        if (forward && prev != null && previousItem.y < prev.y) {
            // A forward move that lands above the current item has wrapped, so the group scrolls
            // back to the top.
            this.currentGroup.scrollTo(0, true);
        }
        // In the host's root group, a forward move is refused if the new item would end below
        // availHeight at the current scroll; e.g. prev.y 80, new y 140, offset -20: 80 - 20 + 60 =
        // 120, which passes a 150 limit.
        if (host2 != null && prev != null && host2.root == this.currentGroup && forward && candidate > this.focusIndex) {
            final int scrollAmount = previousItem.y - prev.y;
            if (prev.y + this.currentGroup.getScrollOffset() + scrollAmount > host2.availHeight) {
                previousItem = null;
                return previousItem;
            }
        }
        // The group's focus call gets 6 for a higher index, 1 for a lower one and 0 for the same.
        int direction = 0;
        if (this.focusIndex < candidate) {
            direction = 6;
        }
        else if (this.focusIndex != candidate) {
            direction = 1;
        }
        this.currentGroup.focus(candidate, previousItem, direction);
        return previousItem;
    }

    /**
     * Paints an item only when it overlaps the clip rectangle horizontally and either its own
     * vertical span or, when stickyX is not -9999, its sticky span overlaps vertically.
     */
    private static void paintItem(final Item item, int x, final int y, final int textBegin, final int stickyX, final int rect_x, final int rect_y, final int rect_width, final int rect_height, final Graphics g) {
        if (((y < rect_y + rect_height && item.getHeight() + y > rect_y) || (item.stickyX != -9999 && item.stickyOffset + y < rect_y + rect_height && item.stickyOffset + y + item.stickyWidth > rect_y)) && x < rect_x + rect_width && item.width + x > rect_x) {
            item.paint(x, y, textBegin, stickyX, g);
        }
    }

    @Override
    public void invalidate() {
        // Marks the layout as needing a rebuild before the inherited invalidation runs.
        this.layoutDirty = true;
        super.invalidate();
    }

    @Override
    protected final void paintContent(final int x, final int y, final int availWidth, final int availHeight, final Graphics g) {
        final Item[] items = this.currentGroup.getItems();
        // The graphics clip is passed down so paintItem can skip off-screen children.
        this.paintGroup(this.currentGroup, items, x, y, availWidth, availHeight, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
    }

    public final int getScrollOffset() {
        return this.scrollOffset;
    }

    public final int getTargetOffset() {
        return this.targetOffset;
    }

    /**
     * With updateTarget true only the target moves and updateScroll animates toward it; with false
     * the offset jumps at once. Either way any fling stops.
     */
    public final void setScrollOffset(final int scrollOffset, final boolean updateTarget) {
        if (!updateTarget) {
            this.scrollOffset = scrollOffset;
        }
        this.targetOffset = scrollOffset;
        this.flingVelocity = 0;
    }

    @Override
    public void updateScroll(final long time, final ClippingRegion clip) {
        super.updateScroll(time, clip);
        if (this.targetOffset != this.scrollOffset) {
            final int direction = this.targetOffset - this.scrollOffset;
            // A third of the gap plus one pixel, so it always moves; from 0 toward 10 the offset
            // goes 4, 7, 9, 10.
            final int delta = direction / 3 + ((this.targetOffset > this.scrollOffset) ? 1 : -1);
            int newOffset = this.scrollOffset + delta;
            // Clamped so the last step never passes the target.
            if ((delta > 0 && newOffset > this.targetOffset) || (delta < 0 && newOffset < this.targetOffset)) {
                newOffset = this.targetOffset;
            }
            final int scrollChange = Math.abs(newOffset - this.scrollOffset);
            this.scrollOffset = newOffset;
            final Host host = this.currentGroup.getHost();
            // Marks the group's area dirty, with its height extended by the distance just
            // scrolled.
            clip.include(this.currentGroup.getX() - this.scrollOffset, this.currentGroup.getY(), this.currentGroup.width + host.getLeft(), this.currentGroup.height + scrollChange + 1);
        }
        if (this.flingVelocity != 0) {
            // With decay 20, velocity 1000 becomes 800 on this frame.
            int newFlingVel = this.flingVelocity * (100 - this.flingDecayPercent) / 100;
            if (newFlingVel <= 0) {
                newFlingVel = 0;
            }
            this.flingVelocity = newFlingVel;
            long timeElapsed = time - this.lastFlingTime;
            // A gap longer than a second is treated as 50 ms, so resuming after a pause does not
            // jump; 800 px/s over 50 ms moves 40 pixels.
            if (timeElapsed > 1000L) {
                timeElapsed = 50L;
            }
            this.lastFlingTime = time;
            final int flingPixels = (int)(newFlingVel * timeElapsed / 1000L);
            // Once a frame moves zero pixels the fling ends.
            if (flingPixels == 0) {
                this.flingVelocity = 0;
            }
            int newScrollOffset = this.scrollOffset;
            // the offset may overshoot the edge; the target stays inside so the list springs back
            int settledOffset = 0;
            final int effectiveSize = this.contentWidth;
            // Direction 2 raises the offset; past 0 the fling stops and the target stays 0, so the
            // content springs back to its left edge.
            if (this.flingDirection == 2) {
                newScrollOffset += flingPixels;
                if (newScrollOffset > 0) {
                    this.flingVelocity = 0;
                }
                else {
                    settledOffset = newScrollOffset;
                }
            }
            else {
                newScrollOffset -= flingPixels;
                // When the right edge comes inside the viewport, the target becomes viewportSize -
                // contentWidth so easing pulls it back.
                if (newScrollOffset + effectiveSize < this.viewportSize) {
                    this.flingVelocity = 0;
                    settledOffset = this.viewportSize - effectiveSize;
                }
                else {
                    settledOffset = newScrollOffset;
                }
            }
            this.scrollOffset = newScrollOffset;
            this.targetOffset = settledOffset;
            final Host host2 = this.currentGroup.getHost();
            clip.include(this.currentGroup.getX() - this.scrollOffset, this.currentGroup.getY(), effectiveSize + host2.getLeft(), this.currentGroup.height + 1);
        }
    }

    @Override
    protected final void repaint(final Item item, final ClippingRegion clip) {
        // Item rectangles are shifted by the current horizontal scroll.
        clip.include(item.getX() - this.scrollOffset, item.getY(), item.width, item.height);
    }

    @Override
    public final boolean handleKey(final int keyCode, final int keyChar) {
        final Item[] items = this.currentGroup.getItems();
        Item result = null;
        // keyChar 5 or 6 moves forward and 2 or 1 moves back, each only if multiColumn or multiRow
        // allows it; key codes 54, 56, 52 and 50 are excluded from these matches.
        if ((this.multiColumn && keyChar == 5 && keyCode != 54) || (this.multiRow && keyChar == 6 && keyCode != 56)) {
            // In a grid without noWrap, keyChar 6 and 1 jump a whole row instead of one item.
            if (!this.noWrap && keyChar == 6 && this.layoutMode != 0) {
                result = this.moveFocus(true, this.columnCount - 1, items);
            }
            else {
                result = this.moveFocus(true, 0, items);
            }
        }
        else if ((this.multiColumn && keyChar == 2 && keyCode != 52) || (this.multiRow && keyChar == 1 && keyCode != 50)) {
            if (!this.noWrap && keyChar == 1 && this.layoutMode != 0) {
                result = this.moveFocus(false, -(this.columnCount - 1), items);
            }
            else {
                result = this.moveFocus(false, 0, items);
            }
        }
        // True only when focus actually moved.
        return result != null;
    }

    @Override
    protected final boolean accepts(final Item item) {
        // setGroup casts its item to ItemGroup, relying on this check.
        return item instanceof ItemGroup;
    }

    @Override
    protected final Host getViewport() {
        return this.currentGroup.getHost();
    }

    @Override
    protected void setGroup(final Item item, int layoutSize, int verticalSize, final int layoutFlags) {
        // In this method verticalSize is used as the available width for every column calculation
        // and for contentWidth.
        final ItemGroup box = (ItemGroup)item;
        this.columnSpacing = item.horizontalGap;
        this.rowSpacing = item.verticalGap;
        this.focusIndex = box.focusIndex;
        this.focusedItem = box.getCurrentItem();
        // Compares against the previous width before overwriting it.
        final boolean wantRelayout = verticalSize != this.lastAvailWidth;
        this.lastAvailWidth = verticalSize;
        this.wrapAllowed = box.wrapping;
        // Walks up every ancestor; the first ItemGroup with more than one line disables wrapping.
        for (Item wrapCheck = box.parent; this.wrapAllowed && wrapCheck != null; wrapCheck = wrapCheck.parent) {
            if (wrapCheck instanceof ItemGroup) {
                final ItemGroup childBox = (ItemGroup)wrapCheck;
                if (childBox.getLineCount() > 1) {
                    this.wrapAllowed = false;
                    break;
                }
            }
        }
        this.currentGroup = box;
        final Item[] children = box.getItems();
        // The grid layout needs a non-zero layoutMode, more than one child and more than one
        // column.
        if (this.layoutMode != 0 && children.length > 1 && this.columnCount > 1) {
            this.multiColumn = true;
            final boolean uniformColumns = this.layoutMode == 2;
            // Mode 3 keeps its parsed widths unless they are missing; other modes start afresh.
            // Mode 2 starts every column at the whole width left after spacing, the others at an
            // equal share: width 240, 3 columns, spacing 6 gives 228, or 76 each.
            if (this.layoutMode != 3 || this.columnWidths == null) {
                int totalAvailWidth;
                int uniformWidthPerCol;
                if (uniformColumns) {
                    totalAvailWidth = verticalSize - (this.columnCount - 1) * this.columnSpacing;
                    uniformWidthPerCol = totalAvailWidth;
                }
                else {
                    totalAvailWidth = verticalSize - (this.columnCount - 1) * this.columnSpacing;
                    uniformWidthPerCol = totalAvailWidth / this.columnCount;
                }
                this.columnWidths = new ScaledValue[this.columnCount];
                for (int i = 0; i < this.columnCount; ++i) {
                    this.columnWidths[i] = new ScaledValue(uniformWidthPerCol, false);
                }
            }
            // Rows are rounded up: 7 items in 3 columns give 2 + 1 = 3 rows.
            this.rowCount = children.length / this.columnCount;
            if (children.length % this.columnCount != 0) {
                ++this.rowCount;
            }
            this.rowHeights = new int[this.rowCount];
            int colIndex = 0;
            int rowIndex = 0;
            int currentRowHeight = 0;
            int firstItemInRow = 0;
            int[] maxColWidths = null;
            if (uniformColumns) {
                maxColWidths = new int[this.columnCount];
            }
            int layoutHeightAccum = 0;
            boolean hasSelectable = false;
            int newLayoutWidth = 0;
            int uniformColRequiredWidth = 0;
            for (int j = 0; j < children.length; ++j) {
                final Item child = children[j];
                // Each column's width is resolved via scale against the available width.
                final int childAvailWidth = this.columnWidths[colIndex].scale(verticalSize);
                if (this.stretchItems) {
                    child.invalidate(false);
                }
                int childWidth = child.width;
                // A child is remeasured when the width changed, when it is wider than its column
                // or when it is not stretchable.
                if (wantRelayout || childWidth > childAvailWidth || !child.stretchable) {
                    childWidth = child.measureWidth(childAvailWidth, childAvailWidth, layoutFlags);
                }
                final int childHeight = child.height;
                if (child.selectable != 0) {
                    hasSelectable = true;
                }
                if (childHeight > currentRowHeight) {
                    currentRowHeight = childHeight;
                }
                if (uniformColumns && childWidth > maxColWidths[colIndex]) {
                    maxColWidths[colIndex] = childWidth;
                }
                if (childWidth > uniformColRequiredWidth) {
                    uniformColRequiredWidth = childWidth;
                }
                ++colIndex;
                // x starts at the column's left edge and shifts by the spare space when the child
                // is centred or right-aligned.
                child.x = newLayoutWidth;
                if (childWidth < childAvailWidth) {
                    if (child.alignCenter) {
                        child.x += (childAvailWidth - childWidth) / 2;
                    }
                    else if (child.alignRight) {
                        child.x += childAvailWidth - childWidth;
                    }
                }
                child.y = layoutHeightAccum;
                // A full row records its height and advances y by that height plus rowSpacing,
                // with no spacing for a zero-height row.
                if (colIndex == this.columnCount) {
                    if (child.alignRight && this.isFlagged()) {
                        child.x = verticalSize - childWidth;
                    }
                    colIndex = 0;
                    newLayoutWidth = 0;
                    this.rowHeights[rowIndex] = currentRowHeight;
                    layoutHeightAccum += currentRowHeight + ((currentRowHeight != 0) ? this.rowSpacing : 0);
                    ++rowIndex;
                    if (currentRowHeight != 0) {
                        // Shorter items in the finished row are stretched if stretchItems is set
                        // and the item is not resizable, otherwise centred or bottom-aligned
                        // within the row height.
                        for (int k = firstItemInRow; k <= j; ++k) {
                            final Item row = children[k];
                            if (row.height < currentRowHeight) {
                                if (this.stretchItems && !row.isResizable()) {
                                    row.setHeight(currentRowHeight);
                                }
                                else if (row.isCentered()) {
                                    row.y += currentRowHeight - row.height >> 1;
                                }
                                else if (row.isAlignedBottom()) {
                                    row.y += currentRowHeight - row.height;
                                }
                            }
                        }
                    }
                    currentRowHeight = 0;
                    firstItemInRow = j + 1;
                }
                else {
                    // x of the next column, computed in hundredths and rounded
                    int nextX = 0;
                    // Column widths plus spacing are summed in hundredths and rounded half up;
                    // e.g. 7650 plus a spacing of 6 (600) gives 8250, so x is 83.
                    for (int col = 0; col < colIndex; ++col) {
                        nextX += this.columnWidths[col].scale(verticalSize * 100) + this.columnSpacing * 100;
                    }
                    newLayoutWidth = nextX / 100;
                    if (nextX % 100 >= 50) {
                        ++newLayoutWidth;
                    }
                }
            }
            // layoutKind 3 records that at least one child can take focus.
            if (hasSelectable) {
                this.layoutKind = 3;
            }
            else {
                this.layoutKind = 0;
            }
            // A partial last row adds its height without spacing, and its items are not realigned.
            if (colIndex != 0) {
                this.rowHeights[rowIndex] = currentRowHeight;
                layoutHeightAccum += currentRowHeight;
            }
            // If the widest child per column all fit, each column takes its widest child.
            // Otherwise columns that fit an equal share keep their width and the others split the
            // rest.
            if (uniformColumns) {
                final int totalWidth = verticalSize - (this.columnCount - 1) * this.columnSpacing;
                final int colWidth = totalWidth / this.columnCount;
                int maxFitWidth = 0;
                int uniformableColumns = this.columnCount;
                int usedWidth = 0;
                for (int col = 0; col < maxColWidths.length; ++col) {
                    final int givenWidth = maxColWidths[col];
                    if (givenWidth <= colWidth) {
                        maxFitWidth += givenWidth;
                        --uniformableColumns;
                    }
                    usedWidth += givenWidth;
                }
                if (usedWidth <= totalWidth) {
                    for (int col = 0; col < this.columnCount; ++col) {
                        this.columnWidths[col] = new ScaledValue(maxColWidths[col], false);
                    }
                }
                else {
                    // columns wider than an equal share get squeezed into the remaining space
                    final int modUniformColWidth = (totalWidth - maxFitWidth) / uniformableColumns;
                    // This pass remeasures over-wide children to the squeezed width and recomputes
                    // every y and row height from scratch.
                    final int[] colWInfo = new int[this.columnCount];
                    layoutHeightAccum = 0;
                    int rh = 0;
                    int rs = 0;
                    int ri = 0;
                    int ci = 0;
                    int cw = 0;
                    for (int idx = 0; idx < children.length; ++idx) {
                        final Item child2 = children[idx];
                        int childWidth2 = child2.width;
                        int childHeight2 = child2.height;
                        final int maximumWidth;
                        if ((maximumWidth = maxColWidths[ci]) <= colWidth) {
                            colWInfo[ci] = maximumWidth;
                        }
                        else {
                            if (childWidth2 > modUniformColWidth) {
                                childWidth2 = child2.measureWidth(modUniformColWidth, modUniformColWidth, layoutFlags);
                                childHeight2 = child2.height;
                            }
                            if (childWidth2 > colWInfo[ci]) {
                                colWInfo[ci] = childWidth2;
                            }
                        }
                        ++ci;
                        if (childHeight2 > cw) {
                            cw = childHeight2;
                        }
                        child2.y = layoutHeightAccum;
                        if (ci == this.columnCount) {
                            ci = 0;
                            this.rowHeights[ri] = cw;
                            layoutHeightAccum += cw + ((cw != 0) ? this.rowSpacing : 0);
                            for (int p = rs; p <= idx; ++p) {
                                final Item row2 = children[p];
                                if (row2.height < cw) {
                                    if (this.stretchItems) {
                                        row2.setHeight(cw);
                                    }
                                    else if ((row2.layoutFlags & 0x30) == 0x30) {
                                        row2.y += cw - row2.height >> 1;
                                    }
                                    else if ((row2.layoutFlags & 0x20) == 0x20) {
                                        row2.y += cw - row2.height;
                                    }
                                }
                            }
                            rs = idx + 1;
                            ++ri;
                            cw = (rh = 0);
                        }
                        else {
                            // rh holds the running height of the unfinished row, added after the
                            // loop when a partial row remains.
                            rh = cw;
                        }
                    }
                    for (int col = 0; col < this.columnCount; ++col) {
                        this.columnWidths[col] = new ScaledValue(colWInfo[col], false);
                    }
                    if (ci != 0) {
                        layoutHeightAccum += rh;
                    }
                }
            }
            else if (this.layoutMode == 1 && !this.isFlagged()) {
                for (int col = 0; col < this.columnWidths.length; ++col) {
                    this.columnWidths[col] = new ScaledValue(uniformColRequiredWidth, false);
                }
            }
            int xpos = 0;
            int column = 0;
            for (int idx = 0; idx < children.length; ++idx) {
                final Item child = children[idx];
                final int scaledWidth = this.columnWidths[column].scale(verticalSize);
                // A second pass places x from the final column widths; mode 3 keeps the x set in
                // the first pass.
                if (this.layoutMode != 3) {
                    child.x = xpos;
                    if (child.width < scaledWidth) {
                        if (child.alignCenter) {
                            child.x += (scaledWidth - child.width) / 2;
                        }
                        else if (child.alignRight) {
                            child.x += scaledWidth - child.width;
                        }
                    }
                }
                xpos += this.columnSpacing + scaledWidth;
                ++column;
                if (column == this.columnCount) {
                    column = 0;
                    xpos = 0;
                }
            }
            // Unless flag 0x800 is set, the content shrinks to the columns' total; three columns
            // of 76 with spacing 6 give 246 - 6 = 240.
            if (!this.isFlagged()) {
                int columnsWidth = 0;
                for (int col = 0; col < this.columnWidths.length; ++col) {
                    columnsWidth += this.columnWidths[col].scale(verticalSize) + this.columnSpacing;
                }
                verticalSize = columnsWidth - this.columnSpacing;
            }
            // A single row leaves multiRow false, so handleKey ignores the keys that need it.
            this.multiRow = (this.rowCount > 1);
            this.contentWidth = verticalSize;
            this.contentHeight = layoutHeightAccum;
        }
        else {
            // In the single column layout multiColumn is false, so the keys that need it do not
            // move focus.
            this.multiColumn = false;
            this.multiRow = true;
            // With flag 0x400 on the group, the focused child is left out of maxWidth here and
            // measured separately below.
            final boolean focusExpanded = (this.currentGroup.layoutFlags & 0x400) == 0x400;
            int maxWidth = 0;
            int layoutHeightAccum = 0;
            boolean hasSelectable = false;
            for (int index = 0; index < children.length; ++index) {
                final Item child = children[index];
                int childWidth3 = child.width;
                if (wantRelayout || !child.stretchable) {
                    childWidth3 = child.measureWidth(layoutSize, verticalSize, layoutFlags);
                }
                final int childHeight3 = child.height;
                if (child.selectable != 0) {
                    hasSelectable = true;
                }
                if (focusExpanded && index == this.focusIndex) {
                    childWidth3 = 0;
                }
                if (childWidth3 > maxWidth) {
                    maxWidth = childWidth3;
                }
                child.y = layoutHeightAccum;
                // Fixed-size children always sit at x 0.
                if (!child.fixedSize) {
                    if (child.alignCenter) {
                        child.x = (verticalSize - childWidth3) / 2;
                    }
                    else if (child.alignRight) {
                        child.x = verticalSize - childWidth3;
                    }
                    else {
                        child.x = 0;
                    }
                }
                else {
                    child.x = 0;
                }
                layoutHeightAccum += childHeight3 + ((childHeight3 != 0) ? this.rowSpacing : 0);
            }
            if (hasSelectable) {
                this.layoutKind = 3;
                if (focusExpanded && this.focusedItem != null) {
                    // the focused item is measured at its natural width and may widen the list
                    final Item focus = this.focusedItem;
                    focus.invalidate(false);
                    // A fixed-size focused item briefly loses fixedSize so it can be measured at
                    // its natural width, and is then laid out again at the final maxWidth.
                    final boolean csize = focus.fixedSize;
                    int selWidth;
                    if (csize) {
                        focus.fixedSize = false;
                        selWidth = focus.measureWidth(verticalSize, verticalSize, layoutFlags);
                        focus.invalidate(false);
                        focus.fixedSize = true;
                    }
                    else {
                        selWidth = focus.width;
                    }
                    if (selWidth > maxWidth) {
                        maxWidth = selWidth;
                    }
                    // The group's preferred width, when set, is a minimum for the list width.
                    if (box.preferredWidth != null && maxWidth < box.preferredWidth.scale(layoutSize)) {
                        maxWidth = box.preferredWidth.scale(layoutSize);
                    }
                    if (csize) {
                        focus.doLayout(maxWidth, maxWidth, layoutFlags);
                    }
                }
            }
            else {
                this.layoutKind = 0;
            }
            this.contentHeight = layoutHeightAccum;
            this.contentWidth = maxWidth;
            // contentWidth is already stored, so widening the children here does not change it.
            if (this.alignToEdge) {
                if (box.preferredWidth != null && box.preferredWidth.scale(layoutSize) > maxWidth) {
                    maxWidth = box.preferredWidth.scale(layoutSize);
                    // The preferred width minus the group's padding, spacing and margin becomes
                    // the target width for the children.
                    maxWidth -= box.paddingLeft + box.paddingRight + box.spacingTop + box.spacingBottom + box.spacingExtra + box.marginWidth;
                }
                for (final Item child : children) {
                    if (!child.fixedSize && child.width < maxWidth) {
                        child.fixedSize = true;
                        // fixedSize is held true only during doLayout so the child takes the full
                        // width.
                        child.doLayout(maxWidth, maxWidth, layoutFlags);
                        child.fixedSize = false;
                    }
                }
            }
        }
    }

    private boolean isFlagged() {
        // True when bit 0x800 of styleFlags is set.
        return (this.styleFlags & 0x800) == 0x800;
    }

    @Override
    public final boolean onPress(final int x, final int y) {
        // Drag tracking starts only when the content is wider than the viewport, and dragActive
        // only when the press lands on an item.
        if (this.contentWidth > this.viewportSize) {
            this.dragStartX = x;
            this.dragStartOffset = this.scrollOffset;
            this.dragStartTime = System.currentTimeMillis();
            this.dragActive = this.currentGroup.hitTest(x, y) != null;
        }
        return super.onPress(x, y);
    }

    @Override
    public final boolean onDrag(final int x, final int y) {
        boolean captured = false;
        final int range = this.viewportSize;
        if (this.dragActive && this.contentWidth > range) {
            int newOffset = this.scrollOffset + (x - this.dragStartX);
            // The content can be dragged past either edge by at most a third of the viewport; with
            // a viewport of 240 the offset stays between 160 - contentWidth and 80.
            if (this.contentWidth + newOffset < range - range / 3) {
                newOffset = range - range / 3 - this.contentWidth;
            }
            else if (newOffset > range / 3) {
                newOffset = range / 3;
            }
            this.setScrollOffset(newOffset, false);
            // Each drag step is relative to the last position, not the press point.
            this.dragStartX = x;
            captured = true;
        }
        else {
            captured = super.onDrag(x, y);
        }
        return captured;
    }

    @Override
    public final boolean onRelease(final int x, final int y) {
        boolean captured = false;
        if (this.contentWidth > this.viewportSize) {
            final int range = Math.abs(this.scrollOffset - this.dragStartOffset);
            // Moves of 20 pixels or less fall through to the inherited release handling.
            if (range > 20) {
                final long elapsed = System.currentTimeMillis() - this.dragStartTime;
                if (elapsed < 1000L && elapsed > 1L) {
                    int direction = 5;
                    if (this.scrollOffset > this.dragStartOffset) {
                        direction = 2;
                    }
                    // Pixels per second over the drag; 100 pixels in 200 ms gives 500.
                    final int scrollV = (int)(range * 1000 / elapsed);
                    if (direction == 1 || direction == 6) {
                        this.currentGroup.fling(direction, scrollV, 20);
                    }
                    else {
                        // The fling is stored for updateScroll with a 20 percent decay per frame.
                        this.flingDirection = direction;
                        this.flingVelocity = scrollV;
                        this.flingDecayPercent = 20;
                    }
                }
                else if (this.scrollOffset > 0) {
                    this.setScrollOffset(0, true);
                }
                else if (this.scrollOffset + this.contentWidth < this.viewportSize) {
                    this.setScrollOffset(this.viewportSize - this.contentWidth, true);
                }
                captured = true;
            }
            if (captured) {
                return true;
            }
        }
        return super.onRelease(x, y);
    }

    protected void paintGroup(final ItemGroup parent, final Item[] items, final int x, final int y, final int w, final int h, final int cx, final int cy, final int cw, final int ch, final Graphics g) {
        // Every child except the one at focusIndex is drawn first, at its laid-out position offset
        // by x and y.
        if (this.layoutMode == 0 || items.length == 1 || this.columnCount <= 1) {
            for (int i = 0; i < items.length; ++i) {
                if (i != this.focusIndex) {
                    final Item child = items[i];
                    final int offsetX = child.x + x;
                    paintItem(child, offsetX, child.y + y, offsetX, offsetX + child.width, cx, cy, cw, ch, g);
                }
            }
        }
        else {
            for (int i = 0; i < items.length; ++i) {
                if (i != this.focusIndex) {
                    final Item child = items[i];
                    final int offsetX = child.x + x;
                    paintItem(child, offsetX, child.y + y, offsetX, offsetX + child.width, cx, cy, cw, ch, g);
                }
            }
        }
        // the focused item is painted last so it stays on top
        final Item focused = this.focusedItem;
        if (focused != null) {
            final int offsetX2 = focused.x + x;
            paintItem(focused, offsetX2, focused.y + y, offsetX2, offsetX2 + focused.width, cx, cy, cw, ch, g);
        }
    }

    public PropertyBag setFocus(final int index, final Item item, final int layoutFlags, PropertyBag eventQueue) {
        // Records the new focus and returns the PropertyBag that the item's prepareDisplay gives
        // back.
        this.focusIndex = index;
        this.focusedItem = item;
        eventQueue = item.prepareDisplay(eventQueue, layoutFlags);
        return eventQueue;
    }

    @Override
    protected void readAttributes(final PropertyBag properties) {
        super.readAttributes(properties);
        final Integer columns;
        // A column count switches on the grid in mode 2; key 5 then chooses "equal" (mode 1),
        // "normal" (stays 2) or a comma-separated width list.
        if ((columns = properties.getInteger(4)) != null) {
            this.columnCount = columns;
            this.layoutMode = 2;
            final String columnLayoutStr;
            if ((columnLayoutStr = properties.getString(5)) != null) {
                if ("equal".equals(columnLayoutStr)) {
                    this.layoutMode = 1;
                }
                else if (!"normal".equals(columnLayoutStr)) {
                    final String[] layoutInfo = ChequeBookInfo.splitText(columnLayoutStr, ",");
                    // A list whose length differs from the column count is ignored and mode 2
                    // remains.
                    if (layoutInfo.length != this.columnCount) {
                        this.layoutMode = 2;
                    }
                    else {
                        this.layoutMode = 3;
                        this.columnWidths = new ScaledValue[this.columnCount];
                        for (int i = 0; i < layoutInfo.length; ++i) {
                            final String rawInfo = layoutInfo[i];
                            // An entry ending in "%" becomes a percentage, e.g. "30%,70%" gives
                            // widths 30 and 70 marked as percent; other entries are parsed as
                            // given, and a non-number throws NumberFormatException.
                            final boolean unitPercent = rawInfo.charAt(rawInfo.length() - 1) == '%';
                            final String numberString = unitPercent ? rawInfo.substring(0, rawInfo.length() - 1).trim() : rawInfo;
                            final int value = Integer.parseInt(numberString);
                            this.columnWidths[i] = new ScaledValue(value, unitPercent);
                        }
                        this.layoutMode = 3;
                    }
                }
            }
        }
        final Boolean noWrap;
        // Each of these flags changes only when its key is present, so missing keys keep the
        // previous value.
        if ((noWrap = properties.getBoolean(308)) != null) {
            this.noWrap = noWrap;
        }
        final Boolean alignFlag;
        if ((alignFlag = properties.getBoolean(309)) != null) {
            this.alignToEdge = alignFlag;
        }
        final Boolean stretchFlag;
        if ((stretchFlag = properties.getBoolean(381)) != null) {
            this.stretchItems = stretchFlag;
        }
    }
}
