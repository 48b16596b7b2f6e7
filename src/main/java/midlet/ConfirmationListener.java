package midlet;

final class ConfirmationListener implements CommandListener2 {
	private final Screen screen;
	private final String value;

	ConfirmationListener(LoginScreen loginScreen, Screen screen, String value) {
		this.screen = screen;
		this.value = value;
	}

	@Override
	public final void handleCommand(MenuCommand command, Screen owner) {
		new MerchantSession(this.screen, this.value);
	}
}
