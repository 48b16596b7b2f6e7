package midlet;

/**
 * Listener for the "GPRS request rejected" failure dialog. Any command cancels through the
 * controller's listener.
 */
final class DismissListener implements CommandListener2 {
    private final RetryController controller;

    DismissListener(RetryController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener screen) {
        RetryController.getListener(controller).onCancel();
    }
}
