package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Fills an area with one ARGB colour through drawRGB with alpha processing.
 */
public final class TranslucentBackground extends UiComponent {

    private int color;
    
    private transient int[] pixels;
    private transient int cachedWidth;
    
    public TranslucentBackground() {
    }
    
    public TranslucentBackground(int b) {
        color = b;
    }
    
    /**
     * Resets the cache so that it gets recreated during 
     * the next draw.
     */  
    @Override
    public void onShow() {
    	pixels = null;
    	cachedWidth = 0;
    }

    /**
     * Draw the item based on the specified dimension.
     * @param xOffset  the x offset from (0,0) used to draw the item.
     * @param yOffset  the y offset from (0,0) used to draw the item.
     * @param width    the width used to draw the item.
     * @param height   the height used to draw the item.
     * @param g        the graphics used to draw.
     */
    @Override
    public void paint(int xOffset, int yOffset, int width, 
                                    int height, Graphics g) {
  		// The single pixel row is rebuilt only when the width changes. A scan length of 0 repeats
  		// that row on every line.
  		if (width != cachedWidth) {
 			cachedWidth = width;
 			int[] pix = pixels = new int[width];
 			for (int iX = pix.length - 1; iX >= 0; iX--) {
 				pix[iX] = color;
 			}
  		}
  		// Negative offsets are clipped. For example, xOffset -5 with width 40 draws 35 pixels from
  		// 0.
  		if (xOffset < 0) {
  			width += xOffset;
  			xOffset = 0;
  		}
  		if (width > 0) {
  			if (yOffset < 0) {
  				height += yOffset;
  				yOffset = 0;
  			}
  			if (height > 0) {
  				g.drawRGB(pixels, 0, 0, xOffset, yOffset, width, height, true);
  			}
  		}
    }

}
