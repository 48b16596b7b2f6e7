package midlet;

/**
 * An CommandListener2 that, on any command, shows the specified screen,
 * with the given title when one is set.
 *
 */
final class AlertNavigator  implements CommandListener2 {
    // The title to be shown with the following screen
    private final String title;

    private final ActionListener     next;  // the screen to be shown


    /**
     * Creates an <code>AlertNavigator</code> instance with the
     * specified title and next form.
     *
     * @param title the title to be shown, or <code>null</code>
     * @param next the screen to be shown
     */
    AlertNavigator(final String title, final ActionListener next) {
        this.title = title;

        this.next  = next;
    }


    /**
     * Reacts the same way to every command. With a title, next is handed to Dialogs.showSendError
     * together with that title; otherwise next is shown directly.
     */
    @Override
    public final void handleCommand(final MenuCommand command, final ActionListener displayable) {
        if (title != null) {
            Dialogs.showSendError(title, next);
        } else {
            // No title is set.
            Dialogs.showScreen(next);
        }
    }
}
