/*
 * Handles the reply to a filter-removal prompt: yes removes the filter under key from the dialog's
 * list, drops the current filter and shows the dialog again, and any other command returns to its
 * parent screen.
 */
package midlet;

final class ConfirmListener implements CommandListener2 {
    private final FilterScreen dialog;
    private final String key;

    ConfirmListener(FilterScreen dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    public final void handleCommand(MenuCommand command, ActionListener sender) {
        if (command == Commands.yesCommand) {
            dialog.getFilterList().removeFilter(key);
            dialog.removeCurrentFilter();
            dialog.showScreen(dialog);
        } else
            dialog.showParentScreen(dialog);
    }
}
