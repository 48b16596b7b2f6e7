/*
 * Holds a list of ChoiceItem entries and runs them in exclusive, multiple, auto-select or popup
 * mode. Every entry passes through appendItem, which keeps selectedIndex in step. In multiple
 * mode, applyItemState gives each entry a pair of check and uncheck commands that it swaps as the
 * entry changes. A popup shows only an IconItem box with the selected text and an arrow while
 * closed. openPopup and closePopup flip popupClosed and save or restore the parent's scroll, and
 * layout stores the open list size that containsPoint and doLayout rely on. Touch, key and command
 * input all end in setSelected plus notifyChanged, and auto-select mode forwards the confirm
 * command to the host.
 */
package midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChoiceGroup extends ItemGroup 
							   implements ActionHandler
{
	/**
	 * The parent's vertical scroll, saved by openPopup and restored by closePopup, so closing the
	 * list returns the surrounding group to where it was.
	 */
	private int parentOffset;
    
    /**
     * Set by handleRelease just before it calls handleKeyEvent. The next handlePress clears it and
     * tries the tap on the scrollbar, the active item and then the focused item.
     */
    private boolean pendingTap;
    
    /**
     * While the popup is open, offsetX and offsetY hold the list size measured before contentWidth and
     * contentHeight shrink to the closed box. closedHeight becomes the scroll position on opening.
     */
    private int offsetX,offsetY,closedHeight;
    
    /**
     * True only for type 4. popupClosed starts true with it, so a new popup group shows the closed
     * box.
     */
    private boolean popupMode;
	private boolean popupClosed;
	
	/**
	 * Gets the commands this group does not handle itself, but only when it is set to something
	 * other than this group.
	 */
	private ActionHandler listener;
    
	/***
	 * Type of choice group: 1 exclusive, 2 multiple, 3 auto-select, 4 popup.
	 */
    private int choiceType;
    
    /**
     * Lets applyStyle install the default select command of an exclusive popup only once.
     */
    private boolean defaultApplied;
    
    /**
     * Set for type 3. Focus then counts as the selection in getSelectedFlags and getSelectedIndex.
     */
    private boolean autoSelect;
    
    /**
     * The box painted while the popup is closed. Its text follows the selected entry, and when no
     * icon is set it uses the shared arrow image.
     */
    private IconItem popup;
        
    private boolean multiSelect;
        
    /**
     * Index of the single selected entry, or -1 for none. In multiple mode the selection lives in
     * each entry's own flag instead.
     */
    private int selectedIndex = -1;
    
    /**
     * Command that confirms a selection. Wherever it is null, SelectionList.defaultStyle is used
     * in its place.
     */
    private MenuCommand selectionLabel;
    
    private int arrowBackground = 0x00ffffff;
    
    /**
     * The arrow image is drawn once by the first popup layout and shared by every group. Because
     * it is drawn only once, arrowBackground matters only for that first drawing.
     */
    private static Image arrowImage;
    /**
     * The check and uncheck commands are static and shared. handleAction matches them by identity,
     * so after applyStyle replaces them, only the new objects are recognised.
     */
    private static MenuCommand checkedLabel = new MenuCommand(
    	Strings.getString(14), 8, 9);
    private static MenuCommand uncheckedLabel = new MenuCommand(Strings.getString(20), 8, 9);

    /**
     * Starts with no entries, so a popup box gets its text from the first append.
     */
    public ChoiceGroup(String label, int choiceType, PropertyBag style) {
        this(label, choiceType, new String[0], null, style, false);
    }

    // Always creates a popup group; the given type and images are not used.
    public ChoiceGroup( String label, int choiceType, String[] pItem, Image[] imgItem, PropertyBag style) {
        this (label, 4, pItem, null, style, false);
    }
    
    /**
     * Makes one ChoiceItem per string and pairs it with the image at the same index. images may be
     * null, but a non-null array of a different length throws IllegalArgumentException.
     */
    protected static ChoiceItem[] createItems(	String[] items, Image[] images, 
									int type, PropertyBag style)
    {
    	if (images != null) {
    		if (images.length != items.length) {
    			throw new IllegalArgumentException();
    		}
    	}
    	ChoiceItem[] choiceItems = new ChoiceItem[items.length];
    	for (int iX = 0; iX < items.length; iX++) {
    		Image im = null;
    		if (images != null) {
    			im = images[iX];
    		}
    		choiceItems[iX] = new ChoiceItem(items[iX], im, type, style);
    	}
    	return choiceItems;
    }

	/**
	 * Passes dummy as false, so a group built from strings can never be auto-select: type 3 throws
	 * in the next constructor.
	 */
	private ChoiceGroup(String label, int choiceType, String[] pItem, 
								Image[] imgItem, PropertyBag style, 
												boolean dummy)
	{
		this (label, choiceType, 
				createItems(pItem, imgItem, choiceType, style), style, false);
	}
	
	/**
	 * Type 3 is accepted only with dummy set to true, and any type outside 1 to 4 throws
	 * IllegalArgumentException. Entries are appended one at a time so that the selection
	 * bookkeeping in appendItem runs for each.
	 */
	public ChoiceGroup (String label, int choiceType, 
							ChoiceItem[] items, PropertyBag style,
							boolean dummy) 
	{
		super(label, false, style, -1);
		switch (choiceType) {
		case 1:
			break;
		case 2:
			multiSelect = true;
			break;
		case 4:
			popupMode = true;
			popupClosed = true;
			// The closed popup shows this IconItem, with this group as its parent.
			popup = new IconItem(null, null, style);
			popup.setPosition(8);
			popup.setAlignment(2);
			popup.parent = this;
			break;
		case 3:
			if (!dummy) {
				throw new IllegalArgumentException();
			}
			autoSelect = true;
			needsLayout = true;
			break;
		default:
			throw new IllegalArgumentException();
		}
		this.choiceType = choiceType;
		if (items != null) {
			for (int iX = 0; iX < items.length; iX++) {
				appendItem(items[iX], null);
			}
		}
	}
	
	/**
	 * Does nothing if the list is already closed. Otherwise it sets anchorY to the -9999 sentinel,
	 * scrolls the parent back to the offset saved on opening and repaints.
	 */
	private void closePopup() {
		if (!popupClosed) {
			popupClosed = true;
			anchorY = -9999;
			if (parent instanceof ItemGroup) {
				((ItemGroup)parent).scrollTo(parentOffset, false);
			}
			invalidate(false);
		}
	}
	
	/**
	 * Saves the parent scroll, reapplies selectedIndex through setSelectedIndex, and takes the
	 * anchor from the selected entry's bounds. It then sets scrollY to closedHeight from the last
	 * layout, after invalidate so that the value set here is the one in place.
	 */
	private void openPopup() {
		if (popupClosed) {
			if (parent instanceof ItemGroup) {
				parentOffset = ((ItemGroup)parent).getOffsetY();
			}
			popupClosed = false;
			setSelectedIndex(selectedIndex);
			
			
			if (selectedIndex != -1) {
				Item item = (Item)items.get(selectedIndex);
				anchorX = item.x;
				anchorHeight = item.height;
				anchorY = item.y;
				anchorWidth = item.width;
			}

			invalidate(false);

			scrollY = closedHeight;
		}
	}

	/**
	 * Adds the entry and returns its index. In exclusive mode, a newly added entry that is already
	 * selected takes over the selection and clears the old one. In multiple mode the entry gets
	 * its check commands and this group as listener. A closed popup with no selection adopts the
	 * entry: appending "A" then "B" to an empty popup leaves selectedIndex at 0 and the box text
	 * as "A".
	 */
	private int appendItem(ChoiceItem item, PropertyBag style) {
		addItem(item);
		if (style != null) {
			item.applyStyle(style);
		}
		int iX = items.size() - 1;
		if ((choiceType == 1) && item.selected) {
			if (selectedIndex != -1) {
				((ChoiceItem)getItem(selectedIndex)).setSelected(false);
			}
			selectedIndex = iX;
		}
		if (multiSelect) {
			applyItemState(item, item.selected);
			item.setListener(this);
		}
		if (popupMode && (popupClosed)) {
			if (selectedIndex == -1) {
				popup.setText(item.text);
				selectedIndex = 0;
			}
		}
		return iX;
	}
	
	/**
	 * A selected entry gets checkedLabel as its select command and uncheckedLabel as an extra
	 * command; an unselected entry gets the reverse. handleAction maps these to select and
	 * deselect.
	 */
	private void applyItemState(ChoiceItem ci, boolean selected) {
		ci.setSelected(selected);
		if (multiSelect) {
			if (selected) {
				ci.setSelectCommand(checkedLabel);
				ci.addCommand(uncheckedLabel);
			} else {
				ci.setSelectCommand(uncheckedLabel);
				ci.addCommand(checkedLabel);
			}			
		}
	}

	public final int append(String item, Image im) {
		return append(item, im, null);
	}

	/**
	 * The style goes to the ChoiceItem constructor and is applied again after the entry is added.
	 */
	public final int append(String item, Image im, PropertyBag style) {
		ChoiceItem i = new ChoiceItem(item, im, choiceType, style);
		return appendItem(i, style);
	}

	public final int append(ChoiceItem item) {
		return appendItem(item, null);
	}

	/**
	 * Fills one flag per entry and returns how many are true. An entry counts if its own flag is
	 * set, if it is the focused entry in auto-select mode, or if it is selectedIndex in the
	 * single-choice modes. Array slots past items.size() are left as they were. Example: an
	 * exclusive group of 3 with selectedIndex 1 gives false, true, false and returns 1.
	 */
	public final int getSelectedFlags(boolean[] aItem) {
		if (aItem.length < items.size()) {
			throw new IllegalArgumentException();
		}
		
		ChoiceItem[] textList =
				(ChoiceItem[])items.copyTo(new ChoiceItem[items.size()]);
		int found = 0;
		for (int iX = 0; iX < textList.length; iX++) {
			if (textList[iX].selected ||
					(((autoSelect) && (iX == focusIndex))||
							(!multiSelect && (iX == selectedIndex))))
			{
				aItem[iX] = true;
				found++;
			} else {
				aItem[iX] = false;
			}
		}
		return found;
	}

	@Override
	protected final String getTypeName() {
		return "choicegroup";
	}

	/**
	 * For a closed popup, styles the box and the group with overrideStyle when one is set, then
	 * relayouts. It saves the current scrollbar style in savedScrollbarStyle before applying the
	 * one under key 3, and marks the group focused. It returns this.style as it was before these
	 * changes.
	 */
	@Override
	protected final PropertyBag prepareDisplay(PropertyBag style, int layoutFlags) {
		PropertyBag saveStyle;
		if (popupMode && popupClosed) {
			if (overrideStyle != null) {
				style = overrideStyle;
			}
			saveStyle = this.style;

			popup.applyStyle(style);
			applyStyle(style);
			
			relayout();
			
			if (scrollbar != null) {
				PropertyBag scrollbarStyle = (PropertyBag)
						(style.get(3));
				if (scrollbarStyle != null) {
					savedScrollbarStyle = scrollbar.style;
					scrollbar.applyStyle(scrollbarStyle);
				}
			}
			focused = true;
		} else {
			saveStyle = super.prepareDisplay(style, layoutFlags);
		}
		return saveStyle;
	}

	@Override
	protected final void layout(int availWidth, int availHeight, 
			int layoutFlags)
	{
		// For popups, this records the open list size in offsetX and offsetY, then replaces
		// contentHeight with the closed box height. finishLayout and containsPoint use the difference
		// between the two.
		super.layout(availWidth, availHeight, layoutFlags);

		// Runs only for popups when no child item is active, after super.layout has sized the full
		// list.
		if ((activeItem == null) && popupMode) {
			if (popup.icon == null) {
				if (arrowImage == null) {
					arrowImage = Image.createImage(9, 12);
					Graphics g = arrowImage.getGraphics();
					
					g.setColor(arrowBackground);
					g.fillRect(0, 0, 10, 13);
					g.setColor(0x00000000);
					g.drawLine(0, 0, 9, 0);
					g.drawLine(3, 3, 3, 9);
					g.drawLine(4, 3, 4, 10);
					g.drawLine(5, 3, 5, 9);
					g.drawLine(2, 8, 6, 8);
					g.drawLine(1, 7, 7, 7);
				}
				popup.setIcon(arrowImage);
			}

			if (popupClosed) {
				if ((popup.getIcon() == null) && (items.size() > 0)) {
					ChoiceItem ci = (ChoiceItem)items.get(0);
					popup.setText(ci.getText());
				}

				anchorY = -9999;
			} else {
				// Open list: keeps the full list size before contentHeight is replaced below, for
				// containsPoint, isOverPopup and doLayout.
				offsetX = contentWidth;
				offsetY = contentHeight;
			}
			// The sum of the paddings, margins, header, footer and available height is passed as
			// both size arguments to the box layout.
			int headerHeight = getHeaderHeight();
			int footerHeight = getFooterHeight();
			int y = (paddingTop + availHeight + headerHeight +
					marginWidth + paddingBottom + footerHeight + marginHeight);
			popup.doLayout(y, y, layoutFlags);

			// Becomes scrollY on the next openPopup. Example: spacing 2 and 2 with a list height
			// of 100 and no scrollbar gives 104.
			closedHeight = spacingTop + contentHeight + spacingBottom;
			if (!noScrollbar && scrollbar != null) {
				closedHeight += scrollbar.height + scrollbarGap;
			}

			// The group never gets narrower than the box, and its height becomes the box height.
			if (popup.prefWidth > contentWidth) {
				contentWidth = popup.prefWidth;
			}
			contentHeight = popup.prefHeight;
		}
	}
	
	@Override
	public final void paintContent(final int xOffset, final int yOffset, 
            			final int width, final int height, 
                      				final Graphics g)
	{
		// An active child or an open list paints the entries, while a closed popup paints only its
		// box.
		if (activeItem != null) {
			super.paintContent(xOffset, yOffset, width, height, g);
		} else if ((popupMode) && (popupClosed)) {
			popup.paint(xOffset, yOffset, width, height, g);
		} else {
			super.paintContent(xOffset, yOffset, width, height, g);
		}
	}

	public final void setItem(final int index, final ChoiceItem item) {
		setItemAt(index, item);
	}

	/**
	 * Only commands that come from this group or one of its own entries reach handleAction; all
	 * others are ignored.
	 */
	@Override
	public final void handle(final MenuCommand type, final Item item) {
		if ((item == this) || items.contains(item)) {
			handleAction(type);
		}
	}

	@Override
	public final void setListener(ActionHandler listener) {
		this.listener = listener;
	}

	/**
	 * Styles the box together with the group. When the box has no icon, it loads one named by
	 * style key 13. For an exclusive popup with no active child, it installs the select command
	 * once. It then rebuilds the shared check labels or the default select command whenever the
	 * string table returns a different string object. The test is by reference, so an equal but
	 * distinct string still causes a replacement.
	 */
	@Override
	public final void applyStyle(final PropertyBag style, 
							final boolean asPopup) {
		super.applyStyle(style, asPopup);
		
		if (popupMode && (popup != null)) {
			popup.applyStyle(style);
		}
		
		if (popupMode && (popup.icon == null)) {
			String iconName = style.getString(13);
			if (iconName != null) {
				popup.loadIcon(iconName);
			}
			if (!defaultApplied) {
				if (choiceType == 1) {
					if (activeItem == null) {
						if (selectionLabel != null) {
							setSelectCommand(selectionLabel);
						} else {
							setSelectCommand(SelectionList.defaultStyle);
						}
						defaultApplied = true;
					}
				}
			}
		}
		
		if (choiceType == 2) {
			String t = Strings.getString(14);
			if (t != checkedLabel.getLabel()) {
				checkedLabel = new MenuCommand(t, 8, 9);
			}
			t = Strings.getString(20);
			if (t != uncheckedLabel.getLabel()) {
				uncheckedLabel = new MenuCommand(t, 8, 10);
			}
		} else if (choiceType == 1 && activeItem == null) {
			MenuCommand oldDefault = SelectionList.defaultStyle;
			String t = Strings.getString(17);
			if (t != SelectionList.defaultStyle.getLabel()) {
				SelectionList.defaultStyle = new MenuCommand(t, 8, 3);
			}
			// A custom selection label is kept, but one that was the old default gives way to the
			// new default.
			setSelectCommand((selectionLabel != null && selectionLabel != oldDefault)
					? selectionLabel : SelectionList.defaultStyle);
		}
		handler = (ActionHandler)this;

		super.updateDisplay(style, true);
	}
	
	/**
	 * A press that comes after more than 20 pixels of scrolling since the touch start goes to the
	 * base class. A focused closed popup opens when the press falls inside its box. Otherwise a
	 * tap armed by handleRelease is tried on the scrollbar, the active item (shifted by
	 * itemOffsetY) and then the focused item. If nothing handles a press while the list was open,
	 * the list closes and the press counts as handled.
	 */
	@Override
	protected final boolean handlePress(int x, int y)
	{
		if (scrolling && 
				Math.abs(getOffsetY() - touchStartY) > 20) {
			return super.handlePress(x, y);
		}
		boolean lastClosed = popupClosed;

		if ((focused) && (popupMode) && (popupClosed)) {
			System.out.println("focused, popup and closed");
			if (containsPoint(x, y)) {
				openPopup();
				return true;
			}
			return false;
		} else {
			if (pendingTap) {
				pendingTap = false;
				// Static flag, read and cleared by handleTouch when it decides whether an
				// auto-select tap confirms the choice or only records it.
				opened_by_key = true;
				boolean handled = handleBarTouch(y);
				if (!handled) {
					if (activeItem != null) {
						handled = activeItem.handleTouch(x,
											y - itemOffsetY);
					}
					if (!handled) {
						if (isInside(x - originX, y - originY, focusedItem)) {
							handled = handleTouch(0, 8);
						}
					}
				}
				if (handled) {
					return true;
				}
			}
			boolean handled = super.handlePress(x, y);
			if (!handled &&
					(popupMode) && (!lastClosed)) {
				System.out.println("last situation");
				closePopup();
				return true;
			}
			return handled;
		}
	}

	/**
	 * In multiple mode this sets only the given entry's state. In single modes, a request to
	 * deselect is ignored. Selecting clears the old entry, records the index, moves focus to it
	 * now if shown or defers it through pendingIndex, and copies its text to the box. Index -1
	 * clears the old entry's flag but leaves selectedIndex unchanged.
	 */
	public final void setSelected(final int selectedIndex, 
										final boolean selected) {
		if (multiSelect) {
			ChoiceItem item = (ChoiceItem)items.get(selectedIndex);
			applyItemState(item, selected);
		} else if (!selected) {
			return;
		} else {
			if (this.selectedIndex != -1) {			
				((ChoiceItem)items.get(this.selectedIndex)).setSelected(false);			
			}
			if (selectedIndex != -1) {
				this.selectedIndex = selectedIndex;
				ChoiceItem item = (ChoiceItem)items.get(selectedIndex);
				item.setSelected(true);				
				
				if (focused) {
					if (isShown()) {
						focus(selectedIndex, item, 0);
					} else {
						needsLayout = true;
						pendingIndex = selectedIndex;
					}
				}
				if (popupMode) {
					popup.setText(item.getText());
				}
			}
		}
		if (isShown()) {
			invalidate(false);
			relayout();
		}
	}
	
	/**
	 * For popups, closes an open list or restyles the closed box, restyles the group and releases
	 * it from the host. It then restores the scrollbar style from key 3, or the registry default
	 * if that is absent, and drops focus.
	 */
	@Override
	public final void restoreDisplay(PropertyBag style) {
		if (popupMode) {
			if (popupClosed) {
				popup.applyStyle(style);
			} else {
				closePopup();
			}
			applyStyle(style);
			Host host = getHost();
			if (host != null) {
				host.releaseItem(this);
			}
			PropertyBag scrollbarStyle = null;
			if (style != null) {
				scrollbarStyle = (PropertyBag)style.get(3);
			}
			if (scrollbarStyle == null) {
				scrollbarStyle = StyleRegistry.defaultScrollbarStyle;
			}
			if (scrollbar != null && scrollbarStyle != null
					&& scrollbar.style != scrollbarStyle) {
				scrollbar.applyStyle(scrollbarStyle);
			}
			focused = false;
		} else {
			super.restoreDisplay(style);
		}
	}
	
	@Override
	public final void updateDisplay(PropertyBag style, boolean clearBg) {
		super.updateDisplay(style, clearBg);
		// The box is refreshed only when the background is not cleared.
		if (!clearBg) {
			if (popupMode && popup != null) {
				popup.updateDisplay(style, clearBg);
			}
		}
	}
	
	/**
	 * With no entries, the base class handles every key. Otherwise non-popups and open lists get
	 * base handling first. If the key is still unhandled, fire on a closed popup activates the
	 * group, fire elsewhere activates the focused entry, and a digit key picks an entry by
	 * position. The host decides which key counts as fire.
	 */
	@Override
	protected final boolean handleKeyEvent(int type, int code) {
		boolean handled = false;
		boolean isFire = false;
		
		if (items.size() == 0) {
			handled = super.handleKeyEvent(type, code);
		} else {
			isFire = getHost().hit(type, code);
			handled = false;

			if ((!popupMode) || (!popupClosed)) {
				handled = super.handleKeyEvent(type, code);
			}

			if (!handled) {
				ChoiceItem ci = (ChoiceItem)focusedItem;

				if ((popupMode) && (popupClosed) && isFire) {
					activate();
					handled = true;
				} else if ((isFire) && (ci != null)) {
					ci.activate();
					handled = true;
				} else if ((type >= 0x31) && (type <= 0x39)) {
					// Number keys 1-9 select the matching entry
					int newField = type - 0x31;
					if (newField < items.size()) {
						Item i = (ChoiceItem)items.get(newField);
						// Digit keys have no effect while the popup is closed.
						if ((!popupMode) || (!popupClosed)) {
							if (i.state != 0) {
								setSelected(newField, true);

								if (popupMode) {
									closePopup();
								}
								// Auto-select sends the confirm command to the host instead of a
								// change notice.
								if (autoSelect) {
									Host host = getHost();
									
									if (host != null) {
										host.processCommand((selectionLabel == null) ? SelectionList.defaultStyle
												: selectionLabel);
									}
								} else {
									notifyChanged(this);
								}
								activate();
								handled = true;
							}
						}
					}
				}
			}
		}
		return handled;
	}

	/**
	 * While the list is open, browserStyleOne selects the focused entry, notifies and closes, and
	 * browserStyleTwo only closes. A select or check command selects the focused entry, notifies
	 * except in auto-select mode or from inside an open list, and toggles the popup. With nothing
	 * focused, a closed popup simply opens. The uncheck command deselects. Any other command goes
	 * to an external listener if one is set, else to the base class.
	 */
	@Override
	public final boolean handleAction(MenuCommand type) {
		boolean handled = false;
		if (popupMode && !popupClosed) {
			if (type == StyleRegistry.browserStyleOne) {
				ChoiceItem ci = (ChoiceItem)focusedItem;
				if (ci != null) {
					setSelected(focusIndex, true);
					notifyChanged(this);
				}
				closePopup();
				return true;
			} else if (type == StyleRegistry.browserStyleTwo) {
				closePopup();
				return true;
			}
		}
		if ((type == SelectionList.defaultStyle) || (type == checkedLabel) ||
				(type == selectionLabel)) {

			if (focusIndex != -1) {
				setSelected(focusIndex, true);
				if ((choiceType != 3) && (!popupMode ||
						popupClosed)) {
					notifyChanged(this);
				}
				if (popupMode) {
					if (popupClosed) {
						openPopup();
					} else {
						closePopup();
					}
					relayout();
				}
				// In auto-select mode the command is reported as unhandled.
				handled = !autoSelect;
			} else if (popupMode && popupClosed) {
				openPopup();
				handled = true;
			} else {
				handled = super.handleAction(type);
			}
		} else if (type == uncheckedLabel) {
			if (focusIndex != -1) {
				setSelected(focusIndex, false);
				if ((choiceType != 3) && (!popupMode || 
						popupClosed)) {
					notifyChanged(this);
				}
				handled = true;
			} else {
				handled = super.handleAction(type);
			}
		} else {
			if (listener != null && listener != (ActionHandler)this) {
				listener.handle(type, this);
				handled = true;
			} else {
				handled = super.handleAction(type);
			}
		}
		return handled;
	}
	

	@Override
	protected final void onHide() {
		if (popupMode && !popupClosed) {
			closePopup();
		}
	}

	// While the popup is open, shift the scroll position by the growth over the closed size.
	@Override
	public final void doLayout(int x, int y, int width) {
		// Example: offsetY 120 and contentHeight 20 add 100 to scrollY.
		super.doLayout(x, y, width);
		if ((activeItem == null) && popupMode && !popupClosed) {
			scrollX += offsetX - contentWidth;
			scrollY += offsetY - contentHeight;
		}
	}

	/**
	 * A closed popup resets anchorY and reports to its parent group as itself. If the parent is
	 * not an ItemGroup the notice goes nowhere. Open lists and the other modes use the base
	 * behaviour.
	 */
	@Override
	public final void notifyChanged(Item item) {
		if (popupMode && popupClosed) {
			if (parent instanceof ItemGroup) {
				anchorY = -9999;
				((ItemGroup)parent).notifyChanged(this);
			}
		} else {
			super.notifyChanged(item);
		}
	}

	/**
	 * Touches the host does not report as hits go to the base class. A hit on a focused entry,
	 * except on a closed popup, flips it in multiple mode or selects it in single modes, and
	 * notifies except for type 3. A tappable entry is then deactivated, and in auto-select mode
	 * the confirm command is sent. A popup then opens if it was closed or closes if it was open.
	 * Outside popup mode, the result says whether anything changed.
	 */
	@Override
	protected final boolean handleTouch(int x, int y)   {
		boolean redraw = true;
		boolean lastClosed = popupClosed;
		Host host = getHost();
		if (!host.hit(x, y)) {
			redraw = super.handleTouch(x, y);
		} else {
			ChoiceItem focusedItem = (ChoiceItem)
					this.focusedItem;
			boolean allowSelect = 
			(popupMode && lastClosed);
			boolean changed;
			
			if ((focusedItem != null) && !allowSelect) {
			
				if (multiSelect) {
					applyItemState(focusedItem, 
							!focusedItem.selected);
					changed = true;
				} else if (selectedIndex != focusIndex) {
					 setSelected(focusIndex, true);
					 changed = true;
				} else {
					changed = false;
				}
				
				if (choiceType != 3) {
					notifyChanged(this);
				}
			
				if (focusedItem.tappable) {

					focusedItem.deactivate();

					if (autoSelect) {
						host = getHost();
					
						if (host != null) {
							MenuCommand c = (selectionLabel == null) ? SelectionList.defaultStyle
								: selectionLabel;
						
							Integer value = (Integer)
									style.getInteger(4);
							// In a SelectionList after a tap, with style key 4 above 1, a tap only
							// records the entry in lastChosen. A second tap on the same entry
							// sends the command. Style key 37 also retitles the host. Example:
							// tapping entry 2 twice first sets lastChosen to 2, then processes c.
							if ((host instanceof SelectionList) && 
									opened_by_key && (value != null) && value.intValue() > 1) {
								opened_by_key = false;
								Item[] items = getItems();
								if (selectedIndex == lastChosen) {
									host.processCommand(c);
									if (style.getBoolean(37)) {
										host.setTitle(((ChoiceItem)(items[selectedIndex])).getText());
					
									}
								} else {
									lastChosen = selectedIndex;
									if (style.getBoolean(37)) {
										host.setTitle(((ChoiceItem)(items[selectedIndex])).getText());
									}
								}
							} else {
								opened_by_key = false;
								host.processCommand(c);
							}
						}
					}
				}
			} else {
				changed = false;
			}

			if (popupMode) {
				if (lastClosed) {
					deactivate();
					openPopup();
				} else {
					closePopup();
				}
			} else {
				redraw = changed;
			}
		}

		return redraw;
	}
	
	
	
	/**
	 * Only stores the label. Unlike setSelectCommand, it adds and removes no commands.
	 */
	protected final void setSelectionLabel(final MenuCommand text) {
		selectionLabel = text;
	}
	
	
	
	@Override
	public final void reset() {
		selectedIndex = -1;
		super.reset();
	}

	/**
	 * Removes the old command (checkedLabel in multiple mode, otherwise the default and any
	 * selection label), then adds the new one as the main command handled by this group. Null
	 * leaves no select command.
	 */
	@Override
	public final void setSelectCommand (final MenuCommand title) {
		if (choiceType == 2) {
			removeCommand(checkedLabel);
			
		} else {
			removeCommand(SelectionList.defaultStyle);
			if(selectionLabel != null) {
				removeCommand(selectionLabel);
			}
		}
		if (title != null) {
			addCommand(title);
		}
		selectionLabel = title;
		mainCommand = title;
		handler = (ActionHandler)this;
		
	}
	
	/**
	 * Entry recorded by the first of the two taps in handleTouch.
	 */
	private int lastChosen = 0;
	private int spareIndex = 0;
	/**
	 * Static, so one flag is shared by all groups.
	 */
	private static boolean opened_by_key ;
	
	/**
	 * A release that was handled or lands on the focused item arms pendingTap and sends key event
	 * 0, 8. This happens only if the release left focus unchanged, no child is active, or the
	 * active child was scrolling.
	 */
	@Override
	protected final boolean handleRelease(int x, int y) {
		int oldSelection = focusIndex;
		boolean handled = super.handleRelease(x, y);
		if ((handled || isInside(x - originX, y - originY, 
		                        focusedItem)) && (oldSelection == focusIndex ||        
                  					activeItem == null || activeItem.scrolling)) {
			pendingTap = true;
			handled |= handleKeyEvent(0, 8);
		}
		return handled;
	}
	
	@Override
	protected final boolean blockPointer(int x, int y) {
		// A closed popup never blocks pointer input.
		return (popupMode && popupClosed) ? false
				: super.blockPointer(x, y);
	}
	
	@Override
	public final boolean containsPoint(int x, int y) {
		// The open popup extends the box by the list's growth. For example, with height 20,
		// offsetY 120 and contentHeight 20, y covers 0 to 120.
		if ((popupMode) && (!popupClosed)) {
			if ((y >= 0) && (y <= (height + (offsetY - contentHeight))) &&
				(x >= 0) && (x <= (width + (offsetX - contentWidth)))) 
			{
				return true;
			}
		} else {
			return super.containsPoint(x, y);
		}
		return false;
	}

	@Override
	public final boolean isOverPopup(int x, int y) {
		// The open list covers the rectangle from the origin across the saved list size. Example:
		// originY 50 and offsetY 120 cover y from 50 to 170.
		if ((popupMode) && (!popupClosed)) {
			if ((y >= originY) && (y <= (originY + offsetY)) &&
				(x >= originX) && (x <= (originX + offsetX))) 
			{
				return true;
			}
			return false;
		}
		return super.isOverPopup(x, y);
	}

	public final String getItemText(int index) {
		ChoiceItem i = (ChoiceItem)items.get(index);
		return i.getText();
	}

	/**
	 * Keeps selectedIndex on the same entry: removing index 1 while 3 is selected leaves 2.
	 * Removing the selected entry clears the selection, and a closed popup with entries left
	 * selects entry 0 so that its box shows text.
	 */
	public final Item removeItem(int index) {
		Item removed = super.removeItem(index);
		if (popupMode) {
			if (selectedIndex == index) {
				if (items.size() > 0) {
					selectedIndex = -1;
					if (popupClosed) {
						setSelected(0, true);
					}
				} else {
					selectedIndex = -1;
				}
			} else if (index < selectedIndex) {
				selectedIndex--;
			}
		} else {
			if (selectedIndex == index) {
				selectedIndex = -1;
			} else if (index < selectedIndex) {
				selectedIndex--;
			}
		}		
		return removed;
	}

	/**
	 * Reads only the entry's own flag and ignores selectedIndex and focus, unlike
	 * getSelectedFlags.
	 */
	public final boolean isItemSelected(int index) {
		ChoiceItem c = (ChoiceItem)items.get(index);
		return c.selected;
	}

	public final void resetSelection() {
		reset();
	}

	/**
	 * Multiple mode and empty groups give -1. Auto-select reports the focused entry when there is
	 * one. Otherwise the result is selectedIndex.
	 */
	public final int getSelectedIndex() {
		if ((multiSelect) ||
				items.size() == 0) {
				return -1;
		} else if (autoSelect) {
			if (focusIndex != -1) {
				return focusIndex;
			}
		}
		return selectedIndex;
	}
}
