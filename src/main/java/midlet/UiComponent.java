/*
 * An abstract base for drawable components. Subclasses must paint into a given rectangle and may
 * override the empty show, hide, release and update hooks.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * UI component
 * 
 */
public abstract class UiComponent {

    public int priority = 0;

    public void onShow() {

    }

    public abstract void paint(int x, int y, int width, int height, Graphics g);

    public void update(Host keyMap, Item activeItem,
        long currentTime, ClippingRegion clippingRegion) {
    }

    public void onHide() {

    }

    public void onRelease() {

    }
}
