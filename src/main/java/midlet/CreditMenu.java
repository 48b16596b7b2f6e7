/*
 * Credit menu with a date-range tab ("94" form) and a number tab ("95" screen), which shows itself
 * once built. In SMS mode only the number tab is listed.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class CreditMenu extends ErrorHandlingScreen {
	private ActionListener previousScreen;
	/**
	 * Added to the list index so that cases keep one meaning. In SMS mode the single row, index 0,
	 * maps to case 1, the number tab.
	 */
	private int tabOffset = 0;

	public CreditMenu(ActionListener previousScreen) {
		super(MessageStrings.getString("menu.credit"), 3);
		this.previousScreen = previousScreen;
		String[] tabs;
		if (Config.isSmsMode()) {
			this.tabOffset = 1;
			tabs = new String[] {
				MessageStrings.getString("menu.credit.tab.num")
			};
		} else {
			tabs = new String[] {
				MessageStrings.getString("menu.credit.tab.date"),
				MessageStrings.getString("menu.credit.tab.num")
			};
		}
		for (int i = 0; i < tabs.length; i++) {
			this.appendItem(tabs[i], null, StyleRegistry.listItemStyle);
		}
		this.setLabel(Commands.selectCommand);
		this.addCommand2(Commands.backCommand);

		SepahMIDlet.getInstance().showScreen(this);
	}

	@Override
	public final void handleCommand(MenuCommand command) {
		if (command == Commands.selectCommand) {
			switch (this.getSelectedIndex() + this.tabOffset) {
				case 0:
					DateRangeForm f = new DateRangeForm(this, "94");
					SepahMIDlet.getInstance().showScreen(f);
					break;
				case 1:
					CreditTabNumberScreen f2 = new CreditTabNumberScreen(this, "95");
					SepahMIDlet.getInstance().showScreen(f2);
					break;
			}
		} else {
			SepahMIDlet.getInstance().showScreen(this.previousScreen);
		}
	}

}
