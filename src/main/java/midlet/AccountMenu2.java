/*
 * Shows a two-item menu of login options over the accounts that AccountStore loads for kinds "00",
 * "06" and "02". The first item opens a LoginScreen over those accounts, and the second opens a
 * PassNumberMenu when more than one account is loaded. If either screen's constructor throws
 * NoAccountException, a failure dialog appears with a settings button and a RefreshListener over
 * this menu. Back returns to the screen given at construction.
 */
package midlet;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class AccountMenu2 extends ErrorHandlingScreen {

	private CardNumber accounts[];

	private ActionListener previousScreen;

	public AccountMenu2(ActionListener backScreen) {
		super(MessageStrings.getMessage("menu.account"), 3);
		accounts = AccountStore.loadAccounts(new String[] { "00", "06", "02" });
		previousScreen = backScreen;
		String list[] = { MessageStrings.getMessage("menu.login.account"), MessageStrings.getMessage("menu.login.multiple") };
		for (int i = 0; i < list.length; i++)
			appendItem(list[i], null, StyleRegistry.menuStyle);

		setLabel(Commands.selectCommand);
		addCommand2(Commands.backCommand);
	}

	static void showScreen(AccountMenu2 menu, ActionListener screen) {
		SepahMIDlet.getInstance().showScreen(screen);
	}

	/**
	 * Reloads the same account kinds as the constructor, so the next selection builds its screen
	 * from the current store.
	 */
	public final void reloadAccounts() {
		accounts = AccountStore.loadAccounts(new String[] { "00", "06", "02" });
	}

	@Override
	public final void handleCommand(MenuCommand k) {
		if (k == Commands.selectCommand) {
			switch (getSelectedIndex()) {
			case 0:
				try {
					LoginScreen loginScreen = new LoginScreen(this, accounts, true, false, 0);
					SepahMIDlet.getInstance().showScreen(loginScreen);
				} catch (NoAccountException nae) {
					Injected.handleCatchThrowable(nae);
					MenuCommand cmds[] = { Commands.settingCommand };
					Dialogs.showFailureWithButtons(null, MessageStrings.getMessage("error.noAccount"), this, cmds,
							new RefreshListener(this));
				}
				break;

			case 1:
				try {
					// With a single account the second option has nothing to choose between, so an
					// info dialog is shown instead.
					if (accounts.length > 1) {
						PassNumberMenu menu = new PassNumberMenu(this, accounts, false);
						SepahMIDlet.getInstance().showScreen(menu);
					} else {
						Dialogs.showInfo((String) null, MessageStrings.getMessage("body.moreThanOneAccount"), this);
					}
				} catch (NoAccountException nae) {
					Injected.handleCatchThrowable(nae);
					MenuCommand cmds[] = { Commands.settingCommand };
					Dialogs.showFailureWithButtons(null, MessageStrings.getMessage("error.noAccount"), this, cmds,
							new RefreshListener(this));
				}
				break;
			}
		} else {
			ActionListener menuScreen = previousScreen;
			SepahMIDlet.getInstance().showScreen(menuScreen);
		}
	}

}
