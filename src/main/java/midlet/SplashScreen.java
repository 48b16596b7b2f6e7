/*
 * Paints a splash image scaled to the screen and, on the first paint only, chooses the next screen
 * and schedules the switch one second later. The choice depends on demo mode and on settings 2 and
 * 3; without a screen it hands control to a RetryController. onCancel offers a switch to SMS mode,
 * and onConfirm goes to home.
 */
package midlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class SplashScreen extends BaseScreen2 implements Refreshable {

    private boolean demoMode;
    /**
     * Ensures the next screen is chosen and the timer scheduled only once, although paint runs
     * repeatedly.
     */
    private boolean transitionPending;

    public SplashScreen(boolean demoMode) {
        this.demoMode = demoMode;
        this.transitionPending = true;
        setActive(true);
    }

    @Override
    protected final void paint(Graphics g) {
        Host host = null;

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        int width = MainCanvas.getScreenWidth();
        int height = getAvailableHeight();
        int longSide;
        int shortSide;
        // Long and short sides make the size check independent of orientation.
        if (width > height) {
            longSide = width;
            shortSide = height;
        } else {
            longSide = height;
            shortSide = width;
        }
        Image bgImage;
        Image logoImage;
        try {
            if (Config.isSilentMode()) {
                if (width < height) {
                    bgImage = Image.createImage("/l-splash.png");
                } else {
                    bgImage = Image.createImage("/l-splash-l.png");
                }
                // Images are resized unless the screen is 480 by 800 in either orientation.
                // Otherwise the logo becomes a square a third of the short side, for example 80 by
                // 80 on a 240 by 320 screen.
                if (shortSide != 480 || longSide != 800) {
                    bgImage = DisplayAdapter.resizeImage(bgImage, width, height);
                }
                logoImage = Image.createImage("/l-splash-logo.png");
                if (shortSide != 480 || longSide != 800) {
                    int sz = shortSide / 3;
                    logoImage = DisplayAdapter.resizeImage(logoImage, sz, sz);
                }
            } else {
                if (width < height) {
                    bgImage = Image.createImage("/splash.png");
                } else {
                    bgImage = Image.createImage("/splash-l.png");
                }
                // In this mode the background is resized only when Config.isConfirmOnSend() is
                // true; otherwise it is drawn at its own size.
                if (Config.isConfirmOnSend()) {
                    bgImage = DisplayAdapter.resizeImage(bgImage, width, height);
                }
                logoImage = null;
            }
            {
                // The area is filled with a fixed color first so that a smaller image leaves no
                // stale pixels. The image is anchored at its center (anchor 3).
                g.clipRect(0, 0, width, height);
                g.setColor(0xd8d7d5);
                g.fillRect(0, 0, width, height);
                g.drawImage(bgImage, width >> 1, height >> 1, 3);
                if (logoImage != null) {
                    // Portrait puts the logo at height/4 - height/32, for example 80 - 10 = 70 on
                    // a height of 320. Landscape puts it at 13/16 of the width, for example 160 +
                    // 80 + 20 = 260 on a width of 320.
                    if (width < height) {
                        g.drawImage(logoImage, width >> 1, (height >> 2) - (height >> 5), 3);
                    } else {
                        g.drawImage(logoImage, (width >> 1) + (width >> 2) + (width >> 4), height >> 2, 3);
                    }
                }
            }
        } catch (IOException ex) {
            Injected.handleCatchThrowable(ex);
        }

        // Restores the caller's clip, which clipRect above narrowed.
        g.setClip(clipX, clipY, clipW, clipH);
        // The flag is tested and cleared under the lock so that two overlapping paints cannot
        // schedule two transitions.
        synchronized (this) {
            if (transitionPending) {
                transitionPending = false;
                System.gc();
                RetryController retryController;
                if (demoMode) {
                    host = new InfoScreen(null, 2);
                    retryController = null;
                } else if (Config.getSetting(2).getName().equals("yes")) {
                    host = new PinEntryForm(StyleRegistry.pinEntryStyle);
                    retryController = null;
                } else if (Config.getSetting(3).getName().equals("sms")) {
                    host = SepahMIDlet.createHomeScreen();
                    retryController = null;
                } else {
                    // With no next screen chosen, host stays null and the retry controller is
                    // passed to the callback instead.
                    retryController = new RetryController(this);
                }
                // leave the splash screen after a short delay
                new Timer().schedule(new CallbackTask(this, host, retryController), 1000);
            }
        }
    }

    @Override
    public final void onCancel() {
        // Cancelling the splash asks whether to switch to SMS mode; SmsModeListener handles the
        // answer.
        Dialogs.showConfirm(null, MessageStrings.get("body.switchSMS"), new SmsModeListener(this));
    }

    @Override
    public final void onConfirm() {
        SepahMIDlet.getInstance().showHome();
    }
}
