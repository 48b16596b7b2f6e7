package midlet;

import java.util.TimerTask;

/**
 * Asks the server, over the network, whether the session requested by SMS ("74") has started.
 * The reply goes to the controller, which confirms or schedules the next check.
 */
final class RefreshTask extends TimerTask {
    private final RetryController controller;

    RefreshTask(RetryController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // the 6-argument form reads no profile, which does not exist before login
        RequestSender.sendRequest(new RequestMessage("75", null, null, null, null,
                RetryController.getRequestId(controller)), controller);
    }
}
