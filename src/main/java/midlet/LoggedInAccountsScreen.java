/*
 * Lists every logged-in profile with its login result and lets the user choose one. populateList
 * turns each profile into a text row. Only rows with result code "00" get the select command and
 * this screen as their listener, and any failed row adds a retry command that leads to
 * PassNumberMenu. Choosing a row selects that profile in Config and opens the account menu, or a
 * merchant session when a pending target was given.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class LoggedInAccountsScreen extends BaseScreen3 implements
		ActionHandler {
	private CardNumber[] accounts;
	private TransferData[] loggedInEntries;

	/**
	 * Used by the first selection only: it is set to null once a merchant session has been
	 * started.
	 */
	private String pendingTarget;

	public LoggedInAccountsScreen(CardNumber[] accounts, String pendingTarget) {
		super(null);
		super.showMessage(MessageStrings.get("header.entry"), false);
		this.accounts = accounts;
		this.loggedInEntries = Config.getProfiles();
		this.pendingTarget = pendingTarget;
		populateList();
		addCommand2(Commands.exitCommand);
	}

	private void populateList() {
		boolean isExistError = false;
		for (int i = 0; i < loggedInEntries.length; i++) {
			StringBuffer label = new StringBuffer();

			label.append(loggedInEntries[i].account.getDisplayValue());
			label.append("\n");

			if (loggedInEntries[i].code.equals("00")) { //$NON-NLS-1$
				label.append(MessageStrings.get("body.successLogin")); //$NON-NLS-1$
				label.append("\n");
				if (!loggedInEntries[i].debit) {
					label.append(loggedInEntries[i].getDayName());
					label.append(" ");
					label.append(loggedInEntries[i].getFormattedDate());
					label.append(" ");
					label.append(loggedInEntries[i].getFormattedTime());
				} else {
					//debit
					label.append("---");
				}
			} else {
				String text = MessageStrings.getError(loggedInEntries[i].code);
				// Long error texts are cut to 20 characters. For example, a 25-character message
				// keeps its first 16 characters and gains " ...".
				if (text.length() > 20) {
					text = text.substring(0, 16);
					text += " ...";
				}
				label.append(text);

			}

			TextItem item = new TextItem(null, label.toString(),
					StyleRegistry.STYLE_LOGGEDIN_ITEM);
			// Failed rows cannot be selected, so handle is reached only from successful rows.
			if (loggedInEntries[i].code.equals("00")) { //$NON-NLS-1$
				item.setSelectCommand(Commands.selectCommand);
				item.setListener(this);
			} else {
				isExistError = true;
			}
			addItem(item);
		}

		if (isExistError) {
			addCommand2(Commands.retryCommand);
		}
	}

	@Override
	public final void handle(MenuCommand command, Item itemEvent) {
		// If pruning changed the profile list, the rows are rebuilt from the new list and the
		// retry command is removed before the selection is resolved.
		if (Config.pruneProfiles()) {
			this.loggedInEntries = Config.getProfiles();
			removeCommand(Commands.retryCommand);
			refresh();
			populateList();
		}

		// The profile is found by searching the row text for each display value, not by row index,
		// so it still resolves after a rebuild. The first match wins, and no match leaves the
		// current selection unchanged.
		String label = ((TextItem) itemEvent).getText();
		for (int i = 0; i < loggedInEntries.length; i++) {
			if (label.indexOf(loggedInEntries[i].account.getDisplayValue()) >= 0) {
				Config.selectProfile(i);
				break;
			}
		}
		AccountMenu accountMenu = SepahMIDlet.createMainMenu(this);
		if (pendingTarget == null) {
			SepahMIDlet.getInstance().showScreen(accountMenu);
		} else {
			new MerchantSession(accountMenu, pendingTarget);
			pendingTarget = null;
		}
		showMessage(MessageStrings.get("header.loggedInAccounts"), false);
	}

	@Override
	public final Vector validate(MenuCommand command) {
		return null;
	}

	@Override
	public final void handleCommand2(MenuCommand command, ActionListener screen) {
		// If PassNumberMenu throws NoAccountException, it is only reported, and this screen stays
		// as it is.
		if (command == Commands.retryCommand) {
			try {
				PassNumberMenu passNumberMenu = new PassNumberMenu(this,
						accounts, true);
				SepahMIDlet.getInstance().showScreen(passNumberMenu);
			} catch (NoAccountException nae) {
				Injected.handleCatchThrowable(nae);
			}
		} else if(command == Commands.exitCommand){
			Dialogs.showConfirm(null, MessageStrings.get("body.bankMenuExitConfirm"),
					this);
		} else if (command == Commands.yesCommand) {
			Config.reset();
			Stopwatch.stop();
			ActionListener main = SepahMIDlet.createHomeScreen();
			SepahMIDlet.getInstance().showScreen(main);
		} else {
			SepahMIDlet.getInstance().showScreen(this);
		}
	}
}
