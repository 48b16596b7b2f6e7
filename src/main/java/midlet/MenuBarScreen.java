/*
 * Draws and drives a two-soft-key bar with an optional pop-up list for further commands. Commands
 * of types 2, 3 and 7 compete for the right key, and the lower priority value wins. Other commands
 * start with a single one on the left key as primaryCommand. Once a second arrives, they all move
 * into commands and menuList, which stay index-aligned, and the left key opens the list.
 * commandItems maps every added command to its item, and layout, painting, key, touch and pointer
 * handling all branch on menuOpen, which setMenuOpen flips while hiding or showing the list.
 */
package midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Soft-key bar with a left and a right command item and a pop-up menu for further commands
public final class MenuBarScreen extends Item {
	public MenuBarScreen(final Host owner, final PropertyBag propertyBag) {
		super(propertyBag);
		this.owner = owner;
		this.commands = new IdentityArrayList();
		this.commandItems = new ObjectHashMap();
		(this.menuList = new ItemGroup(true, StyleRegistry.defaultStyle)).parent = this;
		this.menuList.owner = owner;
		if (this.menuList.style != null) {
			this.menuList.applyStyle(this.menuList.style);
		}
		this.menuList.layoutFlags |= 0x400;
		// Both soft-key items start from this one empty command; their text is set from actual
		// commands in addCommand, removeCommand and layout.
		final MenuCommand command = new MenuCommand("", 8, 10000);
		(this.rightItem = new NestedMenuItem(command, this, StyleRegistry.rightSoftKeyStyle)).setPosition(4);
		(this.leftItem = new NestedMenuItem(command, this, StyleRegistry.leftSoftKeyStyle)).setPosition(4);
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	@Override
	protected final String getTypeName() {
		return "menubar";
	}

	@Override
	protected final void layout(final int b, final int n, final int n2) {
		final boolean b2 = true;
		if (this.menuOpen) {
			final int l = this.owner.getTitleHeight();
			final int a = this.owner.screenHeight;
			this.barHeight = l;
			this.menuList.resize(b, a - l);
			int n3 = this.menuList.measure(b, b, n2);
			// i is the top of the open list; if it would reach into the title area, the list
			// height is cut. For example, screenHeight 320, title height 40 and a measured height
			// of 300 give i = 19, so n3 becomes 300 - 21 = 279.
			final int i = a - n3 - 1;
			if (i < l) {
				n3 -= l - i;
			}
			// The negative y places the list above the bar's own origin, which is why the pointer
			// handlers subtract menuList.y.
			this.menuList.y = -n3;
			this.menuList.x = 0;
			this.scrollable = (this.menuList.scrollY != 0 && this.menuList.focusIndex != 0);
			this.hasMoreCommands = (n3 + this.menuList.scrollY > a - l
					&& this.menuList.focusIndex != this.commands.size() - 1
					&& b2);
			final IconItem leftItem = this.leftItem;
			leftItem.laidOut = false;
			leftItem.setIcon((Image) null);
			leftItem.setText(Strings.getString(17));
			final IconItem rightItem = this.rightItem;
			rightItem.laidOut = false;
			rightItem.setText(Strings.getString(8));
		} else {
			// A bar with no commands takes no space.
			if (this.primaryCommand == null && this.secondaryCommand == null
					&& this.commands.size() == 0) {
				this.contentWidth = 0;
				this.contentHeight = 0;
				return;
			}
			this.rightItem.laidOut = false;
			if (this.secondaryCommand != null) {
				final NestedMenuItem nestedMenuItem = (NestedMenuItem) this.commandItems
						.get(this.secondaryCommand);
				this.rightItem.setText(nestedMenuItem.getText());
			} else {
				this.rightItem.setText((String) null);
			}
			this.rightItem.setIcon((Image) null);
			// With menu entries, the left key shows the menu label; with only primaryCommand, it
			// keeps the label that addCommand set.
			if (this.commands.size() > 0) {
				final IconItem leftItem2 = this.leftItem;
				leftItem2.laidOut = false;
				leftItem2.setIcon((Image) null);
				leftItem2.setText(Strings.getString(16));
			}
		}
		// Each soft key gets half the width. For example, n = 240 gives n4 = 120, and a centered
		// right item 50 wide gets x = 35 + 120 = 155.
		final int n4 = n >> 1;
		this.contentHeight = Math.max(this.leftItem.measure(n4, n4, n2), this.rightItem.measure(n4,
				n4, n2));
		final Item rightItem2 = this.rightItem;
		rightItem2.x = n4;
		final int u = rightItem2.contentWidth;
		if (u < n4) {
			if (rightItem2.alignCenter) {
				rightItem2.x = (n4 - u) / 2 + n4;
			} else if (rightItem2.alignRight) {
				rightItem2.x = n4 - u + n4;
			}
		}
		final Item leftItem3 = this.leftItem;
		leftItem3.x = 0;
		final int u2 = leftItem3.contentWidth;
		if (u2 < n4) {
			if (leftItem3.alignCenter) {
				leftItem3.x = (n4 - u2) / 2;
			} else if (leftItem3.alignRight) {
				leftItem3.x = n4 - u2;
			}
		}
		// Only the right item is aligned vertically; layout does not set the left item's y.
		if (this.rightItem.isVerticalCenter()) {
			this.rightItem.y = this.contentHeight - this.rightItem.contentHeight >> 1;
		} else if (this.rightItem.isAlignedBottom()) {
			this.rightItem.y = this.contentHeight - this.rightItem.contentHeight;
		} else {
			this.rightItem.y = 0;
		}
		this.contentWidth = n;
	}

	@Override
	protected final void paintContent(final int x, final int y, final int n3,
			final int n4, final Graphics graphics) {
		final boolean b = true;
		boolean b2 = false;
		boolean b3 = false;
		if (this.menuOpen) {
			b2 = b;
			b3 = b;
			final int clipX = graphics.getClipX();
			final int clipY = graphics.getClipY();
			final int clipWidth = graphics.getClipWidth();
			final int clipHeight = graphics.getClipHeight();
			// The clip starts at the recorded title height and reaches at least to the screen
			// bottom, so the list, drawn at negative y, is not painted over the title area.
			final int max = Math.max(this.y - this.barHeight,
					this.owner.screenHeight - this.barHeight);
			graphics.setClip(0, this.barHeight, this.owner.screenWidth, max);
			this.menuList.paint(this.menuList.x + x, this.menuList.y + y,
					this.menuList.x + x, x + this.menuList.x
							+ this.menuList.contentWidth, graphics);
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		} else {
			// When the menu is closed, the left key is drawn only if it has a command or opens a
			// menu, and the right key only if secondaryCommand is set.
			if (this.primaryCommand != null || this.menuList.size() > 0) {
				b2 = b;
			}
			if (this.secondaryCommand != null) {
				b3 = b;
			}
		}
		if (b2) {
			final Item leftItem = this.leftItem;
			leftItem.paint(x + leftItem.x, y + leftItem.y, leftItem.x + x, leftItem.x
					+ x + leftItem.contentWidth, graphics);
		}
		if (b3) {
			final Item rightItem = this.rightItem;
			rightItem.paint(x + rightItem.x, y + rightItem.y, rightItem.x + x, rightItem.x
					+ x + rightItem.contentWidth, graphics);
		}
	}

	@Override
	public final void onTimer(final long n, final ClippingRegion clippingRegion) {
		super.onTimer(n, clippingRegion);
		// The list receives timer ticks only while open, while each soft-key item present gets
		// them every time.
		if (this.menuOpen) {
			this.menuList.onTimer(n, clippingRegion);
		}
		final NestedMenuItem leftItem = this.leftItem;
		if (leftItem != null) {
			leftItem.onTimer(n, clippingRegion);
		}
		final NestedMenuItem rightItem = this.rightItem;
		if (rightItem != null) {
			rightItem.onTimer(n, clippingRegion);
		}
	}

	// Adds a command with the default menu item style
	@Override
	public final void addCommand(final MenuCommand command) {
		addCommand(command, StyleRegistry.menuItemStyle);
	}

	// Places a command on a soft key or in the pop-up menu, ordered by priority
	@Override
	public final void addCommand(MenuCommand command, final PropertyBag propertyBag) {
		// Null commands and commands already held anywhere in the bar are ignored, so adding the
		// same command twice has no effect.
		if (command != this.primaryCommand && command != this.secondaryCommand
				&& command != null && !this.commands.contains(command)) {
			NestedMenuItem item = new NestedMenuItem(command, this,
					propertyBag);
			this.commandItems.put(command, item);
			final int commandType = command.getCommandType();
			final int priority = command.getPriority();
			// Types 2, 3 and 7 are offered the right key first, and the first such command takes
			// it outright.
			if (commandType == 2 || commandType == 3 || commandType == 7) {
				if (this.secondaryCommand == null) {
					this.secondaryCommand = command;
					this.rightItem.setIcon((Image) null);
					this.rightItem.setText(command.getLabel());
					if (this.laidOut) {
						this.invalidate(false);
						this.relayout();
					}
					return;
				}
				// The smaller priority value wins. The displaced command and its existing item
				// then go through the menu placement below in place of the new one.
				if (this.secondaryCommand.getPriority() > priority) {
					// the new command takes the right soft key, the old one is placed instead
					final MenuCommand secondaryCommand = this.secondaryCommand;
					this.secondaryCommand = command;
					this.rightItem.setText(command.getLabel());
					item = (NestedMenuItem) this.commandItems
							.get(secondaryCommand);
					secondaryCommand.getPriority();
					command = secondaryCommand;
				}
			}
			// primaryCommand is only assigned while the menu is empty. A further command therefore
			// moves it into the menu, and both end up behind the left key's menu label.
			if (this.primaryCommand != null) {
				final NestedMenuItem nestedMenuItem2 = (NestedMenuItem) this.commandItems
					.get(this.primaryCommand);
				this.commands.add(this.primaryCommand);
				this.menuList.addItem(nestedMenuItem2);
				this.primaryCommand = null;
			} else if (this.commands.size() == 0) {
				this.primaryCommand = command;
				this.leftItem.setText(command.getLabel());
				if (this.laidOut) {
					this.invalidate(false);
					this.relayout();
				}
				return;
			}
			final NestedMenuItem nestedMenuItem3 = item;
			if (nestedMenuItem3 != null) {
				final MenuCommand k = nestedMenuItem3.menuItem;
				final int priority2 = k.getPriority();
				if (this.commands.size() == 0) {
					this.commands.add(k);
					this.menuList.addItem(nestedMenuItem3);
				} else {
					final MenuCommand[] ks = (MenuCommand[]) this.commands
							.copyTo(new MenuCommand[this.commands.size()]);
					// Insertion keeps priority values ascending and places ties after existing
					// entries, because only a strictly greater priority stops the scan. For
					// example, priorities 1, 5, 9 and a new 5 give index 2.
					int i = 0;
					boolean b = false;
					boolean present = false;
					while (i < ks.length) {
						final MenuCommand k2 = ks[i];
						if (k == k2) {
							present = true;
							break;
						}
						if (k2.getPriority() > priority2) {
							this.commands.insert(i, k);
							this.menuList.insertItem(i, nestedMenuItem3);
							b = true;
							break;
						}
						++i;
					}
					if (!b && !present) {
						this.commands.add(k);
						this.menuList.addItem(nestedMenuItem3);
					}
				}
			}
			// Placement changes text and size, so a bar that is already laid out is invalidated
			// and laid out again.
			if (this.laidOut) {
				this.invalidate(false);
				this.relayout();
			}
		}
	}

	@Override
	public final void applyStyle(final PropertyBag propertyBag) {
		if (this.background == null) {
			// The default background is created only when none exists and is used to dim the
			// screen while the menu is open. Style keys 237, 238 and 240 then restyle the right
			// key, the left key and the list.
			this.background = new TranslucentBackground(-2013265920);
		}
		super.applyStyle(propertyBag);
		final PropertyBag propertyBag2 = (PropertyBag) propertyBag.get(237);
		if (propertyBag2 != null) {
			this.rightItem.applyStyle(propertyBag2);
		}
		final PropertyBag propertyBag3 = (PropertyBag) propertyBag.get(238);
		if (propertyBag3 != null) {
			this.leftItem.applyStyle(propertyBag3);
		}
		final PropertyBag propertyBag4 = (PropertyBag) propertyBag.get(240);
		if (propertyBag4 != null) {
			this.menuList.applyStyle(propertyBag4);
		}
	}

	protected final void setMenuOpen(final boolean menuOpen) {
		final boolean b = true;
		// Closing acts only when the menu is open, and opening also needs a non-empty list.
		// laidOut is cleared on either change because layout sets different texts and sizes for
		// the open and closed states.
		if (!menuOpen && this.menuOpen) {
			this.menuList.onHide();
			this.laidOut = (menuOpen == this.menuOpen && b);
			this.menuOpen = menuOpen;
		} else if (menuOpen && !this.menuOpen && this.menuList.size() != 0) {
			this.laidOut = (menuOpen == this.menuOpen && b);
			this.menuOpen = menuOpen;
			this.menuList.setSelectedIndex(0);
			this.menuList.onShow();
		}
	}

	@Override
	protected final boolean handleRelease(final int n, final int n2) {
		final boolean b = true;
		boolean b2 = false;
		final int n3 = this.contentWidth / 2;
		// A positive y means the release is on the bar itself; otherwise it falls in the open list
		// drawn above it.
		if (isPositive(n2)) {
			final NestedMenuItem nestedMenuItem = (n > n3) ? this.rightItem : this.leftItem;
			if (nestedMenuItem != null) {
				// A release counts only on the item that handlePress activated on the same half; a
				// drag off the bar clears pressed first.
				if (!nestedMenuItem.pressed) {
					return false;
				}
				nestedMenuItem.deactivate();
			}
			final boolean b3 = n < n3 && b;
			final boolean b4 = !b3 && b;
			// With the list open, the left key runs the focused entry and the right key just
			// closes the list; in both cases the list is closed before anything else.
			if (this.menuOpen) {
				if (b3) {
					this.setMenuOpen(false);
					final MenuCommand k = (MenuCommand) this.commands
							.get(this.menuList.focusIndex);
					this.owner.processCommand(k);
				} else if (b4) {
					this.setMenuOpen(false);
				}
			} else if (nestedMenuItem != null
					&& nestedMenuItem.getEnabled() != 0) {
				if (nestedMenuItem == this.leftItem
						&& this.primaryCommand != null) {
					this.owner.processCommand(this.primaryCommand);
				} else if (nestedMenuItem == this.rightItem
						&& this.secondaryCommand != null) {
					this.owner.processCommand(this.secondaryCommand);
				} else if (b3 && this.commands.size() > 0) {
					this.setMenuOpen(b);
				}
			}
			b2 = b;
		} else if (this.menuOpen) {
			final int v = n2 - this.menuList.y;
			if (!this.menuList.handleRelease(n - this.menuList.x, v)) {
				this.setMenuOpen(false);
			}
			b2 = b;
		}
		return b2;
	}

	/**
	 * Counts every command added and not yet removed, including the ones on the soft keys.
	 */
	public final int commandCount() {
		return this.commandItems.size();
	}

	@Override
	protected final void paintBackground(final int n, final int n2, final int n3, final int n4, final Graphics graphics) {
		// While the menu is open, the area from the title down to the screen bottom is covered by
		// the background before the bar itself paints.
		if (this.menuOpen && this.background != null) {
			final int b3 = this.owner.screenWidth;
			final int l = this.owner.getTitleHeight();
			this.background.paint(0, l, b3, this.owner.screenHeight - l, graphics);
		}
		super.paintBackground(n, n2, n3, n4, graphics);
	}

	// Removes a command from the soft keys and the pop-up menu
	@Override
	public final void removeCommand(final MenuCommand command) {
		this.commandItems.remove(command);
		if (command == this.primaryCommand) {
			this.primaryCommand = null;
			if (this.laidOut) {
				this.invalidate(false);
				this.relayout();
			}
		}
		if (command == this.secondaryCommand) {
			this.secondaryCommand = null;
			// If primaryCommand is present, it moves to the right key only when its type is 2 or
			// 3. In either case the method ends here, since the menu is empty while primaryCommand
			// is set.
			if (this.primaryCommand != null) {
				if (this.primaryCommand.getCommandType() == 2
						|| this.primaryCommand.getCommandType() == 3) {
					this.secondaryCommand = this.primaryCommand;
					this.rightItem.setText(this.primaryCommand.getLabel());
					this.primaryCommand = null;
				}
				if (this.laidOut) {
					this.invalidate(false);
					this.relayout();
				}
				return;
			}
			// Otherwise, the menu entry of type 2, 3, 6 or 7 with the smallest priority value
			// below 1000 takes the right key; the scan stops at the first null slot.
			final Object[] b2 = this.commands.getElements();
			int n = -1;
			int n2 = 1000;
			for (int i = 0; i < b2.length; ++i) {
				final MenuCommand k = (MenuCommand) b2[i];
				if (k == null) {
					break;
				}
				final int commandType = k.getCommandType();
				if ((commandType == 2 || commandType == 3
						|| commandType == 6 || commandType == 7)
						&& k.getPriority() < n2) {
					n = i;
					n2 = k.getPriority();
				}
			}
			if (n != -1) {
				if (n == this.menuList.focusIndex) {
					this.menuList.setSelectedIndex(-1);
				}
				this.secondaryCommand = (MenuCommand) this.commands.removeAt(n);
				this.menuList.removeItem(n);
				this.rightItem.setText(this.secondaryCommand.getLabel());
			}
		}
		final int b3 = this.commands.indexOf(command);
		if (b3 != -1) {
			if (b3 == this.menuList.focusIndex) {
				this.menuList.setSelectedIndex(-1);
			}
			this.commands.removeAt(b3);
			this.menuList.removeItem(b3);
		}
		// A single remaining entry no longer needs a menu, so it moves back to primaryCommand and
		// its label goes onto the left key.
		if (this.commands.size() == 1) {
			this.menuList.getItem(0);
			final MenuCommand k2 = (MenuCommand) this.commands.removeAt(0);
			this.menuList.setSelectedIndex(-1);
			this.menuList.removeItem(0);
			this.primaryCommand = k2;
			this.leftItem.setText(k2.getLabel());
		}
		if (this.isLaidOut()) {
			this.invalidate(false);
			this.relayout();
		}
	}

	@Override
	protected final boolean handleKeyEvent(final int keyCode, final int n2) {
		// commandPressed is cleared for every key and set again only when a soft key is handled.
		this.commandPressed = false;
		boolean b2 = false;
		final boolean b3 = true;
		if (this.menuOpen) {
			if (Host.isLeftSoftKey(keyCode, n2)) {
				this.commandPressed = b3;
				((NestedMenuItem) this.menuList.getCurrentItem()).handleKeyEvent(0, 8);
				b2 = b3;
			} else if (Host.isRightSoftKey(keyCode, n2)) {
				if (this.rightItem != null) {
					this.rightItem.activate();
				}
				this.commandPressed = b3;
				this.menuList.handleKeyEvent(0, 2);
				b2 = b3;
			} else {
				if (this.menuList.handleKeyEvent(keyCode, n2)) {
					this.invalidate(false);
				} else if (keyCode >= 49 && keyCode <= 57) {
					// number keys 1-9 pick a menu entry directly
					final int n3 = keyCode - 49;
					if (n3 < this.menuList.size()) {
						final NestedMenuItem nestedMenuItem = (NestedMenuItem) this.menuList.getItem(n3);
						if (nestedMenuItem.getEnabled() != 0) {
							if (!nestedMenuItem.focused) {
								this.menuList.setSelectedIndex(n3);
							}
							return nestedMenuItem.handleKeyEvent(0, 8);
						}
					}
				}
				// Any other key is reported as handled while the menu is open, even when nothing
				// used it.
				b2 = b3;
			}
		} else if (this.primaryCommand != null && Host.isLeftSoftKey(keyCode, n2)
				&& this.leftItem.getEnabled() != 0) {
			// Key events here only activate the soft-key item; handleTouch with the same arguments
			// deactivates it and runs the command through owner.processCommand.
			this.commandPressed = b3;
			this.leftItem.activate();
			b2 = b3;
		} else if (this.secondaryCommand != null
				&& Host.isRightSoftKey(keyCode, n2)
				&& this.rightItem.getEnabled() != 0) {
			this.commandPressed = b3;
			this.rightItem.activate();
			b2 = b3;
		} else if (Host.isLeftSoftKey(keyCode, n2)) {
			this.commandPressed = b3;
			if (this.leftItem != null) {
				this.leftItem.activate();
			}
			b2 = b3;
		}
		return b2;
	}

	@Override
	protected final void onHide() {
		super.onHide();
		// Hiding the bar closes an open menu and hides both soft-key items.
		if (this.menuOpen) {
			this.setMenuOpen(false);
		}
		if (this.leftItem != null) {
			this.leftItem.onHide();
		}
		if (this.rightItem != null) {
			this.rightItem.onHide();
		}
	}

	@Override
	protected final boolean handleTouch(final int keyCode, final int n2) {
		if (this.menuOpen) {
			if (Host.isLeftSoftKey(keyCode, n2)) {
				this.commandPressed = true;
				return ((NestedMenuItem) this.menuList.getCurrentItem()).handleTouch(0, 8);
			}
			if (Host.isRightSoftKey(keyCode, n2)) {
				this.commandPressed = true;
				final int selected = this.menuList.focusIndex;
				// The right key closes the menu unless the list handled it without moving the
				// focus.
				if (!this.menuList.handleTouch(0, 2) || selected != this.menuList.focusIndex) {
					if (this.rightItem != null) {
						this.rightItem.deactivate();
					}
					this.setMenuOpen(false);
				}
				return true;
			}
			if (this.menuList.handleTouch(keyCode, n2)) {
				this.invalidate(false);
			} else if (keyCode >= 49 && keyCode <= 57) {
				final int n3 = keyCode - 49;
				if (n3 < this.menuList.size()) {
					final NestedMenuItem nestedMenuItem = (NestedMenuItem) this.menuList.getItem(n3);
					if (nestedMenuItem.getEnabled() != 0) {
						if (!nestedMenuItem.focused) {
							this.menuList.setSelectedIndex(n3);
						}
						return nestedMenuItem.handleTouch(0, 8);
					}
				}
			}
			return true;
		}
		// With the menu closed, a soft key that has a command runs it directly; the left key
		// without primaryCommand opens the menu when there are entries.
		if (this.primaryCommand != null && Host.isLeftSoftKey(keyCode, n2)
				&& this.leftItem.getEnabled() != 0) {
			this.commandPressed = true;
			this.leftItem.deactivate();
			this.owner.processCommand(this.primaryCommand);
			return true;
		}
		if (this.secondaryCommand != null
				&& Host.isRightSoftKey(keyCode, n2)
				&& this.rightItem.getEnabled() != 0) {
			this.commandPressed = true;
			this.rightItem.deactivate();
			this.owner.processCommand(this.secondaryCommand);
			return true;
		}
		if (Host.isLeftSoftKey(keyCode, n2)) {
			this.commandPressed = true;
			if (this.leftItem != null) {
				this.leftItem.deactivate();
			}
			if (this.commands.size() > 0) {
				this.setMenuOpen(true);
				return true;
			}
		}
		// Every touch is reported as handled, even when no branch applied.
		return true;
	}

	public final boolean hasCommand(final MenuCommand key) {
		return this.commandItems != null
				&& this.commandItems.get(key) != null;
	}

	@Override
	protected final void onShow() {
		super.onShow();
		if (this.leftItem != null) {
			this.leftItem.onShow();
		}
		if (this.rightItem != null) {
			this.rightItem.onShow();
		}
	}

	@Override
	protected final boolean handleHold(final int n, final int n2) {
		return false;
	}

	@Override
	protected final boolean handlePress(final int n, final int n2) {
		final boolean b = true;
		boolean b2 = false;
		final int n3 = this.contentWidth / 2;
		if (isPositive(n2)) {
			// The item on the pressed half is activated so that handleRelease can check pressed on
			// the same item.
			final NestedMenuItem nestedMenuItem = (n > n3) ? this.rightItem : this.leftItem;
			if (nestedMenuItem != null) {
				nestedMenuItem.activate();
			}
			b2 = b;
		} else if (this.menuOpen) {
			this.menuList.handlePress(n - this.menuList.x, n2 - this.menuList.y);
			b2 = b;
		}
		return b2;
	}

	@Override
	protected final boolean handleDrag(final int n, final int n2) {
		final boolean b = true;
		if (this.menuOpen) {
			this.menuList.handleDrag(n - this.menuList.x, n2 - this.menuList.y);
		} else {
			// Dragging up off the bar cancels a pressed soft key, so the later release returns
			// false without running a command.
			if (n2 < 0) {
				if (this.leftItem.pressed) {
					this.leftItem.deactivate();
					return b;
				}
				if (this.rightItem.pressed) {
					this.rightItem.deactivate();
					return b;
				}
			}
			return super.handleDrag(n, n2);
		}
		return b;
	}

	/**
	 * Title height recorded by layout while the menu is open; painting uses it as the top of the
	 * clip.
	 */
	private int barHeight;

	protected boolean menuOpen;

	/**
	 * Cleared at the start of each handleKeyEvent and set when a soft key or the open menu handles
	 * a key or touch.
	 */
	protected boolean commandPressed;

	/**
	 * Command shown directly on the left key; it is set only while commands is empty.
	 */
	private MenuCommand primaryCommand;

	/**
	 * Command on the right key: the lowest priority value among types 2, 3 and 7, or also type 6
	 * when picked from the menu on removal.
	 */
	private MenuCommand secondaryCommand;

	private UiComponent background;

	private ItemGroup menuList;

	private NestedMenuItem leftItem;

	private NestedMenuItem rightItem;

	/**
	 * Menu commands, held in the same order and at the same indices as their items in menuList.
	 */
	private IdentityArrayList commands;

	/**
	 * Maps each added command to its NestedMenuItem, soft-key commands included; removeCommand
	 * drops the entry.
	 */
	private ObjectHashMap commandItems;

	private boolean scrollable;

	/**
	 * Set in layout when the open list reaches past the visible area and the focus is not on the
	 * last entry.
	 */
	private boolean hasMoreCommands;
}
