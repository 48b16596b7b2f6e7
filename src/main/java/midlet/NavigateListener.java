package midlet;

/**
 * NavigateListener shows a given screen on any command.
 */
final class NavigateListener implements CommandListener2 {

    /** Screen */
    private final ActionListener screen;

    /**
     * Constructs a new NavigateListener.
     *
     * @param backScreen the screen to show
     */
    NavigateListener(ActionListener backScreen) {
        this.screen = backScreen;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener sourceForm) {
        Dialogs.showScreen(screen);
    }

}
