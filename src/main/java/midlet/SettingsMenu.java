package midlet;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * The settings list. Each row opens one settings screen; the application password rows follow
 * setting 2 (name "yes" when a password is set).
 */
public final class SettingsMenu extends ErrorHandlingScreen {
	private ActionListener parent;

	/** The message key of each row, in row order. */
	private String[] rows;

	public SettingsMenu(ActionListener parent) {
		super(MessageStrings.getString("menu.settings"), 3,
				Config.isFarsi() ? StyleRegistry.farsiScreenStyle : StyleRegistry.englishScreenStyle);
		this.parent = parent;
		updatePinItems();
		setLabel(Commands.selectCommand);
		addCommand2(Commands.backCommand);
	}

	/**
	 * Rebuilds the rows after the application password was set or removed: "change" and "remove"
	 * while a password is set, "make" otherwise.
	 */
	public void updatePinItems() {
		if (Config.getSetting(2).getName().equals("yes")) {
			rows = new String[] { "menu.accounts", "menu.cards", "menu.gateway", "menu.language",
					"menu.sound", "menu.logSett", "menu.exchangeKey", "menu.changePin",
					"menu.removePin", "menu.changeMobile", "menu.resetFactory", "menu.javaInfo", "menu.view" };
		} else {
			rows = new String[] { "menu.accounts", "menu.cards", "menu.gateway", "menu.language",
					"menu.sound", "menu.logSett", "menu.exchangeKey", "menu.makePin",
					"menu.changeMobile", "menu.resetFactory", "menu.javaInfo", "menu.view" };
		}
		while (size2() > 0) {
			removeItem(size2() - 1);
		}
		for (int i = 0; i < rows.length; i++) {
			appendItem(MessageStrings.getString(rows[i]), null, StyleRegistry.listItemStyle);
		}
	}

	@Override
	public final void handleCommand(MenuCommand command) {
		if (command == Commands.selectCommand) {
			String row = rows[getSelectedIndex()];
			ActionListener next = null;
			// ActivationCodeScreen shows itself
			if (row.equals("menu.accounts")) {
				next = new AccountScreen(this, true);
			} else if (row.equals("menu.cards")) {
				next = new AccountScreen(this, false);
			} else if (row.equals("menu.gateway")) {
				next = new GatewayMenu(this);
			} else if (row.equals("menu.language")) {
				next = new LanguageMenu(this);
			} else if (row.equals("menu.sound")) {
				next = new SoundForm(this);
			} else if (row.equals("menu.view")) {
				next = new DisplayForm(this);
			} else if (row.equals("menu.logSett")) {
				next = new LogSettingsForm(this, null);
			} else if (row.equals("menu.exchangeKey")) {
				new ActivationCodeScreen(this);
			} else if (row.equals("menu.makePin")) {
				next = new ChangePinForm(this, 1);
			} else if (row.equals("menu.changePin")) {
				next = new ChangePinForm(this, 2);
			} else if (row.equals("menu.removePin")) {
				next = new ChangePinForm(this, 3);
			} else if (row.equals("menu.changeMobile")) {
				try {
					next = new ChangeMobileScreen(this);
				} catch (NoAccountException e) {
					Injected.handleCatchThrowable(e);
					Dialogs.showFailure(null, MessageStrings.getString("list.noAccount"), this);
				}
			} else if (row.equals("menu.resetFactory")) {
				Dialogs.showConfirm(null, MessageStrings.getString("body.resetFactory"), this);
			} else if (row.equals("menu.javaInfo")) {
				next = new SystemInfoScreen(this);
			}
			if (next != null) {
				SepahMIDlet.getInstance().showScreen(next);
			}
		} else if (command == Commands.yesCommand) {
			// confirmed reset to default: every store is deleted and the application exits
			new RecordStoreCleaner(null).handleCommand(command, this);
		} else if (command == Commands.noCommand) {
			SepahMIDlet.getInstance().showScreen(this);
		} else {
			SepahMIDlet.getInstance().showScreen(this.parent);
		}
	}
}
