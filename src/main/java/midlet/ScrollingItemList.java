/*
 * Lays out a group's items in a single row and scrolls the row sideways when it is wider than the
 * space given. setGroup places the items and records the content size, overflow and alignment.
 * paintGroup draws with the scroll offset and clips to the row while it overflows, and setFocus
 * scrolls the focused item into view. When attribute 37 is set, item labels are taken off the
 * items and shown as host status text on focus.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class ScrollingItemList extends ListLayout {

   private boolean overflowing;
   private boolean captureLabels;
   private String[] labels;
   private boolean rightAligned;
   private int visibleWidth;

   public ScrollingItemList() {
      this.interactive = false;
      this.multiColumn = true;
      this.multiRow = false;
   }

   @Override
   public final PropertyBag setFocus(int index, Item item, int direction, PropertyBag previous) {
      if (this.captureLabels) {
         Host host = this.getViewport();
         if (host != null) {
            // labels is filled by setGroup, so this relies on layout having already run with label
            // capture on.
            host.setStatusText(this.labels[index]);
         }
      }

      PropertyBag result;
      if (item != null) {
         if (this.overflowing && item != null) {
            // Scrolls the focused item fully into view: an item whose left edge is off to the left
            // is moved to the left edge, and one whose right edge passes visibleWidth is aligned
            // to the right.
            if (this.getTargetOffset() + item.x < 0) {
               this.setScrollOffset(-item.x, true);
            } else if (this.getTargetOffset() + item.x + item.width > this.visibleWidth) {
               this.setScrollOffset(this.visibleWidth - item.x - item.width, true);
            }
         }

         result = super.setFocus(index, item, direction, previous);
      } else {
         result = null;
      }

      return result;
   }

   @Override
   protected final void paintGroup(ItemGroup panel, Item[] items, int x, int y, int leftBorder, int rightBorder, int clipX, int clipY, int clipWidth, int clipHeight, Graphics graphics) {
      if (rightAligned) {
         // Right alignment places the row so that it ends at rightBorder.
         x = rightBorder - contentWidth;
      }
      if (this.overflowing) {
          // The clip limits drawing to the row, and afterwards it is reset to the clip that was
          // passed in.
          graphics.clipRect(x, y, rightBorder - x + 1, contentHeight + 1);
      }

      super.paintGroup(panel, items, x + this.getScrollOffset(), y, leftBorder, rightBorder, clipX, clipY, clipWidth, clipHeight, graphics);
      if (this.overflowing) {
         graphics.setClip(clipX, clipY, clipWidth, clipHeight);
      }

   }

   @Override
   protected final void setGroup(Item group, int firstLineWidth, int availWidth, int availHeight) {
      ItemGroup panel = (ItemGroup)group;
      int focusedIndex = panel.focusIndex;
      Item[] items = panel.getItems();
      if (this.captureLabels && (this.labels == null || this.labels.length != items.length)) {
         this.labels = new String[items.length];
      }

      int x = 0;
      int rowHeight = 0;

      for(int index = 0; index < items.length; ++index) {
         Item item = items[index];
         // Labels are moved off the items so they take no room in the row; for an icon item, its
         // text is hidden instead.
         if (this.captureLabels) {
            String label = item.getLabel();
            if (label != null) {
               this.labels[index] = label;
               item.setLabel((String)null);
            } else if (item instanceof IconItem) {
               IconItem iconItem = (IconItem)item;
               String text = iconItem.getText();
               if (text != null) {
                  this.labels[index] = text;
                  iconItem.hideText(true);
               }
            }
         }

         int itemHeight = item.measure(availWidth, availWidth, availHeight);
         int itemWidth = item.width;
         if (itemHeight > rowHeight) {
            rowHeight = itemHeight;
         }

         boolean isLast;
         if (index == items.length - 1) {
            isLast = true;
         } else {
            isLast = false;
         }

         // A right-aligned last item that fits is placed at the right edge.
         int itemX;
         if (isLast && item.isAlignedRight() && item.width + x < availWidth) {
            itemX = availWidth - item.width;
         } else {
            itemX = x;
         }

         item.x = itemX;
         item.y = 0;
         // x becomes the next item's start: this item's end plus spacing, with no spacing after
         // the last item. For example, widths 30 and 40 with spacing 5 and availWidth 60 place the
         // items at 0 and 35 and end with x = 75, so the row overflows.
         x = (isLast ? 0 : this.spacing) + itemWidth + itemX;
         if (index == focusedIndex) {
            if (this.getScrollOffset() + itemX < 0) {
               this.setScrollOffset(-itemX, true);
            } else if (this.getTargetOffset() + x > availWidth) {
               this.setScrollOffset(availWidth - x, true);
            }

            this.focusedItem = item;
         }

         if (item.interactionMode != 0) {
            this.layoutKind = 3;
         }
      }

      for(int index = 0; index < items.length; ++index) {
         Item item = items[index];
         if (item.isVerticalCenter()) {
            // Centred items move down by half the spare height; rowHeight 20 and height 10 give a
            // shift of 5.
            item.y += rowHeight - item.height >> 1;
         } else if (item.isAlignedBottom()) {
            item.y += rowHeight - item.height;
         }
      }

      this.contentHeight = rowHeight;
      if (x > availWidth) {
         this.overflowing = true;
      } else {
         this.overflowing = false;
      }

      this.contentWidth = x;
      this.visibleWidth = availWidth;
      // Right alignment needs both layout flag bits 2 and 2048.
      if ((panel.getLayoutFlags() & 2) == 2 && (panel.getLayoutFlags() & 2048) == 2048) {
         this.rightAligned = true;
      } else {
         this.rightAligned = false;
      }

   }

   @Override
   protected final void readAttributes(PropertyBag style) {
      super.readAttributes(style);
      // Attribute 37 turns label capture on or off; a missing value leaves the setting unchanged.
      Boolean value = style.getBoolean(37);
      if (value != null) {
         this.captureLabels = value;
      }

   }
}
