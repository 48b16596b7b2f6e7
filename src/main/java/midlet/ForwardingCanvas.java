/*
 * A full-screen Canvas that passes every key, pointer and paint event straight to a MainCanvas.
 * Input and drawing are therefore still handled by that canvas and its current screen while this
 * one is displayed; MainCanvas.reinitialize puts it on screen.
 */
package midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class ForwardingCanvas extends Canvas {

    private final MainCanvas target;

    public ForwardingCanvas(MainCanvas target) {
        this.target = target;

        // Full-screen mode is set here and again in showNotify, so it is applied each time the
        // canvas comes back into view.
        this.setFullScreenMode(true);

    }

    @Override
    protected final void keyPressed(int keyCode) {
        this.target.keyPressed(keyCode);
    }

    @Override
    protected final void keyReleased(int keyCode) {
        this.target.keyReleased(keyCode);
    }

    @Override
    protected final void keyRepeated(int keyCode) {
        this.target.keyRepeated(keyCode);
    }

    @Override
    protected final void paint(Graphics graphics) {
        this.target.paint(graphics);
    }

    @Override
    protected final void pointerDragged(int x, int y) {
        this.target.pointerDragged(x, y);
    }

    @Override
    protected final void pointerPressed(int x, int y) {
        this.target.pointerPressed(x, y);
    }

    @Override
    protected final void pointerReleased(int x, int y) {
        this.target.pointerReleased(x, y);
    }

    @Override
    public final void showNotify() {
        setFullScreenMode(true);
    }
}
