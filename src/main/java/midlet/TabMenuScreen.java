/*
 * Builds the tab menu from bits of the current profile's flags and shows itself at once. On select
 * it opens the screen whose label matches the chosen item; other commands return to the screen
 * passed in.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

///////////////////////////////////////////////////////////////////////////
public final class TabMenuScreen extends ErrorHandlingScreen {

private ActionListener previousScreen;


	public TabMenuScreen(ActionListener s) {
		super(MessageStrings.getMessage("menu.tab"), 3);
		previousScreen = s;

		// Bit 4 enables the card entry, bit 3 enables the two account entries unless the app runs
		// in SMS mode, and bit 5 enables the periodic search entry.
		final boolean cardIsNeeded =
			IbanUtils.isBitSet(4, Config.getCurrentProfile().flags);
		final boolean accountIsNeeded =
			!Config.isSmsMode() && IbanUtils.isBitSet(3, Config.getCurrentProfile().flags);
		final boolean usePeriodicFilter =
			IbanUtils.isBitSet(5, Config.getCurrentProfile().flags);

		String[] value;
		// Counts entries to size the array. The account bit adds two because it contributes both
		// the date and filter items, so with all flags set there are four.
		int handler = 0;
		if (cardIsNeeded) handler += 1;
		if (accountIsNeeded) handler += 2;
		if (usePeriodicFilter) handler += 1;

		value = new String[handler];
		handler = 0;
		if (cardIsNeeded)
			value[handler++] = MessageStrings.getMessage("menu.tab.num");
		if (accountIsNeeded)
			value[handler++] = MessageStrings.getMessage("menu.tab.date");
		if (accountIsNeeded)
			value[handler++] = MessageStrings.getMessage("menu.tab.filter");
		if (usePeriodicFilter)
			value[handler++] = MessageStrings.getMessage("menu.specific");

		for (int i = 0; i < value.length; i++) {
			appendItem(value[i], null, StyleRegistry.STYLE_MENU);
		}

		setLabel(Commands.selectCommand);
		addCommand2(Commands.backCommand);

		// The constructor displays the screen itself, so callers only need to create it.
		SepahMIDlet.getInstance().showScreen(this);
	}

	////////////////////////////////////////////////////////////////////////
	@Override
	public final void handleCommand(MenuCommand command) {

		if (command == Commands.selectCommand) {
			// Items are matched by their localized text, so each comparison must use the same
			// message key as the constructor. The final else branch serves the periodic search
			// entry.
			String selectedItem = getItemText(getSelectedIndex());

			if (selectedItem.equals(MessageStrings.getMessage("menu.tab.num"))) {
				CreditTabNumberScreen form = new CreditTabNumberScreen(this, "04");
				SepahMIDlet.getInstance().showScreen(form);
			}
			else if (selectedItem.equals(MessageStrings.getMessage("menu.tab.date"))) {
				DateRangeForm nextScreen = new DateRangeForm(this, "03");
				SepahMIDlet.getInstance().showScreen(nextScreen);
			}
			else if (selectedItem.equals(MessageStrings.getMessage("menu.tab.filter"))) {
				FilterScreen form = new FilterScreen(this);
				SepahMIDlet.getInstance().showScreen(form);
			}
			else {
				TransactionSearchForm nextScreen = new TransactionSearchForm(this);
				SepahMIDlet.getInstance().showScreen(nextScreen);
			}
		}
		else if (command == Commands.noCommand) {
			// noCommand re-shows this screen; every other command except select, such as back,
			// returns to the screen passed in.
			SepahMIDlet.getInstance().showScreen(this);
		}
		else {
			ActionListener s = previousScreen;
			SepahMIDlet.getInstance().showScreen(s);
		}
	}
}
