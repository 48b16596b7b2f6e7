package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Fixed-color UI component.
 */
public final class ColorFill extends UiComponent {
    /**
     * Holds the painted color only once colorReady is true.
     */
    private int color;
    private boolean colorReady;
    private CachedInt pendingSource;

    public ColorFill() {
    }

    /** Constructed with the color already resolved. */
    public ColorFill(int value) {
        color = value;
        colorReady = true;
    }

    /** Deferred construction from a cached int: the lookup occurs on the
     *  first paint and the result is frozen thereafter. */
    public ColorFill(CachedInt source) {
        pendingSource = source;
        colorReady = false;
    }

    @Override
    public final void paint(int x, int y, int w, int h, Graphics g) {
        // The source is read on the first paint only; later changes to it are never seen, and the
        // reference is dropped so it can be collected.
        if (!colorReady) {
            // resolve the color once, then drop the source
            color = pendingSource.resolve();
            colorReady = true;
            pendingSource = null;
        }
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }
}
