package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Base of everything drawn on a form: an item has a style, a place in its parent group, an outer
 * size (width, height) made of the content size plus the paddings, and hooks for content layout,
 * content painting, keys and pointer events. A view stored under style key 39 may lay out and
 * paint the content instead.
 */
public abstract class Item {
    /** Gap between an icon and the text. */
    protected static int defaultGap = 2;

    public PropertyBag style;
    public Item parent;
    /** The owning screen; set on the top item of a screen, found through the parents otherwise. */
    public Host owner;
    protected AnimatedWidget view;
    protected String label;

    /** Position in the parent and outer size. */
    public int x, y, width, height;
    public int contentWidth, contentHeight;
    /** Content position inside the item. */
    public int originX, originY;
    public int prefWidth, prefHeight;
    public ScaledValue preferredWidth;
    public int paddingTop, paddingBottom, paddingLeft, paddingRight, padding, horizontalPadding;
    public int marginWidth, marginHeight, spacingTop, spacingBottom, spacingExtra, borderTop, borderBottom;
    public int horizontalGap, verticalGap;
    public int stickyX = -9999, stickyOffset, stickyWidth;

    /** MIDP layout bits: 1 left, 2 right, 3 centre, 0x10 top, 0x20 bottom, 0x30 vertical centre. */
    public int layoutFlags;
    public boolean alignCenter, alignRight, alignEnabled;
    /** Appearance mode: 0 plain, 3 interactive. */
    public int state;
    public int selectable, interactionMode;
    public boolean focused, pressed, focusable, hidden, dirty, laidOut, rtl, fixedSize, stretchable = true, scrolling;
    private int lastAvailWidth = -1;

    protected ActionHandler handler;
    protected MenuCommand mainCommand;
    protected ItemChangeListener itemListener;
    protected IdentityArrayList commands;

    public Item() {
    }

    public Item(PropertyBag style) {
        this(null, 0, 0, style);
    }

    public Item(String label, int layout, int state, PropertyBag style) {
        this.label = label;
        this.state = state;
        this.selectable = state;
        setAlignment(layout);
        // An item made without a style takes the default one, so its style is never null.
        if (style != null || StyleRegistry.defaultStyle != null) {
            applyStyle(style != null ? style : StyleRegistry.defaultStyle);
        }
    }

    /** Name used to find the item's style. */
    protected String getTypeName() {
        return null;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate(false);
    }

    public final void setAlignment(int layout) {
        layoutFlags = layout;
        alignEnabled = (layout & 3) != 0;
        alignCenter = (layout & 3) == 3;
        alignRight = (layout & 3) == 2;
    }

    public final int getLayoutFlags() {
        return layoutFlags;
    }

    public final boolean isCentered() {
        return alignCenter;
    }

    public final boolean isAlignedRight() {
        return alignRight;
    }

    public final boolean isAlignedBottom() {
        return (layoutFlags & 0x30) == 0x20;
    }

    public final boolean isVerticalCenter() {
        return (layoutFlags & 0x30) == 0x30;
    }

    public boolean isResizable() {
        return stretchable;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.contentHeight += height - this.height;
        this.height = height;
    }

    protected final int getTopInset() {
        return spacingTop;
    }

    protected final int getBottomInset() {
        return spacingBottom;
    }

    public final int getEnabled() {
        return state;
    }

    /** Index of the item in its parent group, -1 outside a group. */
    public final int getIndex() {
        return parent instanceof ItemGroup ? ((ItemGroup) parent).items.indexOf(this) : -1;
    }

    public final Item getParent() {
        return parent;
    }

    public final Host getHost() {
        Item item = this;
        while (item.owner == null && item.parent != null) {
            item = item.parent;
        }
        return item.owner;
    }

    public final boolean isShown() {
        Host host = getHost();
        return host != null && host.shown;
    }

    // ---- style

    public void applyStyle(PropertyBag style) {
        this.style = style;
        applyStyle(style, true);
    }

