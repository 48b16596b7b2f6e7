/*
 * Builds a screen where the user first picks between accounts and cards and then one entry of that
 * kind, and opens the stored log for it. The constructor loads both lists from AccountStore and
 * fills two choice groups. onItemChanged swaps the second group's contents when the type changes,
 * and selectedMode records which list is shown. handleCommand2 passes the selected entry's display
 * text to LogEntry.loadByFilter and shows the result in a LogListScreen. validate returns null, so
 * the base class lets every command through to handleCommand2.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

// Lets the user pick an account or a card and shows its log
public final class AccountSelectForm extends BaseScreen3 {

	/**
	 * Throws NoAccountException when both lookups return nothing, before any item is added, so
	 * callers must be ready to catch it instead of getting an empty form.
	 */
	public AccountSelectForm(final ActionListener backScreen) throws NoAccountException {
		super(MessageStrings.getMessage("menu.log.account"));
		this.accountOptions = AccountStore.loadAccounts(new String[] { "00",
				"06", "02" });
		this.cardOptions = AccountStore.loadAccounts(new String[] { "01" });
		this.selectedMode = 0;
		this.backScreen = backScreen;
		this.typeChoice = new ChoiceGroup(
				MessageStrings.getMessage("label.type"), 4, StyleRegistry.choiceStyle);
		this.accountChoice = new ChoiceGroup(null, 4, StyleRegistry.choiceStyle);
		if (this.accountOptions.length == 0 && this.cardOptions.length == 0) {
			throw new NoAccountException();
		}
		final String[] array = new String[this.accountOptions.length];
		for (int i = 0; i < this.accountOptions.length; ++i) {
			array[i] = this.accountOptions[i].getDisplayValue();
		}
		final String[] array2 = new String[this.cardOptions.length];
		for (int j = 0; j < this.cardOptions.length; ++j) {
			array2[j] = this.cardOptions[j].getDisplayValue();
		}
		String label;
		String[] array3;
		// The type group only gets an entry for a non-empty list. With only cards, its single
		// entry at index 0 means cards, and the index-based switch in onItemChanged is skipped
		// because it needs more than one entry.
		if (this.accountOptions.length > 0) {
			this.typeChoice.append(
					MessageStrings.getMessage("popup.account"),
					(Image) null);
		}
		if (this.cardOptions.length > 0) {
			this.typeChoice.append(
					MessageStrings.getMessage("popup.card"),
					(Image) null);
		}
		// Accounts are shown first when both kinds exist, which matches the selectedMode of 0 set
		// above.
		if (this.accountOptions.length > 0) {
			label = MessageStrings.getMessage("label.accountNumber");
			array3 = array;
		} else {
			label = MessageStrings.getMessage("label.cardNumber");
			array3 = array2;
		}
		this.accountChoice.setLabel(label);
		for (int k = 0; k < array3.length; ++k) {
			this.accountChoice.append(array3[k], (Image) null);
		}
		this.addItem(this.typeChoice);
		this.addItem(this.accountChoice);
		this.addCommand(Commands.continueCommand);
		this.addCommand(Commands.backCommand);
		this.setListener(this);
		this.setItemListener(this);
	}

	@Override
	public final void onItemChanged(final Item item) {
		super.onItemChanged(item);
		// selectedMode stops a refill when the type already shown is picked again; for example,
		// choosing index 0 while in mode 0 changes nothing.
		if (item == this.typeChoice && this.typeChoice.size() > 1) {
			if (this.typeChoice.getSelectedIndex() == 0 && this.selectedMode == 1) {
				this.accountChoice
						.setLabel(MessageStrings.getMessage("label.accountNumber"));
				this.accountChoice.resetSelection();
				for (int i = 0; i < this.accountOptions.length; ++i) {
					this.accountChoice.append(
							this.accountOptions[i].getDisplayValue(), (Image) null);
				}
				this.selectedMode = 0;
			} else if (this.typeChoice.getSelectedIndex() == 1
					&& this.selectedMode == 0) {
				this.accountChoice
						.setLabel(MessageStrings.getMessage("label.cardNumber"));
				this.accountChoice.resetSelection();
				for (int j = 0; j < this.cardOptions.length; ++j) {
					this.accountChoice.append(
							this.cardOptions[j].getDisplayValue(), (Image) null);
				}
				this.selectedMode = 1;
			}
		}
	}

	@Override
	public final Vector validate(final MenuCommand menuCommand) {
		return null;
	}

	@Override
	public final void handleCommand2(final MenuCommand menuCommand,
			final ActionListener screen) {
		if (menuCommand == Commands.continueCommand) {
			// The filter key is the entry's display text, built from getDisplayValue as in the
			// constructor, so only logs stored under that same text are found.
			final LogListScreen logListScreen = new LogListScreen(this,
					MessageStrings.getMessage("menu.log.account"),
						LogEntry.loadByFilter(this.accountChoice
							.getItemText(this.accountChoice
									.getSelectedIndex())));
			SepahMIDlet.getInstance().showScreen(logListScreen);
		} else if (menuCommand == Commands.backCommand) {
			SepahMIDlet.getInstance().showScreen(this.backScreen);
		}
	}

	private CardNumber[] accountOptions;

	private CardNumber[] cardOptions;

	/**
	 * 0 while accountChoice lists accounts, 1 while it lists cards.
	 */
	private int selectedMode;

	private ChoiceGroup typeChoice;

	private ChoiceGroup accountChoice;

	private ActionListener backScreen;
}
