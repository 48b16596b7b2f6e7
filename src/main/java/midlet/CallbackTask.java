/*
 * Timer task that, when it fires, shows the target screen, or calls the fallback's retry when the
 * target is null.
 */
package midlet;

import java.util.TimerTask;

final class CallbackTask extends TimerTask {

    private final ActionListener target;
    private final RetryController fallback;

    CallbackTask(SplashScreen splash, ActionListener target, RetryController fallback) {
        this.target = target;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        if (target == null) {
            fallback.retry();
        }
        else {
            Dialogs.showScreen(target);
        }
    }
}
