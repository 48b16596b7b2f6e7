/*
 * A text item that can draw an image beside, above or below its text, with an optional background
 * image painted under the icon. layout measures icon and text and stores the icon offset (iconX,
 * iconY) and a text offset (alignOffset). positionIcon adjusts iconX once the row offset is known,
 * and paintContent draws both images before moving the text area past the icon. iconPosition
 * steers all three: 4 and 8 place icon and text side by side, while 16, 32 and 3 stack them.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.Injected;

public class IconItem extends TextItem {
   /**
    * Shared by every instance; a failed load sets it to null, so items built later stop trying.
    */
   public static String iconPath = null;
   protected Image icon;
   private int iconWidth;
   private int iconHeight;
   private int iconGap;
   private int iconX;
   private int iconY;
   private int alignOffset;
   public Image backgroundImage = null;
   /**
    * Defaults to 4; applyStyle maps style values 0 to 4 onto 4, 8, 16, 32 and 3.
    */
   private int iconPosition = 4;
   private boolean drawContent = true;

   public IconItem(String name, String text, Image icon, PropertyBag style) {
      super((String)null, text, 3, style);
      if(icon != null) {
         this.setIcon(icon);
      }

      try {
         if(iconPath != null) {
            this.backgroundImage = Image.createImage(iconPath);
         }
      } catch (Exception e) {
         Injected.handleCatchThrowable(e);
         iconPath = null;
      }

   }

   public IconItem(String text, Image icon) {
      this((String)null, text, icon, (PropertyBag)null);
   }

   public IconItem(String text, Image icon, PropertyBag style) {
      this((String)null, text, icon, style);
   }

   @Override
   protected String getTypeName() {
      return "icon";
   }

   public final void setPosition(int imagePosition) {
      this.iconPosition = imagePosition;
      this.invalidate(false);
   }

   @Override
   protected void layout(int x, int y, int width) {
      int iconLeft = 0;
      if(this.icon == null) {
         if(this.drawContent) {
            super.layout(x, y, width);
            this.alignOffset = 0;
         } else {
            this.contentWidth = 0;
            this.contentHeight = 0;
         }
      } else {
         int imageWidth = this.icon.getWidth();
         int imageHeight = this.icon.getHeight();
         this.iconWidth = imageWidth;
         this.iconHeight = imageHeight;
         int iconTop;
         // For stacked layout the gap is added to the icon height, and the content grows by that
         // amount and is at least as wide as the image. Text of 50x12 with a 20x20 icon and a gap
         // of 2 gives 50x34.
         if(this.iconPosition != 4 && this.iconPosition != 8) {
            if(this.iconGap == 0) {
               this.iconGap = defaultGap;
            }

            imageHeight = this.iconGap + imageHeight;
            this.iconHeight = imageHeight;
            if(this.drawContent) {
               super.layout(x, y, width);
            } else {
               this.contentHeight = 0;
               this.contentWidth = 0;
            }

            this.contentHeight += imageHeight;
            if(imageWidth > this.contentWidth) {
               this.contentWidth = imageWidth;
            }

            iconTop = 0;
         } else {
            imageWidth += this.horizontalPadding;
            this.iconWidth = imageWidth;
            x -= imageWidth;
            y -= imageWidth;
            if(this.drawContent) {
               if(y <= 0) {
                  y += imageWidth;
               }

               super.layout(x, y, width);
            } else {
               this.contentWidth = 0;
               this.contentHeight = imageHeight;
            }

            // When the icon is taller, the text moves down by alignOffset. It is centred for flag
            // values 0 and 48, gets the full difference for 32 and stays at the top otherwise. An
            // icon 20 high with centred text 12 high gives an offset of 4 and a height of 20.
            if(imageHeight > this.contentHeight) {
               // vertical alignment bits of the layout flags
               int valign = this.layoutFlags & 48;
               if(valign != 48 && valign != 0) {
                  if(valign == 32) {
                     this.alignOffset = imageHeight - this.contentHeight;
                  } else {
                     this.alignOffset = 0;
                  }
               } else {
                  this.alignOffset = (imageHeight - this.contentHeight) / 2;
               }

               this.contentHeight = imageHeight;
               iconTop = 0;
            } else if(this.contentHeight > imageHeight) {
               this.alignOffset = 0;
               int valign = this.layoutFlags & 48;
               if(valign == 48 || valign == 0) {
                  iconTop = (this.contentHeight - imageHeight) / 2;
               } else if(valign == 32) {
                  iconTop = this.contentHeight - imageHeight;
               } else {
                  iconTop = 0;
               }
            } else {
               this.alignOffset = 0;
               iconTop = 0;
            }

            if(this.rtl && this.iconPosition == 8) {
               this.contentWidth = x;
            }

            this.contentWidth += imageWidth;
         }

         // Position 4 keeps the icon at the left edge and stacked positions centre it. Position 32
         // also moves it down by the content height minus the icon height with gap. contentWidth
         // 60 and an image 20 wide give iconLeft 20.
         if(this.iconPosition != 4) {
            if(this.iconPosition == 8) {
               iconLeft = x;
            } else {
               iconLeft = this.rtl?y - imageWidth >> 1:this.contentWidth - imageWidth >> 1;
               if(this.iconPosition == 32) {
                  iconTop += this.contentHeight - imageHeight;
               }
            }
         }

         this.iconX = iconLeft;
         this.iconY = iconTop;
      }
   }

   @Override
   protected void paintContent(int x, int y, int width, int height, Graphics g) {
      if(this.icon != null) {
         if(this.backgroundImage != null) {
            // Anchor 20 is Graphics.TOP | LEFT, so both images are placed by their top-left corner
            // at the same point.
            g.drawImage(this.backgroundImage, x + this.iconX, y + this.iconY, 20);
         }

         g.drawImage(this.icon, x + this.iconX, y + this.iconY, 20);
         // The text is then drawn past the icon: to its right for 4, below it for 16, and shifted
         // by alignOffset for the side-by-side cases.
         if(this.iconPosition == 4) {
            x += this.iconWidth;
            width += this.iconWidth;
            y += this.alignOffset;
         } else if(this.iconPosition == 8) {
            height = height - this.iconWidth - this.iconGap;
            y += this.alignOffset;
         } else if(this.iconPosition == 16) {
            y += this.iconHeight;
         }
      }

      if(this.drawContent) {
         super.paintContent(x, y, width, height, g);
      }

   }

   public final void setIcon(Image icon) {
      if(icon != this.icon) {
         this.icon = icon;
         // A new icon of a different size after layout needs a full relayout; otherwise invalidate
         // runs only when the item is already dirty.
         if(this.isLaidOut() && icon != null && (this.iconWidth != icon.getWidth() || this.iconHeight != icon.getHeight())) {
            this.relayout();
         } else if(this.dirty) {
            this.invalidate(false);
         }
      }

   }

   @Override
   public void applyStyle(PropertyBag style) {
      Integer position = style.getInteger(7);
      if(position != null) {
         switch(position.intValue()) {
         case 0:
            this.iconPosition = 4;
            break;
         case 1:
            this.iconPosition = 8;
            break;
         case 2:
            this.iconPosition = 16;
            break;
         case 3:
            this.iconPosition = 32;
            break;
         case 4:
            this.iconPosition = 3;
         }
      }

      super.applyStyle(style);
   }

   @Override
   public void applyStyle(PropertyBag style, boolean isDefault) {
      super.applyStyle(style, isDefault);
      // The gap comes from style property 286; without it a gap already set is kept, or defaultGap
      // is used.
      Integer gap = style.getInteger(286);
      if(gap != null) {
         this.iconGap = gap.intValue();
      } else if(this.iconGap == 0) {
         this.iconGap = defaultGap;
      }

   }

   public final Image getIcon() {
      return icon;
   }

   public final void hideText(boolean hide) {
      this.drawContent = false;
      this.text = null;
      this.hidden = true;
      this.invalidate(false);
   }

   public final void loadIcon(String path) {
      try {
         // A load failure goes to the handler and a null image is ignored; in both cases the
         // current icon is kept.
         Image image = StyleRegistry.loadImage(path, false);
         if(image != null) {
            this.setIcon(image);
         }
      } catch (IOException e) {
         Injected.handleCatchThrowable(e);
      }

   }

   @Override
   protected final void positionIcon(int offset) {
      // Once the row offset is known, stacked icons are recentred by half the extra width and a
      // position-8 icon is placed against that offset.
      if(this.iconPosition != 16 && this.iconPosition != 32) {
         if(this.iconPosition == 8) {
            this.iconX = offset - this.iconWidth;
         }
      } else {
         this.iconX += (offset - this.contentWidth) / 2;
      }

      super.positionIcon(offset);
   }
}
