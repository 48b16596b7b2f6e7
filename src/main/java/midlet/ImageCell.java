/*
 * Draws an image, loaded lazily from a resource path, over an optional background fill. It is
 * offset by scaled spacers and placed by MIDP anchor flags.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.Injected;

public final class ImageCell extends UiComponent {

    private Image image;
    private int backgroundColor;
    private String imagePath;
    /**
     * MIDP anchor bits: 1 centers horizontally, 8 right-aligns, 2 centers vertically, 32
     * bottom-aligns; 3 selects full centering.
     */
    private int alignment;
    private ScaledValue horizontalSpacer;
    private ScaledValue verticalSpacer;
    private boolean centered;
    /**
     * Starts true when there is no path, so paint never tries to load.
     */
    private boolean loaded;

    public ImageCell() {
    }

    public ImageCell(int backgroundColor, String imagePath, int alignment, int horizontalSpacing, int verticalSpacing) {
        this(backgroundColor, imagePath, alignment, new ScaledValue(horizontalSpacing), new ScaledValue(verticalSpacing));
    }

    private ImageCell(int backgroundColor, String imagePath, int alignment, ScaledValue horizontalSpacer, ScaledValue verticalSpacer) {
        this.backgroundColor = backgroundColor;
        this.imagePath = imagePath;
        this.alignment = alignment;
        this.horizontalSpacer = horizontalSpacer;
        this.verticalSpacer = verticalSpacer;
        centered = alignment == 3;
        loaded = imagePath == null;
    }

    /**
     * Clears the image each time the cell is shown, so the next paint reloads it from imagePath.
     */
    @Override
    public final void onShow() {
        if (imagePath != null) {
            loaded = false;
            image = null;
        }
    }

    @Override
    public final void paint(int x, int y, int availableWidth, int pixelHeight, Graphics g) {
        // loaded is set even when loading throws, so a failed load is not retried on every paint,
        // only after the next onShow.
        if (!loaded) {
            try {
                image = StyleRegistry.loadImage(imagePath, false);
            } catch (IOException e) {
                Injected.handleCatchThrowable(e);
            }
            loaded = true;
        }

        // A color of -1 means no background fill.
        if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRect(x, y, availableWidth, pixelHeight);
        }

        // Spacer offsets come from scaling the available width and height, not from fixed pixels.
        x += horizontalSpacer.scale(availableWidth);
        y += verticalSpacer.scale(pixelHeight);

        if (image != null) {
            int drawX;
            int drawY;
            if (centered) {
                drawX = x + (availableWidth / 2);
                drawY = y + (pixelHeight / 2);
                g.drawImage(image, drawX, drawY, 3);
            } else {
                drawX = x;
                // The anchor point is moved to match the anchor bits. For example, with alignment
                // 8 (right) and width 100, drawX is x + 100 and the image's right edge sits there.
                if ((alignment & 1) == 1) {
                    drawX += availableWidth / 2;
                } else if ((alignment & 8) == 8) {
                    drawX += availableWidth;
                }
                drawY = y;
                if ((alignment & 2) == 2) {
                    drawY += pixelHeight / 2;
                } else if ((alignment & 32) == 32) {
                    drawY += pixelHeight;
                }
                g.drawImage(image, drawX, drawY, alignment);
            }
        }
    }

    /**
     * Returns 0 until an image has been loaded, or if loading failed.
     */
    public final int getImageWidth() {
        return image != null ? image.getWidth() : 0;
    }
}
