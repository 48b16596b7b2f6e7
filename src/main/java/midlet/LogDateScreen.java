package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Asks for a from/to date pair and then lists the log entries between them.
 */
public final class LogDateScreen extends FormScreen
{
	private DateField fromDateField;
	private DateField toDateField;
	private Screen parent;

	
	public LogDateScreen(final Screen parent)
	{
		super(MessageStrings.get("menu.log.date"));

		fromDateField = new DateField(MessageStrings.get("label.fromDate"), (byte) 1, StyleRegistry.dateFieldStyle);
		toDateField = new DateField(MessageStrings.get("label.toDate"), (byte) 1, StyleRegistry.dateFieldStyle);

		this.parent = parent;

		appendItem(fromDateField.getForm());
		appendItem(toDateField.getForm());

		addMenuCommand(Commands.continueCommand);
		addMenuCommand(Commands.backCommand);

		setItemChangeListener((ItemChangeListener) this);
		setCommandListener((MenuCommandListener) this);	
	}


	@Override
	public final void onItemChanged(final Item item)
	{
		super.onItemChanged(item);
	}


	/**
	 * Returns whatever Validator.checkDateRange reports for the two fields.
	 */
	@Override
	public final Vector validate(MenuCommand menuCommand)
	{
		return Validator.checkDateRange(fromDateField, toDateField);
	}


	@Override
	public final void performCommand(MenuCommand menuCommand, Screen device)
	{
		if (menuCommand == Commands.continueCommand)
		{
			LogEntry[] entries = LogEntry.loadByTwoKeys(fromDateField.getDate(), toDateField.getDate());
			// This screen is passed as the list's parent so the list can come back here.
			final LogListScreen logListScreen = new LogListScreen(this, MessageStrings.get("menu.log.date"), entries);
			SepahMIDlet.getInstance().showScreen(logListScreen);
		}
		else
		{
			Screen screen = parent;
			SepahMIDlet.getInstance().showScreen(screen);
		}
	}
}
