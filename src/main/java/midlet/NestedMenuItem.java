/*
 * A menu entry item that wraps a MenuCommand and can have an open submenu, tracked by
 * nestedActive. While the submenu is open, timer ticks, key events, presses, releases, holds and
 * popup hit tests are passed to it. Pointer coordinates are shifted by the submenu's origin, and
 * input the submenu does not take closes it or activates this item. While closed, a matching key
 * or touch on an enabled entry (state not 0) activates it, or hands menuItem to the host; anything
 * else falls through to IconItem.
 */
package midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class NestedMenuItem extends IconItem {
  protected final MenuCommand menuItem;
  
  /**
   * True while the submenu is open. Changed only through setNestedActive.
   */
  private boolean nestedActive;
  
  private int itemHeight = 5;
  private int baseHeight = itemHeight;
  
  public NestedMenuItem(MenuCommand menuItem2, Item label, PropertyBag style) {
    // With no style given, the style is taken from the command's getAction().
    super(null, menuItem2.getLabel(), null, (null != style ? style : menuItem2.getAction()));
    state = 3;
    menuItem = menuItem2;
    parent = label;
  }

  // opening the submenu resets it and moves its cursor to this item's index
  private void setNestedActive(boolean active) {
    // The assignment inside the condition stores the new value, and runs the body only when
    // opening.
    if (nestedActive = active) {
      ItemGroup submenu = (ItemGroup)null;
      submenu.reset();
      submenu.setSelectedIndex(getIndex());
      submenu.scrollTo(0, false);
    }
  }
  
  @Override
  protected final void layout(int width, int height, int itemWidth) {
    super.layout(width,height,itemWidth);
  }

  @Override
  protected final void paintContent(int clipX, int clipY, int clipW, int clipH, Graphics g) {
    super.paintContent(clipX, clipY, clipW, clipH, g);
  }

  @Override
  public final void onTimer(long tick, ClippingRegion repaintRegion) {
    super.onTimer(tick, repaintRegion);
    // The submenu gets timer ticks only while it is open and this item is focused.
    if (nestedActive && focused) {
      final ItemGroup submenu_ = (ItemGroup)null;
      submenu_.onTimer(tick, repaintRegion);
    }
  }
  
  @Override
  public final void applyStyle(PropertyBag newStyle) {
    super.applyStyle(newStyle);
    // Falls back to the default font, so the font-height step below always has a font to read.
    if (null == font) {
      font = Font.getDefaultFont();
    }
    if (0 == itemHeight) {
      itemHeight = baseHeight = font.getHeight();
    }
  }
  
  @Override
  protected final boolean handlePress(int pointerX, int pointerY) {
    boolean consumed;
    if (nestedActive) {
      ItemGroup submenu_ = (ItemGroup)null;
      // Converts to submenu-local coordinates. For example, a press at x 25 with originX 10
      // becomes 15.
      int localX = pointerX - submenu_.originX;
      int localY = pointerY - submenu_.originY;
      consumed = submenu_.containsPoint(localX, localY);
      // A press outside the submenu, or inside it but not over its popup, closes the submenu and
      // is treated as consumed.
      if (!consumed || !submenu_.isOverPopup(localX, localY)) {
        setNestedActive(false);          
        consumed = true;
      }
    } else {
      consumed = false;
    }
    return consumed || super.handlePress(pointerX, pointerY);
  }
  
  @Override
  protected final void restoreDisplay(PropertyBag newStyle) {
    // Closes an open submenu before the base class restores the display.
    if (nestedActive) {
      setNestedActive(false);
    }
    super.restoreDisplay(newStyle);
  }
  
  @Override
  public final void applyStyle(PropertyBag newStyle, boolean haveBorder) {
    super.applyStyle(newStyle, haveBorder);
  }

  @Override
  protected final boolean handleKeyEvent(int keyCode, int e) {
    boolean consumed = true;
    // Computed before the branch, because only the closed path uses it.
    boolean matches = getHost().hit(keyCode, e);
    if (nestedActive) {
      // Event type 2 with any key other than 52 activates this item instead of passing the key to
      // the submenu.
      if (e == 2 && keyCode != 52) {
        activate();
      } else {
        ItemGroup submenu_ = (ItemGroup)null;
        // Marks the submenu as capturing input before passing it the key.
        submenu_.captured = true;
        if (!submenu_.handleKeyEvent(keyCode, e)) {
          // keys '1'..'9' pick a submenu entry directly
          if (keyCode >= 49 && keyCode <= 57) {
            // For example, keyCode 51 gives index 2, the third submenu entry.
            int index = keyCode - 49;
            if (index < submenu_.size()) {
              return ((NestedMenuItem)submenu_.getItem(index)).activate();
            }
          }
          // Any other key the submenu rejects activates this item.
          activate();
        }
      }
    } else {
      // Closed: a matching key on an enabled entry (state not 0) activates it; otherwise the
      // base class handles the key.
      consumed = matches && state != 0 ? activate() : super.handleKeyEvent(keyCode, e);
    }
    return consumed;
  }
  
  @Override
  protected final void onRelease() { 
    super.onRelease();
  }

  @Override
  protected final boolean handleTouch(int pointerX, int pointerY) {
    boolean consumed;
    if (nestedActive) {
      // Despite their names, pointerX and pointerY are tested like a key code and an event type
      // here, mirroring handleKeyEvent.
      if (pointerY != 2 || pointerX == 52) {
        ItemGroup submenu_ = (ItemGroup)null;
        if (!submenu_.handleTouch(pointerX, pointerY)) {
          // keys '1'..'9' pick a submenu entry directly
          if (pointerX >= 49 && pointerX <= 57) {
            int index = pointerX - 49;
            if (index < submenu_.size()) {
              NestedMenuItem entry = (NestedMenuItem)submenu_.getItem(index);
              // Only an enabled entry is triggered, by deactivating it and re-dispatching to it.
              // Otherwise the digit is reported as unhandled.
              if (entry.state != 0) {
                entry.deactivate();
                entry.handleTouch(0, 8);
                return true;
              }
            }
            return false;
          }
          // Event types 1 and 6 return false and leave the submenu open. Any other unhandled input
          // closes it and deactivates this item.
          if (pointerY == 1 || pointerY == 6) {
            return false;
          }
          setNestedActive(false);
          deactivate();
        }
      } else {
        setNestedActive(false);
        deactivate();
      }
      consumed = true;
    } else if (focused && getHost().hit(pointerX, pointerY) && state != 0) {
      deactivate();
      getHost().processCommand(menuItem);
      consumed = true;
    } else {
      consumed = super.handleTouch(pointerX, pointerY);
    }
    return consumed;
  }

  @Override
  protected final boolean handleRelease(int lastPressX, int lastPressY) {
    boolean consumed;
    if (nestedActive) {
      ItemGroup submenu_ = (ItemGroup)null;
      // The release is passed on in submenu-local coordinates and always counts as consumed while
      // the submenu is open.
      submenu_.handleRelease(
              lastPressX - submenu_.originX, lastPressY - submenu_.originY);
      consumed = true;
    } else {
      consumed = false;
    }
    return consumed || super.handleRelease(lastPressX, lastPressY);
  }

  @Override
  protected final boolean handleHold(int width, int height) { 
    boolean consumed = false;
    if (nestedActive) {
      ItemGroup submenu_ = (ItemGroup)null;
      // The width and height parameters are treated as a position here, shifted by the submenu
      // origin like the other pointer handlers.
      consumed = submenu_.handleHold(width - submenu_.originX, height - submenu_.originY);
    }
    return consumed || super.handleHold(width, height);
  }

  @Override
  public final boolean isOverPopup(int pressX, int pressY) {
    // A point over the open submenu's popup counts as over this item's popup before the base test
    // runs.
    if (nestedActive) {
      ItemGroup submenu_ = (ItemGroup)null;
      if (submenu_.isOverPopup(pressX - submenu_.originX, pressY - submenu_.originY)) {
        return true;
      }
    }
    return super.isOverPopup(pressX, pressY);
  }
}
