package midlet;

import java.util.TimerTask;

/**
 * Advances the shared idle counter of {@link SocketTask} on each run. When the
 * counter reaches 30 the error handler is asked to show the timeout; when it
 * reaches 60 the listener is notified and the task is released.
 * 
 */
final class SessionTimerTask extends TimerTask {

	/**
	 * The task that is watched by this timer.
	 */
	private final SocketTask task;

	/**
	 * Initializes the corresponding task for this timer task.
	 * 
	 * @param aTask
	 *            the task watched by this timer.
	 */
	SessionTimerTask( SocketTask aTask) {
		task = aTask;
	}

	@Override
	public final void run() {
		// The shared counter is advanced before the checks, so the timeout is reported on exactly
		// the 30th run. The "205" notice and the release happen once the count reaches 60.
		SocketTask.nextCounter();

		if (SocketTask.getCounter() < 60) {
			if (SocketTask.getCounter() == 30) {
				task.errorHandler.onResponse(
						task.context, task.listener, task, false);
			}
		} else {
			if (task.listener != null) {
				task.listener.handleNotice(
						task.context.getTransactionCode(),
						"205");
			}

			SocketTask.closeAll();
		}
	}
}
