/*
 * Shows one row per FilterRecord, labelled by getFilterLabel, and maps menu commands onto the
 * parent screen and the FilterEditScreen it fills. Selecting a row copies that record's JobItems
 * into the edit screen and returns to the parent. The delete command opens a confirmation whose
 * answer comes back through the final branch of handleCommand.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

/**
 * Lists the saved filters and lets the user apply or delete them.
 * 
 */
public final class FilterListScreen extends ErrorHandlingScreen
{
	private ActionListener parent;
	private FilterEditScreen filterTarget;
	private FilterRecord[] filters;


	public FilterListScreen(final ActionListener parent, final FilterEditScreen filterTarget, final FilterRecord[] filters)
	{
		super(MessageStrings.get("menu.filterList"), 3);
		this.parent = parent;
		this.filterTarget = filterTarget;
		this.filters = filters;
		reloadFilters();

		addCommand(Commands.backCommand);
		addCommand(Commands.deleteCommand);
		setLabel(Commands.selectCommand);

		setListener((CommandListener2) this);
	}


	private void reloadFilters()
	{
		// Clears first so that a reload after a deletion doesn't leave old rows above the new
		// ones.
		clear();

		for (byte number = 0; number < filters.length; ++number)
			appendItem(filters[number].getFilterLabel(), null, StyleRegistry.listItemStyle);
	}


	@Override
	public final void handleCommand(final MenuCommand menuCommand)
	{
		if (menuCommand == Commands.backCommand)
		{
			ActionListener screen = parent;
			SepahMIDlet.getInstance().showScreen(screen);
		}
		else if (menuCommand == Commands.deleteCommand)
		{
			final String body = MessageStrings.getWithParamKey("body.confirm", "param.removeFilter");
			Dialogs.showConfirm(null, body, this);
		}
		else if (menuCommand == Commands.selectCommand)
		{
			// Existing filters are cleared before the saved ones are re-added, so the edit screen
			// holds only this record's conditions.
			filterTarget.clearFilters();
			filterTarget.showScreen(filters[getSelectedIndex()].getFilterLabel());
			final JobItem[] list = filters[getSelectedIndex()].getFilters();

			for (int number = 0; number < list.length; ++number)
				filterTarget.addFilter(list[number].getName(), list[number].getCondition(), list[number].getValue(), list[number].getType());

			parent.removeCommand(Commands.saveFilterCommand);
			ActionListener mainScreen = parent;
			SepahMIDlet.getInstance().showScreen(mainScreen);
		}
		else
		{
			if (menuCommand == Commands.yesCommand)
			{
				Config.applyMode(filters[getSelectedIndex()].getSize());
				// The array is replaced from Config.getSortedItems. A null result means nothing is
				// left, so the parent is shown instead of this list.
				filters = Config.getSortedItems();

				removeItem(getSelectedIndex());

				if (filters == null)
				{
					ActionListener screen = parent;
					SepahMIDlet.getInstance().showScreen(screen);
					return;
				}

				reloadFilters();
			}

			ActionListener filterList = this;
			SepahMIDlet.getInstance().showScreen(filterList);
		}
	}
}
