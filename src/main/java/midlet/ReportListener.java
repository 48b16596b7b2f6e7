package midlet;

final class ReportListener implements CommandListener2 {
    private final ChequeListScreen owner;

    ReportListener(ChequeListScreen owner) {
        this.owner = owner;
    }

    /**
     * Yes asks for message "40" with the loaded plus pending count. No clears and reloads the
     * list. Other commands do nothing.
     */
    public final void handleCommand(Command2 command, Screen sender) {
        if (command == Commands.yesCommand)
            Network.sendRequest(new Message2("40", (owner.getLoadedCount() + owner.getPendingCount()) + ""), owner);
        else if (command == Commands.noCommand) {
            owner.clearCache();
            owner.reloadView();
            owner.showScreen(owner);
        }
    }
}