    /** Reads the spacing and the view of the style; read false keeps the current values. */
    public void applyStyle(PropertyBag style, boolean read) {
        if (!read || style == null) {
            return;
        }
        paddingLeft = style.getMinValue(width);
        paddingRight = style.getMaxValue(width);
        paddingTop = style.getStepValue(height);
        paddingBottom = style.getOffsetValue(height);
        Object v = style.get(39);
        if (v instanceof AnimatedWidget && view != v) {
            view = (AnimatedWidget) v;
            if (view.accepts(this)) {
                view.owner = this;
                view.onAttributes(style, true);
            } else {
                view = null;
            }
        } else if (v == null) {
            view = null;
        }
        invalidate(false);
    }

    /** Updates the background part of the style; the item draws it from the style when painted. */
    public void updateDisplay(PropertyBag style, boolean clearBg) {
        relayout();
    }

    /** Gives the item its focused style and returns the previous one. */
    protected PropertyBag prepareDisplay(PropertyBag focusStyle, int direction) {
        PropertyBag previous = style;
        focused = true;
        if (focusStyle != null) {
            applyStyle(focusStyle);
        }
        return previous;
    }

    protected void restoreDisplay(PropertyBag previous) {
        focused = false;
        if (previous != null) {
            applyStyle(previous);
        }
    }

    // ---- layout

