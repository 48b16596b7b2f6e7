/*
 * Form that docks up to four item groups (left, right, top, bottom) around the root group and
 * shares focus, keys, pointer events, ticks and painting among them. setChild creates a side group
 * on demand for node types 4, 8, 16 and 32, removeChild and refresh discard them, and layout
 * subtracts their measured sizes from the area left for the root. The focused field names the
 * group that gets keys, presses and actions first; arrow keys and pointer hits move it between
 * groups through selectPanel and setActive. The root is painted after the side groups when it
 * holds focus and before them otherwise.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public class DockPanel extends BaseForm {
	private ItemGroup leftPanel;
	private ItemGroup rightPanel;
	private ItemGroup topPanel;
	private ItemGroup bottomPanel;
	/**
	 * Full size passed to layout before the side groups are subtracted; the right, top and bottom
	 * groups are measured against it and painting uses it for vertical placement.
	 */
	private int layoutHeight;
	private int layoutWidth;
	/**
	 * Taken in layout from bit 0x2000 of the group's style flags; when true, paintChildren draws
	 * the style's handler and owner behind the group.
	 */
	private boolean rightVisible;
	private boolean leftVisible;
	/**
	 * Origin passed to layout before the left and top groups shift it; the top and bottom groups
	 * are painted from it.
	 */
	private int popupY;
	private int popupX;
	/**
	 * When true, keys the focused group leaves unhandled go to the base form, pointer hits no
	 * longer move focus, and getActiveChild reports the root's item.
	 */
	private boolean focusLocked;
	private ItemGroup focused;

	public DockPanel(final String name, final PropertyBag style) {
		super(name, style);
		// The root starts focused but unfocusable, so the first, tap-to-focus branch of
		// handlePointerPressed never switches to it.
		focused = root;
		root.focusable = false;
	}

	/**
	 * Only the group's current item sees the event; a group without one drops it.
	 */
	private static void dispatchTo(final ItemGroup targetGroup, final Event event) {
		final Item item;
		if ((item = targetGroup.getCurrentItem()) != null)
			item.handleEvent(event);
	}

	/**
	 * With flag false the body runs once: the old group's display is restored, the target is
	 * prepared with the focused style unless its state is 0, focused moves to it, and the next
	 * pass returns because target equals focused. For the root, content taller than the area is
	 * measured at the width less the scroll offset and, if it then fits the height, laid out again
	 * at the full width before being shown.
	 */
	private void setActive(final ItemGroup targetGroup, final boolean flag,
			final int focusMode) {
		do {
			if (targetGroup == null || targetGroup == focused)
				return;
			if (!flag)
				focused.restoreDisplay(focused.style);
			if (targetGroup.state != 0)
				targetGroup.prepareDisplay(StyleRegistry.focusedStyle, focusMode);
			focused = targetGroup;
			if (targetGroup == root) {
				int i = availWidth;
				int j = availHeight;
				if (targetGroup.height > j) {
					int k = i - getScrollOffset();
					if (targetGroup.measure(k, k, j) <= j) {
						k += getScrollOffset();
						targetGroup.doLayout(k, k, j);
					}
				}
				showGroup(targetGroup);
			}
		} while (!flag || targetGroup == root);
		// Reached only when flag is true and the target is not the root, after a single pass.
		focusLocked = true;
	}

	private void selectPanel(final ItemGroup targetGroup) {
		// The mode passed to setActive depends on where focus comes from, checked in order: a
		// target with state 0 gives 0, leaving bottom gives 1, top 6, left 5, right 2; from the
		// root it is 6, 1, 2 or 5 for a bottom, top, left or other target. For example moving from
		// the root to the left group uses 2.
		int direction = 1;
		if (targetGroup.state == 0)
			direction = 0;
		else if (focused != bottomPanel)
			if (focused == topPanel)
				direction = 6;
			else if (focused != leftPanel)
				if (focused == rightPanel)
					direction = 2;
				else if (targetGroup == bottomPanel)
					direction = 6;
				else if (targetGroup == topPanel)
					direction = 1;
				else if (targetGroup == leftPanel)
					direction = 2;
				else
					direction = 5;
			else
				direction = 5;
		setActive(targetGroup, false, direction);
	}

	private ItemGroup findPanelAt(final int x, final int y) {
		// Tests top, bottom, left and right in that order, so a point in both the top band and the
		// left column goes to the top group; only a point outside all four is tested against the
		// root, giving null on a miss.
		if (topPanel != null && y < topPanel.y + topPanel.height)
			return topPanel;
		if (bottomPanel != null && y > bottomPanel.y)
			return bottomPanel;
		if (leftPanel != null && x < leftPanel.x + leftPanel.width)
			return leftPanel;
		if (rightPanel != null && x > rightPanel.x)
			return rightPanel;
		return root.containsPoint(x - root.x, y - root.y) ? root : null;
	}

	@Override
	public final void refresh() {
		super.refresh();
		// Focus returns to the root before the side groups are reset and dropped, so focused does
		// not keep a discarded group; relayout then gives the root the whole area.
		if (focused != root)
			selectPanel(root);
		if (leftPanel != null) {
			leftPanel.reset();
			leftPanel = null;
		}
		if (rightPanel != null) {
			rightPanel.reset();
			rightPanel = null;
		}
		if (topPanel != null) {
			topPanel.reset();
			topPanel = null;
		}
		if (bottomPanel != null) {
			bottomPanel.reset();
			bottomPanel = null;
		}
		relayout();
	}

	/**
	 * Types 4, 8, 16 and 32 name the left, right, top and bottom groups; any other type resets the
	 * root but removes nothing and skips relayout. A removed group that held focus hands it back
	 * to the root before it is released.
	 */
	public final void removeChild(final int nodeType) {
		final ItemGroup item;
		final ItemGroup group;
		switch (nodeType) {
			case 4:
				group = leftPanel;
				break;
			case 8:
				group = rightPanel;
				break;
			case 16:
				group = topPanel;
				break;
			case 32:
				group = bottomPanel;
				break;
			default:
				group = root;
				break;
		}
		if (group != null) {
			group.reset();
			switch (nodeType) {
				case 4:
					item = leftPanel;
					leftPanel = null;
					break;
				case 8:
					item = rightPanel;
					rightPanel = null;
					break;
				case 16:
					item = topPanel;
					topPanel = null;
					break;
				case 32:
					item = bottomPanel;
					bottomPanel = null;
					break;
				default:
					return;
			}
			if (item != null) {
				if (item == focused)
					selectPanel(root);
				item.onRelease();
				relayout();
			}
		}
	}

	@Override
	protected final void layout(int xOffset, int yOffset, int availableWidth, int availableHeight,
			final ItemGroup group1) {
		// Records the outer box, then narrows it: the left group takes its width from the left
		// edge, the right its width from the right, the top its height from above and the bottom
		// its height from below, leaving originX/Y and availWidth/Height for the root.
		popupX = xOffset;
		popupY = yOffset;
		layoutWidth = availableWidth;
		layoutHeight = availableHeight;
		if (leftPanel != null) {
			leftVisible = (leftPanel.style.flags & 0x2000) == 8192;
			if (leftVisible)
				leftPanel.applyStyle(leftPanel.style, true);
			int leftWidth;
			// Side groups get half the width as both limits; a 240-pixel box offers each one at
			// most 120.
			xOffset += leftWidth = leftPanel.measureWidth(availableWidth / 2, availableWidth / 2,
					availableHeight);
			availableWidth -= leftWidth;
		}
		if (rightPanel != null) {
			rightVisible = (rightPanel.style.flags & 0x2000) == 8192;
			if (rightVisible)
				rightPanel.applyStyle(rightPanel.style, true);
			availableWidth -= rightPanel.measureWidth(layoutWidth / 2, layoutWidth / 2, layoutHeight);
		}
		if (topPanel != null) {
			// Top and bottom are measured across the full layoutWidth, not the width left after
			// the side groups.
			int topHeight = topPanel.measure(layoutWidth, layoutWidth, layoutHeight);
			yOffset += topHeight;
			availableHeight -= topHeight;
		}
		if (bottomPanel != null)
			availableHeight -= bottomPanel.measure(layoutWidth, layoutWidth, layoutHeight);
		originX = xOffset;
		originY = yOffset;
		availWidth = availableWidth;
		availHeight = availableHeight;
		// If group1 is scrolled up and its content would end above the new area's bottom, it is
		// pulled down so its end meets the bottom: contentHeight 500 in a 300-high area scrolls to
		// -200.
		int i1 = computeScroll();
		if (group1 != null && i1 < 0 && i1 + group1.contentHeight < availableHeight)
			group1.scrollTo(-(group1.contentHeight - availableHeight), false);
	}

	/**
	 * Creates the side group on first use with the default style, makes this form its owner and
	 * unfocusable, and appends the item; other types go to the base form's append2. Relayout runs
	 * only while the form is shown.
	 */
	public final void setChild(final int nodeType, final Item item) {
		final ItemGroup itemGroup;
		switch (nodeType) {
			case 4:
				if (leftPanel == null)
					leftPanel = new ItemGroup(false, StyleRegistry.defaultStyle);
				itemGroup = leftPanel;
				break;
			case 8:
				if (rightPanel == null)
					rightPanel = new ItemGroup(false, StyleRegistry.defaultStyle);
				itemGroup = rightPanel;
				break;
			case 16:
				if (topPanel == null)
					topPanel = new ItemGroup(false, StyleRegistry.defaultStyle);
				itemGroup = topPanel;
				break;
			case 32:
				if (bottomPanel == null)
					bottomPanel = new ItemGroup(false, StyleRegistry.defaultStyle);
				itemGroup = bottomPanel;
				break;
			default:
				super.append2(item, null);
				return;
		}
		itemGroup.owner = this;
		itemGroup.focusable = false;
		itemGroup.addItem(item);
		if (shown)
			relayout();
	}

	@Override
	public final void onTick(final long l, final ClippingRegion clippingRegion) {
		// Each existing side group gets the same tick and clipping region after the base form.
		super.onTick(l, clippingRegion);
		if (leftPanel != null)
			leftPanel.onTimer(l, clippingRegion);
		if (rightPanel != null)
			rightPanel.onTimer(l, clippingRegion);
		if (topPanel != null)
			topPanel.onTimer(l, clippingRegion);
		if (bottomPanel != null)
			bottomPanel.onTimer(l, clippingRegion);
	}

	@Override
	protected final void dispatchEvent(final Event event, Item item1) {
		// Climbs from item1 to its topmost ancestor. An event from outside the root's tree goes to
		// the root's current item; one from inside goes to the current item of each interactive
		// side group. The base form then gets the event with item1 set to that ancestor.
		for (; item1.parent != null; item1 = item1.parent);
		if (item1 != root)
			dispatchTo(root, event);
		else {
			if (topPanel != null && topPanel.interactive)
				dispatchTo(topPanel, event);
			if (bottomPanel != null && bottomPanel.interactive)
				dispatchTo(bottomPanel, event);
			if (leftPanel != null && leftPanel.interactive)
				dispatchTo(leftPanel, event);
			if (rightPanel != null && rightPanel.interactive)
				dispatchTo(rightPanel, event);
		}
		super.dispatchEvent(event, item1);
	}

	@Override
	public final void applyStyle(final PropertyBag style) {
		super.applyStyle(style);
	}

	@Override
	public final void applyStyle(final PropertyBag style, final boolean flag) {
		super.applyStyle(style, flag);
	}

	@Override
	protected final boolean handleKey(final int code, final int direction) {
		// The focused group gets the key first, and soft keys never move focus. From the root the
		// direction sets an order of side groups, e.g. 6 tries bottom, left, right, top, and the
		// first present with nonzero state wins; other directions return false. From a side group,
		// 1 from bottom, 6 from top, 2 from right or 5 from left returns focus to the root if its
		// state is nonzero.
		boolean focusHandled = focused.handleKeyEvent(code, direction);
		if (!focusHandled && !MainCanvas.getInstance().isSoftKey(code)) {
			if (focusLocked)
				return super.handleKey(code, direction);
			ItemGroup targetPanel = null;
			if (focused == root) {
				final ItemGroup panels[];
				switch (direction) {
					case 6:
						panels = (new ItemGroup[] {
								bottomPanel, leftPanel, rightPanel, topPanel
						});
						break;
					case 1:
						panels = (new ItemGroup[] {
								topPanel, leftPanel, rightPanel, bottomPanel
						});
						break;
					case 2:
						panels = (new ItemGroup[] {
								leftPanel, topPanel, bottomPanel, rightPanel
						});
						break;
					case 5:
						panels = (new ItemGroup[] {
								rightPanel, topPanel, bottomPanel, leftPanel
						});
						break;
					default:
						return false;
				}
				for (final ItemGroup panel : panels)
					if (panel != null && panel.state != 0) {
						targetPanel = panel;
						break;
					}
			}
			if (root.state != 0
					&& (direction == 1 && focused == bottomPanel
							|| direction == 6 && focused == topPanel
							|| direction == 2 && focused == rightPanel || direction == 5
							&& focused == leftPanel))
				targetPanel = root;
			if (targetPanel == null)
				return false;
			setActive(targetPanel, false, direction);
			focusHandled = true;
		}
		return focusHandled;
	}

	@Override
	protected final void paintChildren(final Graphics graphics) {
		final boolean focusRoot = focused == root;
		if (!focusRoot)
			super.paintChildren(graphics);
		if (leftPanel != null) {
			final PropertyBag style = leftPanel.style;
			if (leftVisible) {
				if (style.handler != null)
					style.handler.paint(style.getMinValue(bodyHeight), style.getStepValue(styleIndex),
							leftPanel.areaWidth, layoutHeight - style.getStepValue(styleIndex)
									- style.getOffsetValue(styleIndex), graphics);
				if (style.owner != null)
					style.owner.paint(style.getMinValue(bodyHeight), style.getStepValue(styleIndex),
							leftPanel.areaWidth, layoutHeight - style.getStepValue(styleIndex)
									- style.getOffsetValue(styleIndex), graphics);
			}
			// Both 0x10 and 0x20 set centres the group in layoutHeight less the style offset, 0x20
			// alone puts it at the bottom, otherwise it stays at popupY; with height 300, offset 0
			// and a 100-high group, centring places it at popupY + 100.
			int i = popupY;
			if ((style.flags & 0x30) == 48)
				i += (layoutHeight - style.getOffsetValue(styleIndex) - leftPanel.height) / 2;
			else if ((style.flags & 0x20) == 32)
				i += layoutHeight - style.getOffsetValue(styleIndex) - leftPanel.height;
			// Pointer handlers subtract this stored x and y to get group-local coordinates.
			leftPanel.x = 0;
			leftPanel.y = i;
			leftPanel.paint(0, i, 0, availWidth, graphics);
		}
		if (rightPanel != null) {
			final PropertyBag style = rightPanel.style;
			if (rightVisible) {
				final int j = rightPanel.areaWidth;
				if (style.handler != null)
					style.handler.paint(originX + availWidth + style.getMinValue(bodyHeight),
							style.getStepValue(styleIndex), j, layoutHeight - style.getStepValue(styleIndex)
									- style.getOffsetValue(styleIndex), graphics);
				if (style.owner != null)
					style.owner.paint(originX + availWidth + style.getMinValue(bodyHeight),
							style.getStepValue(styleIndex), j, layoutHeight - style.getStepValue(styleIndex)
									- style.getOffsetValue(styleIndex), graphics);
			}
			int k = popupY;
			if ((style.flags & 0x30) == 48)
				k += (layoutHeight - style.getOffsetValue(styleIndex) - rightPanel.height) / 2;
			else if ((style.flags & 0x20) == 32)
				k += layoutHeight - style.getOffsetValue(styleIndex) - rightPanel.height;
			rightPanel.x = availWidth;
			rightPanel.y = k;
			rightPanel.paint(availWidth, k, availWidth, bodyHeight, graphics);
		}
		// Top and bottom span layoutWidth from the layout origin; the bottom one starts just below
		// the root's area at originY + availHeight.
		if (topPanel != null) {
			topPanel.x = popupX;
			topPanel.y = popupY;
			topPanel.paint(popupX, popupY, popupX, popupX + layoutWidth, graphics);
		}
		if (bottomPanel != null) {
			bottomPanel.x = popupX;
			bottomPanel.y = originY + availHeight;
			bottomPanel.paint(popupX, originY + availHeight, popupX, popupX + layoutWidth,
					graphics);
		}
		if (focusRoot)
			super.paintChildren(graphics);
	}

	@Override
	protected final boolean handlePress(final int x, final int y) {
		// The base form sees the press only when the focused group declines it.
		if (focused.handlePress(x, y))
			return true;
		return super.handlePress(x, y);
	}

	@Override
	protected final boolean handleRelease(final int x, final int y) {
		if (focused.handleRelease(x, y))
			return true;
		return super.handleRelease(x, y);
	}

	@Override
	protected final Item[] getChildren() {
		// Lists the side groups present in top, bottom, left, right order, trimmed to their count;
		// the root is never included and with no side groups the array is empty.
		final ItemGroup children[] = new ItemGroup[4];
		int i = 0;
		if (topPanel != null) {
			children[i++] = topPanel;
		}
		if (bottomPanel != null) {
			children[i++] = bottomPanel;
		}
		if (leftPanel != null) {
			children[i++] = leftPanel;
		}
		if (rightPanel != null) {
			children[i++] = rightPanel;
		}
		final ItemGroup[] trimmed;
		if (i < 4) {
			trimmed = new ItemGroup[i];
			System.arraycopy(children, 0, trimmed, 0, i);
		} else {
			trimmed = children;
		}
		return trimmed;
	}

	@Override
	public final Item getActiveChild() {
		return !focusLocked && focused != null ? focused.focusedItem : root.focusedItem;
	}

	@Override
	protected final boolean handleAction(final MenuCommand command) {
		// A focused side group may claim the command first; with the root focused it goes straight
		// to the base form.
		if (focused != root && focused != null && focused.handleAction(command))
			return true;
		return super.handleAction(command);
	}

	@Override
	protected final boolean handlePointerPressed(final int x, final int y) {
		// A tap on another focusable group moves focus there and ends if that group takes the
		// press. Otherwise the press is offered to the focused group, then the root, top, bottom,
		// left and right, each in its own coordinates; the first to accept gets focus unless
		// focusLocked is set.
		final ItemGroup targetPanel = findPanelAt(x, y);
		final ItemGroup panel = focused;
		if (targetPanel != null && targetPanel != panel && targetPanel.focusable) {
			selectPanel(targetPanel);
			if (targetPanel.handlePress(x - targetPanel.x, y - targetPanel.y))
				return true;
		}
		ItemGroup handler = null;
		if (panel != null && panel.handlePress(x - panel.x, y - panel.y))
			handler = panel;
		else if (root != panel && root.handlePress(x - root.x, y - root.y))
			handler = root;
		else if (topPanel != null && topPanel != panel
				&& topPanel.handlePress(x - topPanel.x, y - topPanel.y))
			handler = topPanel;
		else if (bottomPanel != null && bottomPanel != panel
				&& bottomPanel.handlePress(x - bottomPanel.x, y - bottomPanel.y))
			handler = bottomPanel;
		else if (leftPanel != null && leftPanel != panel
				&& leftPanel.handlePress(x - leftPanel.x, y - leftPanel.y))
			handler = leftPanel;
		else if (rightPanel != null && rightPanel != panel
				&& rightPanel.handlePress(x - rightPanel.x, y - rightPanel.y))
			handler = rightPanel;
		if (!focusLocked && handler != null && handler != panel)
			selectPanel(handler);
		return handler != null;
	}

	@Override
	protected final boolean handlePointerDragged(final int x, final int y) {
		// Same order as a press without the tap-to-focus step, except the root is tried only when
		// findPanelAt places the point in it.
		ItemGroup targetPanel = null;
		final ItemGroup panel = focused;
		if (panel != null && panel.handleDrag(x - panel.x, y - panel.y))
			targetPanel = panel;
		else if (root != panel && findPanelAt(x, y) == root
				&& root.handleDrag(x - root.x, y - root.y))
			targetPanel = root;
		else if (topPanel != null && topPanel != panel
				&& topPanel.handleDrag(x - topPanel.x, y - topPanel.y))
			targetPanel = topPanel;
		else if (bottomPanel != null && bottomPanel != panel
				&& bottomPanel.handleDrag(x - bottomPanel.x, y - bottomPanel.y))
			targetPanel = bottomPanel;
		else if (leftPanel != null && leftPanel != panel
				&& leftPanel.handleDrag(x - leftPanel.x, y - leftPanel.y))
			targetPanel = leftPanel;
		else if (rightPanel != null && rightPanel != panel
				&& rightPanel.handleDrag(x - rightPanel.x, y - rightPanel.y))
			targetPanel = rightPanel;
		if (!focusLocked && targetPanel != null && targetPanel != panel)
			selectPanel(targetPanel);
		return targetPanel != null;
	}

	@Override
	protected final boolean handlePointerReleased(final int x, final int y) {
		// Same order as a press, without the tap-to-focus step.
		ItemGroup targetPanel = null;
		final ItemGroup panel = focused;
		if (panel != null && panel.handleRelease(x - panel.x, y - panel.y))
			targetPanel = panel;
		else if (root != panel && root.handleRelease(x - root.x, y - root.y))
			targetPanel = root;
		else if (topPanel != null && topPanel != panel
				&& topPanel.handleRelease(x - topPanel.x, y - topPanel.y))
			targetPanel = topPanel;
		else if (bottomPanel != null && bottomPanel != panel
				&& bottomPanel.handleRelease(x - bottomPanel.x, y - bottomPanel.y))
			targetPanel = bottomPanel;
		else if (leftPanel != null && leftPanel != panel
				&& leftPanel.handleRelease(x - leftPanel.x, y - leftPanel.y))
			targetPanel = leftPanel;
		else if (rightPanel != null && rightPanel != panel
				&& rightPanel.handleRelease(x - rightPanel.x, y - rightPanel.y))
			targetPanel = rightPanel;
		if (!focusLocked && targetPanel != null && targetPanel != panel)
			selectPanel(targetPanel);
		return targetPanel != null;
	}

	@Override
	public void resize(final int width, final int height) {
		// Each side group gets the full new size, not the share layout gives it.
		super.resize(width, height);
		if (leftPanel != null)
			leftPanel.resize(width, height);
		if (rightPanel != null)
			rightPanel.resize(width, height);
		if (topPanel != null)
			topPanel.resize(width, height);
		if (bottomPanel != null)
			bottomPanel.resize(width, height);
	}
}
