/*
 * Reports code "205" for the pending request to its listener, then resets SmsReceiver.
 */
package midlet;

import java.util.TimerTask;

final class LogoutTask extends TimerTask {
	@Override
	public final void run() {
		SmsReceiver.getListener().handleNotice(SmsReceiver.getRequest().getTransactionCode(), "205");
		SmsReceiver.reset();
	}
}
