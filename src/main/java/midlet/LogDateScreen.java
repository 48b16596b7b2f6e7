/*
 * Asks for a from date and a to date and checks the pair with DateRangeValidator. The continue
 * command loads the log entries for those dates into a LogListScreen; any other command returns to
 * the parent screen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class LogDateScreen extends BaseScreen3
{
	private DateField fromDateField;
	private DateField toDateField;
	private ActionListener parent;

	
	public LogDateScreen(final ActionListener parent)
	{
		super(MessageStrings.get("menu.log.date"));

		fromDateField = new DateField(MessageStrings.get("label.fromDate"), (byte) 1, StyleRegistry.dateFieldStyle);
		toDateField = new DateField(MessageStrings.get("label.toDate"), (byte) 1, StyleRegistry.dateFieldStyle);

		this.parent = parent;

		addItem(fromDateField.getForm());
		addItem(toDateField.getForm());

		addCommand(Commands.continueCommand);
		addCommand(Commands.backCommand);

		setItemListener((ItemChangeListener) this);
		setListener((CommandListener2) this);	
	}


	@Override
	public final void onItemChanged(final Item item)
	{
		super.onItemChanged(item);
	}


	/**
	 * Returns whatever DateRangeValidator.validate reports for the two fields.
	 */
	@Override
	public final Vector validate(MenuCommand menuCommand)
	{
		return DateRangeValidator.validate(fromDateField, toDateField);
	}


	@Override
	public final void handleCommand2(MenuCommand menuCommand, ActionListener device)
	{
		if (menuCommand == Commands.continueCommand)
		{
			// Both dates go to LogEntry.loadByTwoKeys, and the list screen gets this screen as its
			// parent.
			LogEntry[] entries = LogEntry.loadByTwoKeys(fromDateField.getDate(), toDateField.getDate());
			final LogListScreen logListScreen = new LogListScreen(this, MessageStrings.get("menu.log.date"), entries);
			SepahMIDlet.getInstance().showScreen(logListScreen);
		}
		else
		{
			ActionListener screen = parent;
			SepahMIDlet.getInstance().showScreen(screen);
		}
	}
}
