package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Item holding items: stacks them one below the other (or lets the view of its style lay them
 * out), keeps one of them focused, scrolls vertically and passes input on to the focused item.
 */
public class ItemGroup extends Item {
    protected final IdentityArrayList items = new IdentityArrayList();
    public int focusIndex = -1;
    public Item focusedItem;
    /** The item that receives key input; the focused one unless a popup is open. */
    public Item activeItem;
    protected PropertyBag savedFocusStyle;
    protected boolean focusFirst;
    public ScrollBar scrollbar;
    public boolean noScrollbar, wrapping = true, interactive = true, captured, listStyle, needsLayout;
    public int scrollbarGap, itemOffsetY, touchStartY, pendingIndex = -1, areaWidth;
    public PropertyBag savedScrollbarStyle, overrideStyle;
    public int anchorX, anchorY = -9999, anchorWidth, anchorHeight;
    /** Vertical scroll offset (0 or negative) and the height that is visible. */
    protected int scrollY, scrollX, viewHeight;

    public ItemGroup(boolean focusFirst, PropertyBag style) {
        this(null, focusFirst, style, -1);
    }

    public ItemGroup(String label, boolean focusFirst, PropertyBag style, int viewHeight) {
        super(label, 0, 0, style);
        this.focusFirst = focusFirst;
        this.viewHeight = viewHeight;
    }

    // ---- children

    public void addItem(Item item) {
        addItem(item, null);
    }

    public void addItem(Item item, PropertyBag style) {
        insertItem(items.size(), item, style);
    }

    public void insertItem(int index, Item item) {
        insertItem(index, item, null);
    }

    public void insertItem(int index, Item item, PropertyBag style) {
        item.parent = this;
        if (style != null) {
            item.applyStyle(style);
        }
        items.insert(index, item);
        // A group holding an interactive item is interactive itself, so its parent can focus it.
        if (item.state != 0 && state == 0) {
            state = selectable = 3;
        }
        if (focusIndex >= index && focusedItem != null) {
            focusIndex++;
        }
        if (focusIndex == -1 && focusFirst && item.selectable != 0) {
            focus(index, item, 0);
        }
        invalidate(true);
    }

    public void setItemAt(int index, Item item) {
        Item old = (Item) items.get(index);
        items.removeAt(index);
        items.insert(index, item);
        item.parent = this;
        if (old == focusedItem) {
            focus(index, item, 0);
        }
        invalidate(true);
    }

    public Item removeItem(int index) {
        Item item = (Item) items.removeAt(index);
        if (item == focusedItem) {
            item.restoreDisplay(savedFocusStyle);
            focusedItem = activeItem = null;
            focusIndex = -1;
        } else if (index < focusIndex) {
            focusIndex--;
        }
        invalidate(true);
        return item;
    }

    /** Removes every item. */
    public void reset() {
        if (focusedItem != null) {
            focusedItem.restoreDisplay(savedFocusStyle);
        }
        while (items.size() > 0) {
            items.removeAt(items.size() - 1);
        }
        focusedItem = activeItem = null;
        focusIndex = -1;
        scrollY = 0;
        invalidate(true);
    }

    public final Item getItem(int index) {
        return (Item) items.get(index);
    }

    public final int size() {
        return items.size();
    }

    public final Item[] getItems() {
        return (Item[]) items.copyTo(new Item[items.size()]);
    }

    public final Item getCurrentItem() {
        return focusedItem;
    }

    // ---- focus

    /** Focuses the item at index; a negative index removes the focus. */
    public void focus(int index, Item item, int direction) {
        if (item == focusedItem && index == focusIndex) {
            return;
        }
        if (focusedItem != null) {
            focusedItem.restoreDisplay(savedFocusStyle);
        }
        focusIndex = index;
        focusedItem = activeItem = item;
        if (item != null) {
            savedFocusStyle = view instanceof ListLayout
                    ? ((ListLayout) view).setFocus(index, item, direction, StyleRegistry.focusedStyle)
                    : item.prepareDisplay(StyleRegistry.focusedStyle, direction);
            scrollToItem(item);
        }
        notifyChanged(this);
    }

    public void setSelectedIndex(int index) {
        focus(index, index < 0 || index >= items.size() ? null : getItem(index), 0);
    }

    /** Moves the focus to the next selectable item after (forward) or before the focused one. */
    protected boolean moveFocus(boolean forward) {
        for (int i = focusIndex + (forward ? 1 : -1); i >= 0 && i < items.size(); i += forward ? 1 : -1) {
            Item item = getItem(i);
            if (item.selectable != 0) {
                focus(i, item, forward ? 6 : 1);
                return true;
            }
        }
        return false;
    }

    // ---- layout and scrolling

