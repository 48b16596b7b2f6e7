/*
 * Single full-screen canvas that hosts the app's BaseScreen2 screens. It plays a short splash when
 * first created, then shows whatever screen show() receives, forwards key and pointer events to
 * it, and sends menu commands either to a registered CommandListener2 or to a screen that is a
 * Host. The one instance is kept in a static field and in StyleRegistry.mainCanvas, and release()
 * clears it so a new start builds another. Targets that are not BaseScreen2 are handed to the
 * DisplayHost instead. run() is posted to the host repeatedly and drives the splash until it ends.
 */
package midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.microemu.Injected;

public final class MainCanvas extends Canvas implements Runnable, CommandListener {

    private boolean showingSplash;
    private int splashFade;
    private ActionListener pendingScreen;
    private long splashStartTime;
    private int screenH;
    private int screenW;
    /**
     * Set by a screen switch so that the key release which follows is not delivered to the new
     * screen; the next key press clears it.
     */
    private boolean igonoreNextRelease;
    protected BaseScreen2 screen;
    private ActionListener currentScreen;
    private boolean paused;
    /**
     * Code of the key being pressed; 2147483647 marks that no press is in progress.
     */
    private int lastKeyCode;
    private CommandListener2 commandHandler;
    /**
     * Counts repeats of keys other than lastKeyCode; once past 100 the display is rebuilt, and
     * longPressActive stops further counting.
     */
    private int repeatCount;
    private static MainCanvas instance;
    private DisplayHost platform;
    protected int fullHeight;
    private boolean longPressActive;

    private MainCanvas(MIDlet midlet, DisplayHost host) {
        this.platform = host;
        // The height is read before full-screen mode is switched on; showNotify fills it in later
        // if it is still 0.
        this.fullHeight = super.getHeight();
        super.setFullScreenMode(true);
    }

    /**
     * The value argument is ignored: the count is reset to 0 and 0 is returned.
     */
    static int resetRepeatCount(MainCanvas canvas, int value) {
        canvas.repeatCount = 0;
        return 0;
    }

    /**
     * Creates the single instance on the first call and publishes it in StyleRegistry.mainCanvas.
     * Later calls return the same object whatever MIDlet is passed. Posting the instance queues
     * run(), which drives the splash.
     */
    public static MainCanvas create(MIDlet midlet) {
        if (instance == null) {
            DisplayAdapter host = DisplayAdapter.wrap(midlet);
            StyleRegistry.mainCanvas = instance = new MainCanvas(midlet, host);
            instance.showingSplash = true;
            instance.splashStartTime = System.currentTimeMillis();
            instance.platform.post(instance);
        }
        return instance;
    }

    public static void setFullScreen(boolean fullScreen) {
        if (instance != null) {
            instance.setFullScreenMode(fullScreen);
        }
    }

