package midlet;

import java.io.UnsupportedEncodingException;

import org.microemu.Injected;

/**
 * Confirmation handler for a payment. Yes sends request "34" with the fields joined by '#'; any
 * other command returns to the parent screen.
 */
final class SubmitListener implements CommandListener2 {
	private final PayScreen owner;

	SubmitListener(final PayScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void handleCommand(final MenuCommand command, final ActionListener extra) {
		if (command == Commands.yesCommand) {
			final StringBuffer data = new StringBuffer();
			data.append(PayScreen.getPendingPayment(owner).kind);
			data.append("#");
			data.append(PayScreen.getPendingPayment(owner).typeCode);
			data.append("#");
			data.append(PayScreen.getPendingPayment(owner)
					.format());
			data.append("#");
			try {
				// The nickname is trimmed and cut to 12 characters before encoding. In UTF-8
				// that can be more than 12 bytes. If encoding fails, the field after the last '#'
				// stays empty.
				data.append(DateField.bytesToHex((PayScreen.getPendingPayment(owner)
						.date.trim().length() > 12
						? PayScreen.getPendingPayment(owner)
								.date.trim().substring(0, 12).getBytes("UTF-8")
						: PayScreen.getPendingPayment(owner).date.trim().getBytes("UTF-8"))));
			} catch (final UnsupportedEncodingException x) {
				Injected.handleCatchThrowable(x);
			}
			RequestSender.sendRequest(new RequestMessage("34", data.toString()), owner);
			return;
		} else {
			PayScreen.showScreen(owner, PayScreen.getParentScreen(owner));
			return;
		}
	}
}