    @Override
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        if (view != null) {
            super.layout(firstLineWidth, availWidth, availHeight);
            return;
        }
        int w = 0;
        int h = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = getItem(i);
            item.doLayout(availWidth, availWidth, availHeight);
            item.x = item.alignCenter ? (availWidth - item.width) / 2 : item.alignRight ? availWidth - item.width : 0;
            item.y = h;
            h += item.height;
            w = Math.max(w, item.width);
        }
        if (focusIndex == -1 && focusFirst) {
            moveFocus(true);
        }
        contentWidth = w;
        contentHeight = h;
        if (viewHeight <= 0) {
            viewHeight = availHeight;
        }
    }

    @Override
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (view != null) {
            super.paintContent(x, y + scrollY, leftBorder, rightBorder, g);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Item item = getItem(i);
            int iy = y + scrollY + item.y;
            if (iy < g.getClipY() + g.getClipHeight() && iy + item.height > g.getClipY()) {
                item.paint(x + item.x, iy, leftBorder, rightBorder, g);
            }
        }
    }

    public final int getScrollOffset() {
        return scrollY;
    }

    public final int getOffsetY() {
        return scrollY;
    }

    /** Scrolls to the offset (0 or negative), kept inside the content. */
    public void scrollTo(int offset, boolean smooth) {
        int min = Math.min(0, viewHeight - contentHeight);
        scrollY = offset < min ? min : offset > 0 ? 0 : offset;
        relayout();
    }

    /** Scrolls on after a flick: direction 6 (down) or 1 (up), velocity in pixels a second, decay in percent. */
    public void fling(int direction, int velocity, int decay) {
        int distance = velocity * decay / 100;
        scrollTo(scrollY + (direction == 6 ? -distance : distance), true);
    }

    /** Lines of the group: stacked, one item a line. */
    public int getLineCount() {
        return items.size();
    }

    public final void scrollBy(int delta) {
        scrollTo(scrollY + delta, false);
    }

    /** Scrolls so that the item is visible. */
    public void ensureVisible(int offset, Item item, boolean smooth) {
        if (viewHeight <= 0) {
            return;
        }
        if (item.y + offset + scrollY < 0) {
            scrollTo(-item.y - offset, smooth);
        } else if (item.y + item.height + scrollY > viewHeight) {
            scrollTo(viewHeight - item.y - item.height, smooth);
        }
    }

    private void scrollToItem(Item item) {
        if (laidOut) {
            ensureVisible(0, item, true);
        }
    }

    public void resize(int width, int height) {
        viewHeight = height;
        invalidate(false);
    }

    // ---- events

    @Override
    public void onTimer(long time, ClippingRegion region) {
        super.onTimer(time, region);
        for (int i = 0; i < items.size(); i++) {
            getItem(i).onTimer(time, region);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        for (int i = 0; i < items.size(); i++) {
            getItem(i).onShow();
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        for (int i = 0; i < items.size(); i++) {
            getItem(i).onHide();
        }
    }

    /** Gives the command to the focused item's handler when the item carries it. */
    public boolean handleAction(MenuCommand command) {
        Item item = focusedItem;
        if (item instanceof ItemGroup && ((ItemGroup) item).handleAction(command)) {
            return true;
        }
        if (item != null && item.handler != null && item.commands != null && item.commands.contains(command)) {
            item.handler.handle(command, item);
            return true;
        }
        return false;
    }

    /** Keys go to the active item first, then to the view; up and down (1, 6) then move the focus. */
    @Override
    protected boolean handleKeyEvent(int keyCode, int gameAction) {
        if (activeItem != null && activeItem.handleKeyEvent(keyCode, gameAction)) {
            return true;
        }
        if (view != null && view.handleKey(keyCode, gameAction)) {
            return true;
        }
        if (gameAction == 6 && keyCode != 56 || gameAction == 1 && keyCode != 50) {
            if (moveFocus(gameAction == 6)) {
                return true;
            }
            int step = Math.max(viewHeight / 2, 1);
            int before = scrollY;
            scrollBy(gameAction == 6 ? -step : step);
            return before != scrollY;
        }
        return super.handleKeyEvent(keyCode, gameAction);
    }

    @Override
    protected boolean handleTouch(int keyCode, int gameAction) {
        return activeItem != null && activeItem.handleTouch(keyCode, gameAction);
    }

    @Override
    protected boolean handleDigitKey(int keyCode, int gameAction) {
        return activeItem != null && activeItem.handleDigitKey(keyCode, gameAction);
    }

    /** Whether the point, relative to this group's content, falls on the item. */
    protected final boolean isInside(int x, int y, Item item) {
        return item != null && item.containsPoint(x - item.x, y - scrollY - item.y);
    }

    /** A tap at y on the scroll bar; false when the group shows none. */
    protected boolean handleBarTouch(int y) {
        return scrollbar != null && scrollbar.handleRelease(0, y - scrollbar.y);
    }

    /** Heights of header and footer items; this group has none. */
    protected int getHeaderHeight() {
        return 0;
    }

    protected int getFooterHeight() {
        return 0;
    }

    /** The child under the point, relative to this group's content, or null. */
    protected final Item hitTest(int x, int y) {
        for (int i = 0; i < items.size(); i++) {
            Item item = getItem(i);
            if (item.containsPoint(x - item.x, y - scrollY - item.y)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected boolean handlePress(int x, int y) {
        if (view != null && view.onPress(x, y)) {
            return true;
        }
        x -= paddingLeft;
        y -= paddingTop;
        touchStartY = y;
        Item item = hitTest(x, y);
        if (item == null) {
            return false;
        }
        if (item.selectable != 0 && item != focusedItem) {
            focus(items.indexOf(item), item, 0);
        }
        item.handlePress(x - item.x, y - scrollY - item.y);
        return true;
    }

    @Override
    protected boolean handleDrag(int x, int y) {
        if (super.handleDrag(x, y)) {
            return true;
        }
        y -= paddingTop;
        int before = scrollY;
        scrollBy(y - touchStartY);
        touchStartY = y;
        return before != scrollY;
    }

    @Override
    protected boolean handleRelease(int x, int y) {
        if (super.handleRelease(x, y)) {
            return true;
        }
        x -= paddingLeft;
        y -= paddingTop;
        Item item = focusedItem;
        return item != null && item.handleRelease(x - item.x, y - scrollY - item.y);
    }
}
