package midlet;

/**
 * Shows a given screen on the back command and forwards
 * all other commands to a delegate.
 */
final class ForwardingListener3 implements CommandListener2 {

    /** Screen */
    private final ActionListener screen;

    private final CommandListener2 delegate;

    /**
     * Constructs a new ForwardingListener3.
     *
     * @param screen the screen to show on back
     * @param delegate the listener for all other commands
     */
    ForwardingListener3(ActionListener screen, CommandListener2 delegate) {
        this.screen = screen;
        this.delegate = delegate;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener sourceForm) {
        if (command == Commands.backCommand) {
            Dialogs.showScreen(screen);
        } else {
            delegate.handleCommand(command, sourceForm);
        }
    }

}
