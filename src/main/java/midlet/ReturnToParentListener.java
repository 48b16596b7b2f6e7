package midlet;

/**
 * Listener for the "no connection" failure dialog. Any command returns through the controller's
 * listener.
 */
final class ReturnToParentListener implements CommandListener2 {
    private final RetryController controller;

    ReturnToParentListener(RetryController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener screen) {
        RetryController.getListener(controller).onCancel();
    }
}
