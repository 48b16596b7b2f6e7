package midlet;

import javax.microedition.lcdui.Graphics;

import org.microemu.Injected;

/**
 * Abstract base class of screen implementations.
 * Adds a listener and command management to the {@link Screen} interface.
 */
public abstract class BaseScreen2
    implements ActionListener {

    /**
     * The listener for this screen.
     */
    private CommandListener2 listener;

    /**
     * The commands of this screen.
     */
    private IdentityArrayList commands;

    /**
     * The title of this screen.
     */
    private String title;

    /** Is this screen currently shown? */
    boolean shown;

    /**
     * Default constructor for subclasses to call.
     */
    protected BaseScreen2() {
    }

    /**
     * Paints this screen.
     *
     * @param g the Graphics context to paint into.
     */
    protected abstract void paint(final Graphics g);

    /**
     * Repaint display. Redirects to the {@link MainCanvas} to be done.
     */
    public static void refreshDisplay() {
        // Before the canvas exists, this does nothing.
        MainCanvas canvas = MainCanvas.getInstance();
        if (canvas != null) {
            canvas.repaint();
        }
    }

    /**
     * Set the given {@link CommandListener2} to handle
     * command callbacks from this screen.
     *
     * @param listener the {@link CommandListener2} to handle commands.
     */
    public void setListener(final CommandListener2 listener) {
        this.listener = listener;
    }

    /**
     * Switches the canvas to full screen mode.
     */
    public void setActive(final boolean active) {
        // Any exception is passed to the handler and not rethrown.
        try {

            MainCanvas.setFullScreen(true);
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
        }
    }

    /**
     * Hook for subclasses to implement processing key events
     * once this screen is shown.
     *
     * @param key the code of the key being pressed.
     */
    protected void onKeyPressed(final int key) {
    }

    /**
     * Set the title of this screen.
     *
     * @param title the title of this screen.
     */
    public void setTitle2(final String title) {
        this.title = title;
        // While hidden, only the field changes. show() applies the title later.
        if (shown) {
            MainCanvas.getInstance().setTitle(title);
        }
    }

    /**
     * Add a {@link MenuCommand} to this screen.
     * If this screen is active, the command will be added immediately.
     *
     * @param command the {@link MenuCommand} to add to this screen.
     */
    public void addCommand2(final MenuCommand command) {
        if (commands == null) {
            commands = new IdentityArrayList();
        }
        // The list can hold the same command more than once. The canvas receives it only on its
        // first add.
        final boolean added = !commands.contains(command);
        commands.add(command);
        if (added && shown) {
            MainCanvas.getInstance().addCommand(command);
        }
    }

    /** Hook for key release events. */
    protected void onKeyReleased(final int key) {
    }

    /**
     * Remove this command from this screen. If the screen is shown and
     * no longer holds the command, it is removed from the canvas too.
     *
     * @param command the {@link MenuCommand} to remove from this screen.
     */
    @Override
    public void removeCommand(final MenuCommand command) {
        if (commands != null) {
            commands.remove(command);
            // If the command was added more than once, a copy stays in the list and the canvas
            // keeps it.
            if (shown && !commands.contains(command)) {
                MainCanvas.getInstance().removeCommand(command);
            }
        }
    }

    /** Hook for key repeat events. */
    protected void onKeyRepeated(final int key) {
    }

    /** Hook called after this screen is shown. */
    protected void onShown() {
    }

    /** Hook called after this screen is hidden. */
    protected void onHidden() {
    }

    /** Hook for pointer press events. */
    @Override
    public void resize(final int x, final int y) {
    }

    /**
     * Return this screen's title.
     *
     * @return the title of this screen.
     */
    public String getTitle() {
        return title;
    }

    /** Hook for pointer drag events. */
    protected void onPointerDragged(final int x, final int y) {
    }

    /** Hook for pointer release events. */
    protected void onPointerReleased(final int x, final int y) {
    }

    /** Hook for pointer move events. */
    protected void onPointerMoved(final int x, final int y) {
    }

    /** Adds this screen's commands and title to the canvas. */
    protected final void show() {
        if (commands != null) {
            Object[] cmds = commands.getElements();
            MainCanvas canvas = MainCanvas.getInstance();
            // Full screen mode is turned off only for screens that have commands, so the command
            // bar appears.
            canvas.setFullScreenMode(false);
            for (int i = 0; i < cmds.length; ++i) {
                MenuCommand cmd = (MenuCommand) cmds[i];
                // The element array can have trailing null slots. The first null ends the used
                // part.
                if (cmd == null) {
                    break;
                }
                canvas.addCommand(cmd);
            }
            // The listener becomes the canvas command handler only when the screen has commands.
            canvas.setCommandHandler(listener);
        }
        if (title != null) {
            MainCanvas.getInstance().setTitle(title);
        }
        shown = true;
        onShown();
    }

    /** Removes this screen's commands from the canvas. */
    protected final void hide() {
        if (commands != null) {
            Object[] cmds = commands.getElements();
            MainCanvas canvas = MainCanvas.getInstance();

            //remove commands from current screen
            //that are not in the new screen.
            BaseScreen2 newScreen = canvas.screen;
            for (int i = 0; i < cmds.length; ++i) {
                MenuCommand cmd = (MenuCommand) cmds[i];
                if (cmd == null) {
                    break;
                }
                if (newScreen == null
                    || newScreen.commands == null
                    || !newScreen.commands.contains(cmd)) {
                    canvas.removeCommand(cmd);
                }
            }
        }
        shown = false;
        onHidden();
    }

    /** Closes this screen by hiding it. */
    protected final void close() {
        hide();
    }

    /**
     * Return the currently available drawing screen height.
     *
     * @return the currently available height for the drawing
     * area of this screen (NOT the canvas' height).
     */
    public final int getAvailableHeight() {
        // With commands, the canvas's fullHeight is used. Without them, the whole screen height is
        // used.
        return commands != null
            ? MainCanvas.getInstance().fullHeight
            : MainCanvas.getScreenHeight();
    }
}
