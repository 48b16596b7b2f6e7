/*
 * Answers a prompt on a ChequeListScreen. Yes sends request "40" with the sum of the loaded and
 * pending counts as data, and the owner receives the reply; for example, 20 and 5 send "25". No
 * clears the list, refreshes it and shows it again. Any other command does nothing.
 */
package midlet;

final class ReportListener implements CommandListener2 {
    private final ChequeListScreen owner;

    ReportListener(ChequeListScreen owner) {
        this.owner = owner;
    }

    public final void handleCommand(MenuCommand command, ActionListener sender) {
        if (command == Commands.yesCommand)
            RequestSender.sendRequest(new RequestMessage("40", (owner.getLoadedCount() + owner.getPendingCount()) + ""), owner);
        else if (command == Commands.noCommand) {
            owner.clear();
            owner.refreshView();
            Dialogs.showScreen(owner);
        }
    }
}
