package midlet;

/**
 * Handles the commands of the transfer screen's prompt.
 */
final class NavigationListener
    implements CommandListener2 {

    /**
     * Owner
     */
    private final TransferScreen outer;

    /**
     * c'tor
     * @param owner owner
     */
    NavigationListener(final TransferScreen owner) {
        outer = owner;
    }

    /**
     * handle command
     * @param command command
     * @param screen display screen
     */
    @Override
    public final void handleCommand(final MenuCommand command,
        final ActionListener screen) {
        // Yes opens the payee list and triggers its update right away. Any other command returns
        // to the transfer screen with its return listener.
        if (command == Commands.yesCommand) {
            PayeeListScreen payees = new PayeeListScreen(
                outer, (byte) 5);
            payees.handleCommand(Commands.updateCommand);
        } else {
            TransferScreen.show(outer,
                TransferScreen.getReturnListener(outer));
        }
    }
}   //end class
