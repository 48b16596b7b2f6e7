package midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Screen that holds a root item group and paints it, routing keys, pointer events, commands and
 * ticks to its items. Base of forms, lists and alerts.
 */
public abstract class Host extends BaseScreen2 {

	/** The root item group; a list replaces it with its own group. */
	protected ItemGroup root;

	/** Style name, looked up by StyleRegistry.findStyleFor. */
	public String name;

	/** The screen style. */
	protected PropertyBag style;

	/** Time of the last key or pointer event; EventLoopThread ticks only shortly after it. */
	public long lastInteractionTime;

	protected int availWidth;
	protected int availHeight;
	protected int bodyHeight;
	protected int styleIndex;
	protected int originX;
	protected int originY;
	public int screenWidth;
	public int screenHeight;

	private ItemChangeListener itemListener;

	private CommandListener2 commandListener;

	protected Host(final String title, final PropertyBag style, final boolean flag) {
		root = new ItemGroup(flag, StyleRegistry.defaultStyle);
		root.owner = this;
		name = getTypeName();
		screenWidth = MainCanvas.getScreenWidth();
		screenHeight = MainCanvas.getScreenHeight();
		lastInteractionTime = System.currentTimeMillis();
		applyStyle(style != null ? style : StyleRegistry.findStyleFor(this));
		setTitle(title);
	}

	/** The style name used when no style is given. */
	protected String getTypeName() {
		return "screen";
	}

	public void setTitle(final String title) {
		setTitle2(title);
	}

	public void addCommand(final MenuCommand command) {
		addCommand2(command);
	}

	@Override
	public void setListener(final CommandListener2 listener) {
		super.setListener(listener);
		commandListener = listener;
	}

	/** Gives the command to the focused item first, then to the listener. */
	public void processCommand(final MenuCommand command) {
		if (!handleAction(command) && commandListener != null) {
			commandListener.handleCommand(command, this);
		}
	}

	public void setItemListener(final ItemChangeListener listener) {
		itemListener = listener;
	}

	/** Called by the root group when one of its items changes. */
	public void notifyChanged(final Item item) {
		if (itemListener != null) {
			itemListener.onItemChanged(item);
		}
	}

	public void applyStyle(final PropertyBag style) {
		applyStyle(style, false);
	}

	public void applyStyle(final PropertyBag style, final boolean flag) {
		this.style = style;
		if (shown) {
			relayout();
		}
	}

	public void setStyle(final PropertyBag style) {
		applyStyle(style);
	}

	public void paint(final Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (style != null && style.handler != null) {
			style.handler.paint(0, 0, screenWidth, screenHeight, g);
		}
		paintChildren(g);
	}

