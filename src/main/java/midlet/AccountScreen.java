/*
 * Lists the stored accounts or cards and keeps the list in step with AccountStore. The constructor
 * and every change call load, which reloads the records of the chosen kinds and rebuilds the
 * items. Deleting goes through a confirmation dialog that sends its yes or no command back to
 * handleCommand, where the selected index picks the record to remove.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

/**
 * Accounts or cards management: lists the stored accounts (kinds 00, 06 and 02) or cards (kind 01),
 * adds new ones through AddAccountScreen and deletes the selected one.
 */
public final class AccountScreen extends ErrorHandlingScreen {
	private ActionListener parent;
	private boolean isAccount;
	private CardNumber[] accounts;

	public AccountScreen(ActionListener parent, boolean isAccount) {
		super(MessageStrings.getString(isAccount ? "menu.accounts" : "menu.cards"), 3,
				Config.isFarsi() ? StyleRegistry.farsiScreenStyle : StyleRegistry.englishScreenStyle);
		this.parent = parent;
		this.isAccount = isAccount;
		addCommand2(Commands.backCommand);
		addCommand2(Commands.addCommand);
		load();
	}

	private void load() {
		// The array keeps the same order as the items built below, so a selected list index points
		// at the same record in accounts.
		accounts = AccountStore.loadAccounts(isAccount ? new String[] { "00", "06", "02" } : new String[] { "01" });
		// Items are removed from the end until none remain, so a reload rebuilds the list instead
		// of appending to it.
		while (size2() > 0) {
			removeItem(size2() - 1);
		}
		if (accounts.length == 0) {
			appendItem(MessageStrings.getString(isAccount ? "list.noAccount" : "list.noCard"), null,
					StyleRegistry.listItemStyle);
			// With no records only the placeholder row is shown, so the delete command is
			// withdrawn until records exist again.
			removeCommand(Commands.deleteCommand);
		} else {
			for (int i = 0; i < accounts.length; i++) {
				appendItem(accounts[i].getDisplayValue(), null, StyleRegistry.listItemStyle);
			}
			addCommand2(Commands.deleteCommand);
		}
	}

	/**
	 * Stores an account or card that the bank accepted and lists it.
	 */
	public void updateAccount(CardNumber account) {
		AccountStore.addAccount(account);
		load();
	}

	@Override
	public final void handleCommand(MenuCommand command) {
		if (command == Commands.addCommand) {
			SepahMIDlet.getInstance().showScreen(new AddAccountScreen(this, isAccount));
		} else if (command == Commands.deleteCommand && getSelectedIndex() >= 0) {
			Dialogs.showConfirm(null, MessageStrings.getString("body.confirm",
					Commands.deleteCommand.getLabel()), this);
		} else if (command == Commands.yesCommand) {
			// The record is found by its own index field, not by its list position.
			AccountStore.deleteAccount(accounts[getSelectedIndex()].index);
			load();
			SepahMIDlet.getInstance().showScreen(this);
		} else if (command == Commands.noCommand) {
			SepahMIDlet.getInstance().showScreen(this);
		} else {
			// Back, and any other command, returns to the parent screen.
			SepahMIDlet.getInstance().showScreen(parent);
		}
	}
}
