package midlet;

/**
 * Listener for the retry prompt. Yes retries; any other command cancels through the controller's
 * listener.
 */
final class BackOrDismissListener implements CommandListener2 {
    private final RetryController controller;

    BackOrDismissListener(RetryController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener screen) {
        if (command == Commands.yesCommand) {
            controller.retry();
        } else {
            RetryController.getListener(controller).onCancel();
        }
    }
}