	protected void paintChildren(final Graphics g) {
		root.x = originX;
		root.y = originY;
		g.setClip(originX, originY, availWidth, availHeight);
		root.paint(originX, originY, originX, originX + availWidth, g);
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/** Computes the content area below the title. */
	protected void layout(final int x, final int y, final int width, final int height,
			final ItemGroup group) {
		originX = x;
		originY = y;
		availWidth = width;
		availHeight = height;
		bodyHeight = height;
	}

	protected void relayout() {
		layout(0, getTitleHeight(), screenWidth, screenHeight - getTitleHeight(), root);
		root.measure(availWidth - getScrollOffset(), availWidth - getScrollOffset(), availHeight);
		refreshDisplay();
	}

	/** Width kept free for a scroll bar. */
	protected int getScrollOffset() {
		return 0;
	}

	/** Current vertical scroll offset of the root group. */
	protected int computeScroll() {
		return root.getScrollOffset();
	}

	protected void showGroup(final ItemGroup group) {
		refreshDisplay();
	}

	/** Called when an item gets its commands (a list gets its first entry). */
	protected void showItem(final Object commands, final Item item) {
		if (shown) {
			relayout();
		}
	}

	/** Called when an item loses its commands (a list becomes empty). */
	protected void removeItemCommands(final Item item) {
		if (shown) {
			relayout();
		}
	}

	/** Re-lays out after an item changed its style. */
	public void releaseItem(final Item item) {
		relayout();
	}

	/** Shows a status line in the title. */
	public void setStatusText(final String text) {
		setTitle(text);
	}

	protected Item[] getChildren() {
		return new Item[0];
	}

	public Item getActiveChild() {
		return root.getCurrentItem();
	}

	protected void dispatchEvent(final Event event, final Item item) {
	}

	public int getLeft() {
		return originX;
	}

	public int getTitleHeight() {
		return 0;
	}

	/** Whether the key is the fire key. */
	public boolean hit(final int keyCode, final int gameAction) {
		return gameAction == Canvas.FIRE && !MainCanvas.getInstance().isSoftKey(keyCode);
	}

	protected boolean handleAction(final MenuCommand command) {
		return root.handleAction(command);
	}

	protected boolean handleKey(final int keyCode, final int gameAction) {
		return root.handleKeyEvent(keyCode, gameAction);
	}

	/** Pointer pressed at a position relative to the root group. */
	protected boolean handlePress(final int x, final int y) {
		return root.handlePress(x, y);
	}

	/** Pointer released at a position relative to the root group. */
	protected boolean handleRelease(final int x, final int y) {
		return root.handleRelease(x, y);
	}

	protected boolean handlePointerPressed(final int x, final int y) {
		return handlePress(x - root.x, y - root.y);
	}

	protected boolean handlePointerDragged(final int x, final int y) {
		return root.handleDrag(x - root.x, y - root.y);
	}

	protected boolean handlePointerReleased(final int x, final int y) {
		return handleRelease(x - root.x, y - root.y);
	}

	private int gameAction(final int keyCode) {
		try {
			return MainCanvas.getInstance().getGameAction(keyCode);
		} catch (Exception e) {
			return 0;
		}
	}

	// MainCanvas passes key presses to onKeyPressed, releases to onKeyRepeated and repeats to
	// onKeyReleased; pointer presses to onPointerDragged, drags to onPointerReleased and releases
	// to onPointerMoved.
	protected void onKeyPressed(final int key) {
		lastInteractionTime = System.currentTimeMillis();
		if (handleKey(key, gameAction(key))) {
			refreshDisplay();
		}
	}

	protected void onKeyReleased(final int key) {
		lastInteractionTime = System.currentTimeMillis();
		if (root.handleDigitKey(key, gameAction(key))) {
			refreshDisplay();
		}
	}

	protected void onKeyRepeated(final int key) {
		lastInteractionTime = System.currentTimeMillis();
		if (root.handleTouch(key, gameAction(key))) {
			refreshDisplay();
		}
	}

	protected void onPointerDragged(final int x, final int y) {
		lastInteractionTime = System.currentTimeMillis();
		if (handlePointerPressed(x, y)) {
			refreshDisplay();
		}
	}

	protected void onPointerReleased(final int x, final int y) {
		lastInteractionTime = System.currentTimeMillis();
		if (handlePointerDragged(x, y)) {
			refreshDisplay();
		}
	}

	protected void onPointerMoved(final int x, final int y) {
		lastInteractionTime = System.currentTimeMillis();
		if (handlePointerReleased(x, y)) {
			refreshDisplay();
		}
	}

	/** Animates the root group and collects the areas to repaint. */
	public void onTick(final long now, final ClippingRegion region) {
		root.onTimer(now, region);
	}

	public void repaintRegion(final int x, final int y, final int width, final int height) {
		MainCanvas.getInstance().repaint(x, y, width, height);
	}

	/** Called once the screen is shown. */
	protected void onStart() {
	}

	@Override
	protected void onShown() {
		StyleRegistry.host = this;
		lastInteractionTime = System.currentTimeMillis();
		relayout();
		onStart();
	}

	@Override
	protected void onHidden() {
		if (StyleRegistry.host == this) {
			StyleRegistry.host = null;
		}
	}

	@Override
	public void resize(final int width, final int height) {
		screenWidth = width;
		screenHeight = height;
		root.resize(width, height);
		if (shown) {
			relayout();
		}
	}

	public static boolean isLeftSoftKey(final int keyCode, final int gameAction) {
		return MainCanvas.isLeftSoftKey(keyCode, gameAction);
	}

	public static boolean isRightSoftKey(final int keyCode, final int gameAction) {
		return MainCanvas.isRightSoftKey(keyCode, gameAction);
	}

	/** Whether the key is a soft key, which text entry must leave alone. */
	public static boolean isReservedKey(final int keyCode, final int gameAction) {
		return isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction);
	}
}