    /**
     * A key counts as the left soft key only when its game action is none of UP, LEFT, RIGHT or
     * DOWN and its code is one of the six listed codes; a navigation game action gives false
     * whatever the code.
     */
    public static boolean isLeftSoftKey(int keyCode, int gameAction) {
        boolean result = true;
        if (gameAction != 2 && gameAction != 5 && gameAction != 1 && gameAction != 6) {
            if (keyCode != -6 && keyCode != -21 && keyCode != 21 && keyCode != 57345 && keyCode != -1 && keyCode != -202) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    static boolean clearLongPressFlag(MainCanvas canvas, boolean value) {
        canvas.longPressActive = false;
        return false;
    }

    /**
     * Same rule as isLeftSoftKey, applied to the right-hand set of key codes.
     */
    public static boolean isRightSoftKey(int keyCode, int gameAction) {
        boolean result = true;
        if (gameAction != 2 && gameAction != 5 && gameAction != 1 && gameAction != 6) {
            if (keyCode != -7 && keyCode != -22 && keyCode != 22 && keyCode != 57346 && keyCode != -4 && keyCode != -203) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    public static MainCanvas getInstance() {
        return instance;
    }

    /**
     * The MIDlet has ended: its canvas goes with it, so a new start creates another, and so does
     * the shown screen, so the event loop stops ticking it.
     */
    public static void release() {
        instance = null;
        StyleRegistry.host = null;
    }

    /**
     * The height is cached in screenH on first use, with 0 meaning not yet known. Without an
     * instance, a new BlankScreen is measured instead.
     */
    public static int getScreenHeight() {
        if (instance != null) {
            if (instance.screenH == 0) {
                instance.screenH = instance.getHeight();
            }
            return instance.screenH;
        } else {
            BlankScreen blankScreen = new BlankScreen();
            return blankScreen.getHeight();
        }
    }

    public static int getScreenWidth() {
        if (instance != null) {
            if (instance.screenW == 0) {
                instance.screenW = instance.getWidth();
            }
            return instance.screenW;
        } else {
            return new BlankCanvas().getWidth();
        }
    }

    public final int getPlatformFlags() {
        return this.platform.getWidth();
    }

    public final int getCapability(int index) {
        return this.platform.getOffset(index);
    }

    /**
     * Showing the current screen again only repaints it; null and targets that are not BaseScreen2
     * go to the platform host.
     */
    public final void show(ActionListener next) {
        showingSplash = false;
        if (showingSplash) {
            pendingScreen = next;
        } else if (next == currentScreen) {
            repaint();
        } else if (next != null && next instanceof BaseScreen2) {
            // An alert shown without a follow-up screen is given the screen it replaces, so it has
            // somewhere to return to.
            if (next instanceof TimedAlertScreen && currentScreen != next) {
                TimedAlertScreen alert = (TimedAlertScreen) next;
                if (alert.nextScreen == null) {
                    alert.nextScreen = instance.currentScreen;
                }
            }

            BaseScreen2 nextBase = (BaseScreen2) next;
            // While the canvas is visible, any registered command handler is dropped, full screen
            // is restored, and the new screen is shown and sized to the cached dimensions. If the
            // width is still 0, sizing is left to showNotify.
            if (this.isShown()) {
                if (this.commandHandler != null) {
                    this.commandHandler = null;
                    super.setFullScreenMode(true);
                }

                if (nextBase != null) {
                    nextBase.show();
                }

                if (this.screenW != 0) {
                    next.resize(this.screenW, this.screenH);
                }
            }

            BaseScreen2 previous = this.screen;
            this.screen = nextBase;
            this.currentScreen = next;
            if (previous != null) {
                previous.hide();
            }

            this.igonoreNextRelease = true;
            // When the canvas is not on display, posting it to the host brings it up; otherwise a
            // repaint is enough.
            if (!this.isShown()) {
                this.platform.post(this);
            } else {
                this.repaint();
            }
        } else {
            if (next != null) {
                // Switching to another displayable hides and drops the hosted screen, while
                // currentScreen still records what is shown; a null target only reaches the host.
                if (this.screen != null) {
                    this.screen.hide();
                    this.screen = null;
                }

                this.currentScreen = next;
            }

            this.platform.show(next);
        }
    }

    /**
     * Also registers this canvas as its own CommandListener, so that commandAction can pass menu
     * commands on to the handler.
     */
    public final void setCommandHandler(CommandListener2 handler) {
        this.commandHandler = handler;
        super.setCommandListener(this);
    }

    public final ActionListener getCurrent() {
        return this.currentScreen;
    }

    public final boolean isSoftKey(int keyCode) {
        int gameAction = 0;
        // A failing getGameAction is treated as no game action (0), which leaves the decision to
        // the key codes.
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
        }
        return isSoftKeyEvent(keyCode, gameAction);
    }

    public final DisplayHost getPlatform() {
        return this.platform;
    }

    public final boolean isSoftKeyEvent(int keyCode, int gameAction) {
        return isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command instanceof MenuCommand) {
            if (this.commandHandler != null) {
                this.commandHandler.handleCommand((MenuCommand) command, this.currentScreen);
            } else if (this.screen instanceof Host) {
                ((Host) this.screen).processCommand((MenuCommand) command);
            }

        }
    }

    public final void reinitialize() {
        // paused makes hideNotify and showNotify do nothing while the ForwardingCanvas briefly
        // takes over, so the screen is not closed and the event thread is not touched.
        paused = true;
        var forwardingCanvas = new ForwardingCanvas(this);
        ((DisplayAdapter) this.platform).showDisplayable(forwardingCanvas);

        try {
            // The sleeps give the host time to switch displayables before this canvas is posted
            // back and paused is cleared.
            Thread.sleep(500L);
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
        }

        this.platform.post(this);

        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
        }

        paused = false;
    }

    @Override
    public final int getGameAction(int keyCode) {
        int gameAction = super.getGameAction(keyCode);
        // FIRE coming from a soft key is reported as 0, so a soft key does not also act as a
        // select action.
        return gameAction == 8 && (isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction)) ? 0 : gameAction;
    }

    @Override
    protected final void hideNotify() {
        if (!this.paused) {
            if (this.screen != null) {
                this.screen.close();
            }

        }
    }

