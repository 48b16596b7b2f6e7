package midlet;

import ravi.sepah.SepahMIDlet;

/**
 * Custom transactions: one row per filter condition built in FilterEditScreen. From here the
 * conditions are added, edited, deleted, saved or loaded, and sent through QueryForm as a
 * statement query ("03", the service bit that also enables this entry).
 */
public final class FilterScreen extends ErrorHandlingScreen {

	private ActionListener parent;
	private FilterEditScreen filterList;
	/**
	 * The FilterEditScreen key of each row, so a row index is always a key index.
	 */
	private String[] keys = new String[0];

	public FilterScreen(ActionListener parent) {
		super(MessageStrings.getMessage("menu.tab.filter"), 3);
		this.parent = parent;
		filterList = new FilterEditScreen(this);

		setLabel(Commands.selectCommand);
		addCommand(Commands.newFilterCommand);
		addCommand(Commands.deleteFilterCommand);
		addCommand(Commands.continueCommand);
		addCommand(Commands.saveFilterCommand);
		addCommand(Commands.filtersListCommand);
		addCommand(Commands.backCommand);
	}

	public final FilterEditScreen getFilterList() {
		return filterList;
	}

	public final void addFilter(String description, String key) {
		appendItem(description, null, StyleRegistry.listItemStyle);
		String[] tmp = new String[keys.length + 1];
		System.arraycopy(keys, 0, tmp, 0, keys.length);
		tmp[keys.length] = key;
		keys = tmp;
	}

	/**
	 * Replaces the selected row, the one FilterEditScreen was opened on.
	 */
	public final void updateFilter(String description, String key) {
		getItem(getSelectedIndex()).setText(description);
		keys[getSelectedIndex()] = key;
	}

	public final void removeCurrentFilter() {
		int index = getSelectedIndex();
		removeItem(index);
		String[] tmp = new String[keys.length - 1];
		System.arraycopy(keys, 0, tmp, 0, index);
		System.arraycopy(keys, index + 1, tmp, index, tmp.length - index);
		keys = tmp;
	}

	public final void resetFilters() {
		clear();
		keys = new String[0];
	}

	/**
	 * Titles the list with a loaded saved filter's name.
	 */
	public final void showScreen(String title, PropertyBag style) {
		setTitle(title);
		applyStyle(style);
	}

	static void showScreen(FilterScreen x) {
		SepahMIDlet.getInstance().showScreen(x);
	}

	static void showParentScreen(FilterScreen x) {
		SepahMIDlet.getInstance().showScreen(x.parent);
	}

	@Override
	public final void handleCommand(MenuCommand command) {
		if (command == Commands.newFilterCommand) {
			filterList.loadFilter(null);
			SepahMIDlet.getInstance().showScreen(filterList);
		}
		else if (command == Commands.selectCommand) {
			filterList.loadFilter(keys[getSelectedIndex()]);
			SepahMIDlet.getInstance().showScreen(filterList);
		}
		else if (command == Commands.deleteFilterCommand) {
			if (keys.length == 0) {
				Dialogs.showInfo(null, MessageStrings.getMessage("body.noFilterYet"), this);
				return;
			}
			Dialogs.showConfirm(null, MessageStrings.getWithParamKey("body.confirm", "param.removeFilter"),
					new ConfirmListener(this, keys[getSelectedIndex()]));
		}
		else if (command == Commands.continueCommand) {
			// The report options of setting 11 follow the conditions, as in the other statements.
			ReceiptRecord options = Config.getSetting(11);
			StringBuffer suffix = new StringBuffer();
			suffix.append("yes".equals(options.getName()) ? "1" : "0").append("#");
			suffix.append("yes".equals(options.getValue()) ? "1" : "0").append("#");
			QueryForm form = new QueryForm(this, "", filterList.getFilterRows(), suffix.toString(), "03");
			SepahMIDlet.getInstance().showScreen(form);
		}
		else if (command == Commands.saveFilterCommand) {
			if (keys.length == 0) {
				Dialogs.showInfo(null, MessageStrings.getMessage("body.noFilterYet"), this);
				return;
			}
			// -1 means the store already holds its five filters.
			int filterNo = Config.submitJobs(filterList.getFilterRows());
			if (filterNo == -1)
				Dialogs.showInfo(null, MessageStrings.formatMessage("info.maximumFilters", "5"), this);
			else
				Dialogs.showSuccess(null, MessageStrings.formatMessage("message.successSaveFilter",
						MessageStrings.getMessage("list.filterNo") + filterNo), this);
		}
		else if (command == Commands.filtersListCommand) {
			FilterRecord[] filters = Config.getSortedItems();
			if (filters == null) {
				Dialogs.showInfo(null, MessageStrings.getMessage("info.noFilter"), this);
				return;
			}
			FilterListScreen listScreen = new FilterListScreen(this, filterList, filters);
			SepahMIDlet.getInstance().showScreen(listScreen);
		}
		else {
			SepahMIDlet.getInstance().showScreen(parent);
		}
	}
}
