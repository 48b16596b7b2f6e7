/*
 * Runs on each timer tick during an SMS exchange, advances SmsReceiver's counter, and reports by
 * its value. Odd ticks below 120 add progress: 5 below 8, 2 below 40, 1 after that, 92 in all.
 * Tick 30 sends an early response only when warnAtThirty is set, and tick 120 sends a final one.
 * Ticks 121 to 319 each call onFinished. From 320 on, "205" goes to the listener and SmsReceiver
 * is reset.
 */
package midlet;

import java.util.TimerTask;

final class SessionTimeoutTask extends TimerTask {
	private final boolean warnAtThirty;

	SessionTimeoutTask(boolean warnAtThirty) {
		this.warnAtThirty = warnAtThirty;
	}

	@Override
	public final void run() {
		SmsReceiver.nextCounter();
		if (SmsReceiver.getCounter() < 320) {
			if (SmsReceiver.getCounter() < 8) {
				if (SmsReceiver.getCounter() % 2 == 1) {
					SmsReceiver.getCallback().onProgress(5);
				}
			} else if (SmsReceiver.getCounter() < 40) {
				if (SmsReceiver.getCounter() % 2 == 1) {
					SmsReceiver.getCallback().onProgress(2);
				}
				if (SmsReceiver.getCounter() == 30 && this.warnAtThirty) {
					SmsReceiver.getCallback().onResponse(SmsReceiver.getRequest(), SmsReceiver.getListener(), null, false);
				}
			} else if (SmsReceiver.getCounter() < 120) {
				if (SmsReceiver.getCounter() % 2 == 1) {
					SmsReceiver.getCallback().onProgress(1);
				}
			} else if (SmsReceiver.getCounter() == 120) {
				SmsReceiver.getCallback().onResponse(SmsReceiver.getRequest(), SmsReceiver.getListener(), null, true);
			} else {
				SmsReceiver.getCallback().onFinished();
			}
		} else {
			SmsReceiver.getListener().handleNotice(SmsReceiver.getRequest().getTransactionCode(), "205");
			SmsReceiver.reset();
		}
	}
}
