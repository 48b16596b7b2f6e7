/*
 * A command listener that, for any command, calls BranchListForm.showScreen with its handler as
 * both arguments.
 */
package midlet;

final class CallbackListener implements CommandListener2 {

    private final BranchListForm handler;

    CallbackListener(final BranchListForm handler) {
        this.handler = handler;
    }

    @Override
    public final void handleCommand(final MenuCommand command, final ActionListener sourceScreen) {
        BranchListForm.showScreen(handler, handler);
    }

}