    /** Lays out the content: sets contentWidth and contentHeight. */
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        if (view != null) {
            view.setGroup(this, firstLineWidth, availWidth, availHeight);
            contentWidth = view.contentWidth;
            contentHeight = view.contentHeight;
        } else {
            contentWidth = 0;
            contentHeight = 0;
        }
    }

    /** Called with the final content width once the outer size is known. */
    protected void positionIcon(int offset) {
    }

    /** Full layout: content plus paddings, giving width and height. */
    public void doLayout(int firstLineWidth, int availWidth, int availHeight) {
        int h = paddingLeft + paddingRight;
        int v = paddingTop + paddingBottom;
        layout(firstLineWidth - h, availWidth - h, availHeight - v);
        if (fixedSize && contentWidth < availWidth - h) {
            contentWidth = availWidth - h;
        }
        if (prefWidth > contentWidth + h) {
            contentWidth = prefWidth - h;
        }
        if (prefHeight > contentHeight + v) {
            contentHeight = prefHeight - v;
        }
        positionIcon(contentWidth);
        width = contentWidth + h;
        height = contentHeight + v;
        originX = paddingLeft;
        originY = paddingTop;
        laidOut = true;
        dirty = false;
        lastAvailWidth = availWidth;
    }

    /** Outer height, laying the item out first when needed. */
    public int measure(int firstLineWidth, int availWidth, int availHeight) {
        if (!laidOut || availWidth != lastAvailWidth) {
            doLayout(firstLineWidth, availWidth, availHeight);
        }
        return height;
    }

    /** Outer width, laying the item out first when needed. */
    public int measureWidth(int firstLineWidth, int availWidth, int availHeight) {
        measure(firstLineWidth, availWidth, availHeight);
        return width;
    }

    public final boolean isLaidOut() {
        return laidOut;
    }

    /** Marks the layout as stale; the parents follow, so the next paint lays out again. */
    public void invalidate(boolean parentsToo) {
        laidOut = false;
        dirty = true;
        if (view != null) {
            view.invalidate();
        }
        if (parentsToo && parent != null) {
            parent.invalidate(true);
        }
        relayout();
    }

    /** Asks the screen for a repaint. */
    public void relayout() {
        Host host = getHost();
        if (host != null) {
            host.refreshDisplay();
        }
    }

    // ---- painting

    /** Paints the content between leftBorder and rightBorder. */
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (view != null) {
            view.paintContent(x, y, leftBorder, rightBorder, g);
        }
    }

    /** Paints background and border from the style, then the content. */
    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (!laidOut) {
            doLayout(rightBorder - leftBorder, rightBorder - leftBorder, height);
        }
        paintBackground(x, y, width, height, g);
        paintContent(x + paddingLeft, y + paddingTop, leftBorder + paddingLeft, rightBorder - paddingRight, g);
    }

    /** Paints the background and the border of the style. */
    protected void paintBackground(int x, int y, int width, int height, Graphics g) {
        if (style != null) {
            if (style.handler != null) {
                if (view != null) {
                    view.paintCell(style.handler, x, y, width, height, g);
                } else {
                    style.handler.paint(x, y, width, height, g);
                }
            }
            if (style.owner != null) {
                if (view != null) {
                    view.paintRow(style.owner, x, y, width, height, g);
                } else {
                    style.owner.paint(x, y, width, height, g);
                }
            }
        }
    }

    /** Timer hook for the item's own animation (a caret blink); true when it needs a repaint. */
    public boolean updateBlink() {
        return false;
    }

    /** Animation tick: lets the view animate and adds changed areas to the region. */
    public void onTimer(long time, ClippingRegion region) {
        if (updateBlink()) {
            relayout();
        }
        if (view != null) {
            view.updateScroll(time, region);
        }
        if (style != null && style.handler != null) {
            style.handler.update(getHost(), this, time, region);
        }
    }

    protected void onShow() {
        if (style != null && style.handler != null) {
            style.handler.onShow();
        }
    }

    protected void onHide() {
        if (style != null && style.handler != null) {
            style.handler.onHide();
        }
    }

    protected void onRelease() {
        if (style != null) {
            style.refresh();
        }
    }

    // ---- input: key codes first, game actions (1 up, 6 down, 2 left, 5 right, 8 fire) second

    /** Key pressed. Fire on an item with a select command hands the command to the handler. */
    protected boolean handleKeyEvent(int keyCode, int gameAction) {
        if (view != null && view.handleKey(keyCode, gameAction)) {
            return true;
        }
        if (gameAction == 8 && keyCode != 53 || keyCode == -5) {
            return fire();
        }
        return false;
    }

    /** Key released. */
    protected boolean handleTouch(int keyCode, int gameAction) {
        return false;
    }

    /** Key held down (repeated). */
    protected boolean handleDigitKey(int keyCode, int gameAction) {
        return false;
    }

    protected boolean handleHold(int x, int y) {
        return false;
    }

    /** Pointer pressed at a position relative to the item; true when it falls on the item. */
    protected boolean handlePress(int x, int y) {
        return view != null && view.onPress(x, y) || containsPoint(x, y);
    }

    protected boolean handleDrag(int x, int y) {
        return view != null && view.onDrag(x, y);
    }

    /** Pointer released: a release inside an interactive item fires its select command. */
    protected boolean handleRelease(int x, int y) {
        if (view != null && view.onRelease(x, y)) {
            return true;
        }
        return containsPoint(x, y) && state != 0 && fire();
    }

    public boolean containsPoint(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    public boolean isOverPopup(int x, int y) {
        return false;
    }

    /** Whether the item keeps a pointer event at the point from the items below it. */
    protected boolean blockPointer(int x, int y) {
        return false;
    }

    /** Shows the item pressed; false when it is not interactive. */
    public boolean activate() {
        if (state == 0) {
            return false;
        }
        pressed = true;
        relayout();
        return true;
    }

    /** Ends the pressed look. */
    public void deactivate() {
        pressed = false;
        relayout();
    }

    private boolean fire() {
        if (mainCommand != null && handler != null) {
            handler.handle(mainCommand, this);
            return true;
        }
        return false;
    }

    /** An event the screen passes on to its current items. */
    public void handleEvent(Event event) {
    }

    /** Sends the item-changed event to the listener of this item, of the nearest parent, or of the root's host. */
    public void notifyChanged(Item item) {
        if (itemListener != null) {
            itemListener.onItemChanged(item);
        } else if (parent != null) {
            parent.notifyChanged(item);
        } else if (owner != null) {
            owner.notifyChanged(item);
        }
    }

    // ---- commands

    public void setListener(ActionHandler handler) {
        this.handler = handler;
    }

    public final void setItemListener(ItemChangeListener listener) {
        this.itemListener = listener;
    }

    public void setSelectCommand(MenuCommand command) {
        mainCommand = command;
        addCommand(command);
        if (state == 0) {
            state = 3;
            selectable = 3;
        }
    }

    public void addCommand(MenuCommand command) {
        if (commands == null) {
            commands = new IdentityArrayList();
        }
        if (!commands.contains(command)) {
            commands.add(command);
        }
    }

    public void addCommand(MenuCommand command, PropertyBag style) {
        addCommand(command);
    }

    public void removeCommand(MenuCommand command) {
        if (commands != null) {
            commands.remove(command);
        }
        if (command == mainCommand) {
            mainCommand = null;
        }
    }
}
