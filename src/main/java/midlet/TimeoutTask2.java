package midlet;

import java.util.TimerTask;

/**
 * Timer task that reports code "205" to the owner's listener, if there is
 * one, and then closes the owner.
 *
 *
 */
final class TimeoutTask2 extends TimerTask {

    private final SocketTask owner;

    /**
     * @param owner The task to notify and close when the timer fires.
     */
    TimeoutTask2(SocketTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The notice carries the context's request id. The owner is closed whether or not a
        // listener was notified.
        if (this.owner.listener != null) {
            this.owner.listener.handleNotice(owner.context.getTransactionCode(), "205");
        }
        SocketTask.closeAll();
    }
}
