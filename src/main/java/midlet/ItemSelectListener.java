/*
 * Routes a command chosen for one cheque of a ChequeListScreen: edit opens a ChequeEditForm on the
 * cheque at the stored index, and any other command shows the list again; the index must still be
 * valid in owner.getCheques() when the command arrives.
 */
package midlet;

final class ItemSelectListener implements CommandListener2 {
    private final ChequeListScreen owner;
    private final int index;

    ItemSelectListener(ChequeListScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void handleCommand(MenuCommand command, ActionListener sender) {
        if (command == Commands.editCommand)
            Dialogs.showScreen(new ChequeEditForm(owner, owner.getCheques()[index], index));
        else
            Dialogs.showScreen(owner);
    }
}
