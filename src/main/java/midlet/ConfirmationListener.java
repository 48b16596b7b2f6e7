/*
 * Starts a MerchantSession with the stored screen and value whatever command arrives; the login
 * screen argument is not kept.
 */
package midlet;

final class ConfirmationListener implements CommandListener2 {
	private final ActionListener screen;
	private final String value;

	ConfirmationListener(LoginScreen loginScreen, ActionListener screen, String value) {
		this.screen = screen;
		this.value = value;
	}

	@Override
	public final void handleCommand(MenuCommand command, ActionListener owner) {
		new MerchantSession(this.screen, this.value);
	}
}
