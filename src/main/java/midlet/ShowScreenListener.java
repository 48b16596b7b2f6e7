package midlet;

/**
 * ShowScreenListener shows a given screen, or a pending error
 * report before it if there is one.
 */
final class ShowScreenListener implements CommandListener2 {

    /** Screen */
    private final ActionListener screen;

    /**
     * Constructs a new ShowScreenListener 
     *
     * @param screen the screen to show
     */
    ShowScreenListener(ActionListener screen) {
        this.screen = screen;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener sourceForm) {
        if (Dialogs.lastPath != null) {
            Dialogs.showSendError(Dialogs.lastPath, screen);
            Dialogs.lastPath = null;
        } else {
            Dialogs.showScreen(screen);
        }
    }

}
