package midlet;

/**
 * NavigateListener shows a given screen on any command.
 */
final class NavigateListener implements CommandListener2 {

    /** Screen */
    private final Screen screen;

    /**
     * Constructs a new NavigateListener.
     *
     * @param backScreen the screen to show
     */
    NavigateListener(Screen backScreen) {
        this.screen = backScreen;
    }

    @Override
    public final void handleCommand(MenuCommand command, Screen sourceForm) {
        Dialogs.showScreen(screen);
    }

}
