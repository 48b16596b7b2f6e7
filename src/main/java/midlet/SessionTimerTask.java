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
				SocketTask.getErrorHandler(task).handleTimeout(
						SocketTask.getContextSecond(task), SocketTask.getListenerThird(task), task, false);
			}
		} else {
			if (SocketTask.getListenerFourth(task) != null) {
				SocketTask.getListenerFifth(task).handleNotice(
						SocketTask.getContextThird(task).getCode(),
						"205");
			}

			task.release();
		}
	}
}