    @Override
    protected final void keyPressed(int keyCode) {
        // A fresh press ends the suppression of the next release that a screen switch set up.
        this.lastKeyCode = keyCode;
        this.igonoreNextRelease = false;
        if (this.screen != null) {
            this.screen.onKeyPressed(keyCode);
        }
    }

    @Override
    protected final void keyReleased(int keyCode) {
        // Marks that no key is pressed; the release goes to the screen's onKeyRepeated unless a
        // screen switch happened since the press.
        this.lastKeyCode = 2147483647;
        if (this.igonoreNextRelease) {
            this.igonoreNextRelease = false;
        } else if (this.screen != null) {
            this.screen.onKeyRepeated(keyCode);
        }
    }

    @Override
    public final void run() {
        // Each tick adds 197379 to the splash colour. Starting from 0, the 85th step would reach
        // 16777215, which is not below the limit, so the splash ends then at the latest; it also
        // ends once more than 100 ms have passed since create().
        int splashFade = this.splashFade + 197379;
        if (splashFade < 16777215 && System.currentTimeMillis() - this.splashStartTime <= 100L) {
            this.splashFade = splashFade;
            repaint();
        } else {
            // Ending the splash shows any screen that was requested while it ran.
            showingSplash = false;

            if (pendingScreen != null) {
                this.show(this.pendingScreen);
                pendingScreen = null;
            }
        }
    }

    @Override
    protected final void paint(Graphics graphics) {
        if (this.showingSplash) {
            graphics.setColor(this.splashFade);
            graphics.fillRect(0, 0, this.screenW, this.screenH);
            graphics.setColor(0);
            Font font = graphics.getFont();
            // Anchor 33 is HCENTER|BOTTOM, so both lines are centred horizontally around the
            // middle of the screen.
            graphics.drawString("powered by", this.screenW / 2, this.screenH / 2 - 2, 33);
            graphics.drawString("J2ME Polish", this.screenW / 2, this.screenH / 2 + font.getHeight() + 2, 33);
            // Each splash paint posts run() again, which keeps the splash ticking until run()
            // clears showingSplash.
            this.platform.post((Runnable) this);
        } else if (this.screen != null) {
            this.screen.paint(graphics);
        }
    }

    @Override
    protected final void keyRepeated(int keyCode) {
        if (this.screen != null) {
            if (!this.igonoreNextRelease) {
                // A repeat of the pressed key goes to onKeyReleased. A repeat of any other key
                // clears lastKeyCode and counts toward the rebuild threshold.
                if (keyCode != this.lastKeyCode) {
                    this.lastKeyCode = 2147483647;
                    if (!this.longPressActive) {
                        ++this.repeatCount;
                        // After too many repeats of a key other than the last pressed one, the display is re-established.
                        if (this.repeatCount > 100) {
                            this.longPressActive = true;
                            new BackgroundTask(this).start();
                            this.reinitialize();
                        }
                    }
                } else {
                    this.screen.onKeyReleased(keyCode);
                }
            }
        }
    }

    @Override
    protected final void pointerDragged(int x, int y) {
        if (this.screen != null) {
            this.screen.onPointerReleased(x, y);
        }

    }

    @Override
    protected final void pointerPressed(int x, int y) {
        if (this.screen != null) {
            this.screen.onPointerDragged(x, y);
        }

    }

    @Override
    protected final void pointerReleased(int x, int y) {
        if (this.screen != null) {
            this.screen.onPointerMoved(x, y);
        }

    }

    @Override
    protected final void showNotify() {
        // Unless paused, showing the canvas registers styles, measures the screen, and re-shows
        // and sizes the current screen. The event thread is started only when this call created
        // it, so an existing thread is not started twice.
        boolean newHandler = true;
        if (!this.paused) {
            StyleRegistry.registerScreenStyles();
            if (this.fullHeight == 0) {
                this.fullHeight = this.getHeight();
            }
            this.setFullScreenMode(true);
            if (StyleRegistry.eventThread == null) {
                StyleRegistry.eventThread = new EventLoopThread();
            } else {
                newHandler = false;
            }
            getScreenWidth();
            getScreenHeight();
            if (this.screen != null) {
                this.screen.show();
                if (screenW != 0) {
                    screen.resize(this.screenW, this.screenH);
                }
            }
            if (newHandler) {
                StyleRegistry.eventThread.start();
            }
        }

    }

    @Override
    public final void sizeChanged(int width, int height) {
        // The new dimensions replace the cached ones used by getScreenWidth, getScreenHeight and
        // show.
        this.screenW = width;
        this.screenH = height;
        if (this.screen != null) {
            this.screen.resize(width, height);
        }

        repaint();
    }


}
