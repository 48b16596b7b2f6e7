/*
 * Lets the user add, edit and delete transaction filters. Each filter is a FilterCode row held in
 * filterRows, and every change is reported to the owning FilterScreen as a display text plus an
 * encoded "code#key" string. Choosing a filter type in filterTypeChoice makes rebuildInputField
 * swap in the matching input items, whose item indexes are tracked in indexesOld. loadFilter must
 * run before the screen is used: given null it sets add mode, and given an encoded string it sets
 * selectedCode, finds editingIndex and restores the widgets for update mode. handleCommand2 then
 * checks for duplicates through isDuplicate, writes the row with createFilterRow and encodeFilter,
 * and returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

////////////////////////////////////////////////////////////////////////////////
public final class FilterEditScreen extends BaseScreen3 {

/**
 * Lists filterTypes by name. Its selected position indexes filterTypes, whose index field is the
 * numeric filter code that every other method switches on.
 */
private ChoiceGroup filterTypeChoice;
private ChoiceGroup operatorChoice;
/**
 * Position 0 is the manual-entry option and position k is payee userValues[k-1], an offset that
 * onItemChanged relies on.
 */
private ChoiceGroup userInputChoice;
private ChoiceGroup descChoice;
private ChoiceGroup gateChoice;

// item indexes added for the current filter type, removed on rebuild
private int[] indexesOld = null;
/**
 * Text field built by the last rebuildInputField for a typed filter type. Types 6 and 11 create
 * none and leave the previous field in place.
 */
private InputTextField inputItem;
/**
 * Filter code parsed from the encoded string of the last loadFilter or removeFilter call. -1 means
 * no saved filter, which hasEditingIndex reads as add mode.
 */
private int selectedCode;

/**
 * The key is the operator stored in a row and in the encoded string. The value is the localized
 * label shown in operatorChoice, and loadFilter matches rows back against it.
 */
private StringPair[] operators = {
	new StringPair(this, "=",  MessageStrings.getMessage("popup.operator.equal")),
	new StringPair(this, "!=", MessageStrings.getMessage("popup.operator.notEqual")),
	new StringPair(this, ">",  MessageStrings.getMessage("popup.operator.greater")),
	new StringPair(this, ">=", MessageStrings.getMessage("popup.operator.greaterEqual")),
	new StringPair(this, "<",  MessageStrings.getMessage("popup.operator.smaller")),
	new StringPair(this, "<=", MessageStrings.getMessage("popup.operator.smallerEqual"))
};

private IndexedName[] filterTypes = {
	new IndexedName(this, 0, MessageStrings.getMessage("popup.filterCode.oppAccNum")),
	new IndexedName(this, 2, MessageStrings.getMessage("popup.filterCode.settelAmount")),
	new IndexedName(this, 3, MessageStrings.getMessage("popup.filterCode.receivedAmount")),

	new IndexedName(this, 6, MessageStrings.getMessage("popup.filterCode.tabDescription")),
	new IndexedName(this, 8, MessageStrings.getMessage("popup.filterCode.trackingId")),
	new IndexedName(this, 9, MessageStrings.getMessage("popup.filterCode.name")),
	new IndexedName(this, 11, MessageStrings.getMessage("popup.filterCode.gateWayName")),
	new IndexedName(this, 18, MessageStrings.getMessage("popup.filterCode.agentCode")),
	new IndexedName(this, 23,
					MessageStrings.getMessage("popup.filterCode.oppCardNum"))
};

/**
 * Column 0 is the gate code stored as the row value and column 1 is the label shown in gateChoice.
 * Both share positions with the selector.
 */
private String[][] gateCodes = {
	{"02", MessageStrings.getMessage("gate.02")},
	{"03", MessageStrings.getMessage("gate.03")},
	{"05", MessageStrings.getMessage("gate.05")},
	{"59", MessageStrings.getMessage("gate.59")},
	{"10", MessageStrings.getMessage("gate.10")},
	{"06", MessageStrings.getMessage("gate.06")},
	{"91", MessageStrings.getMessage("gate.91")},
	{"90", MessageStrings.getMessage("gate.90")},
	{"14", MessageStrings.getMessage("gate.14")},
	{"07",
	 MessageStrings.getMessage("gate.07")}
};

/**
 * Saved payees for the current profile's account, offered as ready-made entries for the opposite
 * account number filter.
 */
private Payee[] userValues =
	PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(),
						   new byte[] {
	3, 4
});

/**
 * Description codes offered for filter type 6. descChoice positions map one to one onto this
 * array, and the stored row value is the code as decimal text.
 */
private final int[] descCodes = {
	18, 28, 29, 20, 31, 40, 43, 44, 45, 48, 50, 87, 88, 90
};

/**
 * Rows for all filters of the parent screen. The field is null when empty, and each add grows it
 * by copying into an array one slot longer.
 */
private FilterCode[] filterRows = null;
private FilterScreen parentScreen;
private String amountText = null;
private String textValue = null;
/**
 * Position in filterRows of the row being updated, found by loadFilter. It is kept across calls
 * and is not reset when add mode starts.
 */
private int editingIndex = -1;
////////////////////////////////////////////////////////////////////////////////
/**
 * @param parentForm FilterScreen
 */
public FilterEditScreen(FilterScreen parentForm) {
	super(MessageStrings.getMessage("label.managementFilter"));

	this.parentScreen = parentForm;

	// Each selector is built once here and reused. Only filterTypeChoice is added now; the others
	// are attached by rebuildInputField when their filter type is chosen.
	filterTypeChoice = new ChoiceGroup(null,
									   4,
									   StyleRegistry.STYLE_CHOICE);
	for (int i = 0; i < filterTypes.length; i++) {
		filterTypeChoice.append(filterTypes[i].name, (Image) null);
	}
	filterTypeChoice.setSelected(0, true);
	addItem(filterTypeChoice);

	operatorChoice = new ChoiceGroup(null,
									 4,
									 StyleRegistry.STYLE_CHOICE);
	for (int i = 0; i < operators.length; i++) {
		operatorChoice.append(operators[i].value, (Image) null);
	}
	operatorChoice.setSelected(0, true);

	userInputChoice = new ChoiceGroup(null,
									  4,
									  StyleRegistry.STYLE_CHOICE);
	// The manual-entry label goes first, so payee positions are offset by one.
	userInputChoice.append(
		MessageStrings.getMessage("popup.userInput"), (Image) null);
	for (int i = 0; i < userValues.length; i++) {
		userInputChoice.append(userValues[i].date, (Image) null);
	}
	userInputChoice.setSelected(0, true);

	gateChoice = new ChoiceGroup(null,
								 4,
								 StyleRegistry.STYLE_CHOICE);
	for (int i = 0; i < gateCodes.length; i++) {
		gateChoice.append(gateCodes[i][1], (Image) null);
	}

	descChoice = new ChoiceGroup(null,
								 4,
								 StyleRegistry.STYLE_CHOICE);
	for (int i = 0; i < descCodes.length; i++) {
		// Message keys are "desc." plus the code padded to two digits, so 18 gives "desc.18" and a
		// code such as 5 would give "desc.05".
		StringBuffer sb = new StringBuffer("desc.");
		if (descCodes[i] < 10)
			sb.append("0").append(descCodes[i]);
		else
			sb.append(descCodes[i]);

		descChoice.append(MessageStrings.getMessage(sb.toString()), (Image) null);
	}
	descChoice.setSelected(0, true);

	// The screen is its own command and item listener, so handleCommand2 and onItemChanged receive
	// its events.
	addCommand2(Commands.backCommand);
	setListener(this);
	setItemListener(this);
}

/**
 * Grows indexesOld by one, copying the old entries, so rebuildInputField can later remove exactly
 * the items it added.
 */
private void addToIndexes(int index) {
	if (indexesOld == null)
		indexesOld = new int[0];
	int[] tmp = new int[indexesOld.length + 1];
	System.arraycopy(indexesOld, 0, tmp, 0, indexesOld.length);
	tmp[tmp.length - 1] = index;
	indexesOld = tmp;
}

static IndexedName[] getFilterTypes(FilterEditScreen f) {
	return f.filterTypes;
}

static StringPair[] getOperators(FilterEditScreen f) {
	return f.operators;
}

/**
 * Splits an encoded filter such as "2#>=" on '#'. The first part becomes selectedCode. For amount
 * types 2 and 3 the second part is the operator, kept in amountText; for types 6 and 11 it is the
 * description or gate code, kept in textValue. Other types set only selectedCode, and null input
 * sets it to -1. A non-numeric first part makes Integer.parseInt throw.
 */
private void parseSavedFilter(String encoded) {
	if (encoded == null) {
		selectedCode = -1;
	}
	else {
		String[] splittedName = ChequeBookInfo.splitText(encoded, "#");
		selectedCode = Integer.parseInt(splittedName[0]);

		switch (selectedCode) {
			case 2:
			case 3:
				amountText = splittedName[1];
				break;

			case 6:
			case 11:
				textValue = splittedName[1];
				break;

			default:
				break;
		}
	}
}

/**
 * @param element int
 * @return boolean
 */
private boolean isDuplicate(int element) {
	// Decides whether the current widget selection would repeat an existing row. Amount types
	// compare operator keys, type 6 compares description codes and type 11 compares gate codes,
	// skipping the row at editingIndex in update mode. For example, an existing type 3 row with
	// ">=" blocks another ">=" but allows ">".
	boolean result;

	switch (element) {
		case 2:
		case 3:
		case 6:
		case 11:

			String desc = descCodes[descChoice.getSelectedIndex()] + "";
			String gate = gateCodes[gateChoice.getSelectedIndex()][0];
			String operator = operators[operatorChoice.getSelectedIndex()].key;

			result = false;
			for (int i = 0; i < filterRows.length; i++) {
				if (filterRows[i].type == element) {
					if (element == 2 || element == 3) {
						if (filterRows[i].getKey().equals(operator)) {
							if (hasEditingIndex() &&
								i == editingIndex)
								continue;

							result = true;
							break;
						}
					}
					else if (element == 6) {
						if (filterRows[i].getValue().equals(desc)) {
							if ( (hasEditingIndex()) &&
								 i == editingIndex)
								continue;

							result = true;
							break;
						}
					}
					else {
						if (filterRows[i].getValue().equals(gate)) {
							if ( (hasEditingIndex()) &&
								 i == editingIndex)
								continue;

							result = true;
							break;
						}
					}
				}
			}
			break;
		// Other types are limited to one row. handleCommand2 calls this only after finding a row
		// of the same type, so in add mode the answer is true, while in update mode it is false
		// because that row is the one being edited.
		default:
			result = false;
			if (!hasEditingIndex())
				result = true;
			break;
	}

	return result;
}

private void rebuildInputField() {
	if (indexesOld != null && indexesOld.length != 0) {
		// Removes the previous type's items from the highest index down, so each deletion leaves
		// the lower recorded indexes pointing at the same items.
		for (int i = indexesOld.length - 1; i >= 0; i--) {
			deleteItem(indexesOld[i]);
		}
		indexesOld = null;
	}

	final int selectedFilterType = filterTypeChoice.getSelectedIndex();
	final int code = filterTypes[selectedFilterType].index;

	// A blank spacer string comes first and is tracked like the other items, so it is removed on
	// the next rebuild.
	addToIndexes(addString(" "));

	// Opposite account number: the payee selector is reset to manual entry to match the new empty
	// field.
	if (code == 0) {
		userInputChoice.setSelected(0, true);
		addToIndexes(addItem(userInputChoice));

		// The bearer type picks the alternate style set here and in each branch below; sizes and
		// constraints are the same for both.
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			inputItem = new MaskedTextField(null,
											null,
											24,
											2,
											StyleRegistry.STYLE_INPUT_ALT);
		}
		else {
			inputItem = new MaskedTextField(null,
											null,
											24,
											2,
											StyleRegistry.STYLE_INPUT);
		}
		addToIndexes(addItem(inputItem));
	}
	else if (code == 3 || code == 2) {
		// Amount types show the operator selector and a threshold field limited to 15 characters.
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			addToIndexes(append2(operatorChoice,
									  StyleRegistry.STYLE_CHOICE_ALT));
			inputItem = new MaskedTextField(MessageStrings.getMessage(
				"lable.amountThreshold"), "", 15, 2,
				StyleRegistry.
				STYLE_INPUT_ALT);
		}
		else {
			addToIndexes(append2(operatorChoice,
									  StyleRegistry.STYLE_CHOICE));
			inputItem = new MaskedTextField(MessageStrings.getMessage(
				"lable.amountThreshold"), "", 15, 2,
				StyleRegistry.
				STYLE_INPUT);
		}
		addToIndexes(addItem(inputItem));
	}
	else if (code == 6) {
		// Description and gate types use only their selector. The stored value comes from the
		// selected position, not from inputItem.
		if (Config.getBearerType() == SepahMIDlet.flagOne)
			addToIndexes(append2(descChoice,
										  StyleRegistry.STYLE_CHOICE_ALT));
		else
			addToIndexes(append2(descChoice,
										  StyleRegistry.STYLE_CHOICE));

	}
	else if (code == 8) {
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			inputItem = new MaskedTextField(null, null, 10, 2,
											StyleRegistry.STYLE_INPUT_ALT);
		}
		else {
			inputItem = new MaskedTextField(null, null, 10, 2,
											StyleRegistry.STYLE_INPUT);
		}
		addToIndexes(addItem(inputItem));
	}
	else if (code == 9) {
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			inputItem = new MaskedTextField(null,
											null,
											12,
											2097152,
											true,
											StyleRegistry.STYLE_INPUT_ALT);
		}
		else {
			inputItem = new MaskedTextField(null,
											null,
											12,
											2097152,
											true,
											StyleRegistry.STYLE_INPUT);
		}
		addToIndexes(addItem(inputItem));
	}
	else if (code == 11) {
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			addToIndexes(append2(gateChoice,
										  StyleRegistry.STYLE_CHOICE_ALT));
		}
		else {
			addToIndexes(append2(gateChoice,
										  StyleRegistry.STYLE_CHOICE));
		}
	}
	else if (code == 18) {
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			inputItem = new MaskedTextField(null, null, 4, 2,
											StyleRegistry.STYLE_INPUT_ALT);
		}
		else {
			inputItem = new MaskedTextField(null, null, 4, 2,
											StyleRegistry.STYLE_INPUT);
		}
		addToIndexes(addItem(inputItem));
	}
	else if (code == 23) { //Opposit card number
		if (Config.getBearerType() == SepahMIDlet.flagOne) {
			inputItem = new MaskedTextField(null, null, 19, 2,
											StyleRegistry.STYLE_INPUT_ALT);
		}
		else {
			inputItem = new MaskedTextField(null, null, 19, 2,
											StyleRegistry.STYLE_INPUT);
		}
		addToIndexes(addItem(inputItem));
	}
}

/**
 * @return String
 */
private String encodeFilter() {
	// Builds the key the parent screen stores for the selected filter: the filter code, then '#',
	// then the operator key for types 2 and 3, the description code for 6 or the gate code for 11,
	// and nothing for other types. For example, type 11 with the first gate gives "11#02" and type
	// 9 gives "9#". parseSavedFilter reads the same format back.
	int filterTypeIndex = filterTypeChoice.getSelectedIndex();
	int selectedFilterType = filterTypes[filterTypeIndex].index;
	int operatorIndex = operatorChoice.getSelectedIndex();
	String selectedOperator = operators[operatorIndex].key;
	String desc = descCodes[descChoice.getSelectedIndex()] + "";
	String gate = gateCodes[gateChoice.getSelectedIndex()][0];

	StringBuffer sb = new StringBuffer();
	sb.append(selectedFilterType).append("#");

	switch (selectedFilterType) {
		case 2:
		case 3:
			sb.append(selectedOperator);
			break;

		case 6:
			sb.append(desc);
			break;

		case 11:
			sb.append(gate);
			break;

		default:
			break;
	}
	return sb.toString();
}

/**
 * @return FilterCode
 */
private FilterCode createFilterRow() {
	// Builds a row from the widgets. The value is the description or gate code for types 6 and 11
	// and the typed text otherwise. The operator key is always taken from operatorChoice, even for
	// types that do not show it, and the operator name is left empty.
	int filterTypeIndex = filterTypeChoice.getSelectedIndex();
	int selectedFilterType = filterTypes[filterTypeIndex].index;

	int operatorIndex = operatorChoice.getSelectedIndex();
	String value;
	if (selectedFilterType == 6)
		value = descCodes[descChoice.getSelectedIndex()] + "";
	else if (selectedFilterType == 11)
		value = gateCodes[gateChoice.getSelectedIndex()][0];
	else
		value = inputItem.getText();

	return new FilterCode(this, selectedFilterType, operators[operatorIndex].
						  key, "", value);
}

private void appendFilterRow() {
	FilterCode[] tmp;
	// Starts a one-slot array when there are no rows, otherwise copies the rows into an array one
	// longer. The new row goes last, which is where handleCommand2 reads it.
	if (filterRows == null || filterRows.length == 0) {
		tmp = new FilterCode[1];
	}
	else {
		tmp = new FilterCode[filterRows.length + 1];
		System.arraycopy(filterRows, 0, tmp, 0, filterRows.length);
	}
	tmp[tmp.length - 1] = createFilterRow();
	filterRows = tmp;
}

/**
 * Update mode is signalled by selectedCode, not by editingIndex.
 */
private boolean hasEditingIndex() {
	return selectedCode != -1;
}

/**
 * @param filterType int
 * @param operatorKey String
 * @param operatorName String
 * @param value String
 */
public final void addFilter(int filterType, String operatorKey,
							String operatorName, String value) {

	// Appends a row from supplied values without reading the widgets, then tells the parent
	// screen.
	FilterCode[] tmp;
	if (filterRows == null) {
		tmp = new FilterCode[1];
	}
	else {
		tmp = new FilterCode[filterRows.length + 1];
		System.arraycopy(filterRows, 0, tmp, 0, filterRows.length);
	}
	tmp[tmp.length - 1] = new FilterCode(this, filterType, operatorKey,
										 operatorName, value);
	filterRows = tmp;

	// Reuses operatorKey as the encoded suffix: the value for types 6 and 11, the operator for 2
	// and 3, and empty for the rest. This gives strings such as "6#18" or "8#", in the same format
	// encodeFilter produces.
	if (filterType == 6 ||
		filterType == 11)
		operatorKey = value;
	else if ( (filterType != 2) &&
			 (filterType != 3))
		operatorKey = "";

	parentScreen.addFilter(filterRows[filterRows.length - 1].describe(),
						   filterType + "#" + operatorKey);
}

/**
 * @param encoded String
 */
public final void loadFilter(String encoded) {
	int i;
	parseSavedFilter(encoded);
	// Update mode selects the saved type, locates its row, rebuilds the inputs for that type, then
	// restores the row's values into them.
	if (selectedCode != -1) {
		for (i = 0; i < filterTypes.length; i++) {
			if (filterTypes[i].index == selectedCode) {
				filterTypeChoice.setSelected(i, true);
				break;
			}
		}

		// Rows are matched by operator key for amount types, by value for types 6 and 11, and by
		// the first row of the type for all others; removeFilter uses the same rules. filterRows
		// must hold at least one row here.
		for (i = 0; i < filterRows.length; i++) {
			if (filterRows[i].type == selectedCode) {
				if ( (selectedCode == 2) || (selectedCode == 3)) {
					if (filterRows[i].getKey().equals(amountText)) {
						editingIndex = i;
						break;
					}
				}
				else if (selectedCode == 6) {
					if (filterRows[i].getValue().equals(textValue)) {
						editingIndex = i;
						break;
					}
				}
				else if (selectedCode == 11) {
					if (filterRows[i].getValue().equals(textValue)) {
						editingIndex = i;
						break;
					}
				}
				else {
					editingIndex = i;
					break;
				}
			}
		}

		rebuildInputField();

		// This runs after rebuildInputField, so the restored selection or text lands on the items
		// now attached.
		if (filterRows[editingIndex].type == 6) {
			for (i = 0; i < descCodes.length; i++) {
				// Stored description values are decimal text, so they are parsed before being
				// compared with descCodes.
				if (Integer.parseInt(filterRows[editingIndex].getValue()) ==
					(descCodes[i])) {
					descChoice.setSelected(i, true);
					break;
				}
			}
		}
		else if (filterRows[editingIndex].type == 11) {
			for (i = 0; i < gateCodes.length; i++) {
				if (filterRows[editingIndex].getValue().equals(gateCodes[i][0])) {
					gateChoice.setSelected(i, true);
					break;
				}
			}
		}
		else {
			inputItem.setText(filterRows[editingIndex].getValue());
			for (i = 0; i < operators.length; i++) {
				// The row is matched by its operator label, so the comparison uses the value
				// column of operators rather than the key.
				if (filterRows[editingIndex].lookupKeyName().equals(operators[i].
					value)) {
					operatorChoice.setSelected(i, true);
					break;
				}
			}
		}

		// Swaps the add command for update, so handleCommand2 replaces the row at editingIndex.
		removeCommand(Commands.addCommand);
		addCommand2(Commands.updateFilterCommand);
	}
	else {
		// Add mode starts on the first filter type with its inputs already built.
		filterTypeChoice.setSelected(0, true);
		removeCommand(Commands.updateFilterCommand);
		addCommand2(Commands.addCommand);
		rebuildInputField();
	}
}

///////////////////////////////////////////////////////////////////////////
@Override
public final void onItemChanged(Item item) {

	if (item == filterTypeChoice) {
		rebuildInputField();
	}
	else if (item == userInputChoice) {
		// Manual entry clears the field. Choosing a payee fills it with that payee's number and
		// applies different constraints.
		if (userInputChoice.getSelectedIndex() == 0) {
			inputItem.setText("");
			inputItem.applyConstraints(2);
		}
		else {

			Payee account = userValues[userInputChoice.
				getSelectedIndex() - 1];
			inputItem.setText(account.getDisplayNumber());
			inputItem.applyConstraints(131072);

		}
	}
}

///////////////////////////////////////////////////////////////////////////
/**
 * @param cmd MenuCommand
 * @return Vector
 */
@Override
public final Vector validate(MenuCommand cmd) {
	Vector errors = new Vector();

	final int selectedFilterType = filterTypeChoice.getSelectedIndex();
	final int code = filterTypes[selectedFilterType].index;

// check mandatory fields
	if (inputItem.getText().equals("")) {
		if ( (code == 2) ||
			(code == 3)) {
			errors.addElement(
				MessageStrings.getMessage
				("error.isRequired",
				 "param.amountThreshold"));
		}
		else if (code == 8) {
			errors.addElement(
				MessageStrings.getMessage
				("error.isRequired",
				 "popup.filterCode.trackingId"));
		}
		else if (code == 9) {
			errors.addElement(
				MessageStrings.getMessage
				("error.isRequired",
				 "popup.filterCode.name"));
		}
		else if (code == 0) {
			errors.addElement(
				MessageStrings.getMessage
				("error.isRequired",
				 "popup.filterCode.oppAccNum"));
		}
		else if (code == 18) {
			errors.addElement(
				MessageStrings.getMessage
				("error.isRequired",
				 "popup.filterCode.agentCode"));
		}
		else if (code == 23) {
			errors.addElement(
				MessageStrings.getMessage
				("error.isRequired",
				 "popup.filterCode.oppCardNum"));
		}

	}
	else if (code == 8) {
	}
	else if (code == 9) {
		// Minimum lengths are 2 for a name, 4 for an opposite account number or agent code, and 16
		// for a card number. A tracking id only needs to be non-empty.
		if (inputItem.getText().length() < 2) {
			errors.addElement(
				MessageStrings.getMessage
				("error.invalid",
				 "popup.filterCode.name"));
		}
	}
	else if (code == 0) {
		if (inputItem.getText().length() < 4) {
			errors.addElement(
				MessageStrings.getMessage
				("error.invalid",
				 "popup.filterCode.oppAccNum"));
		}
	}
	else if (code == 18) {
		if (inputItem.getText().length() < 4) {
			errors.addElement(
				MessageStrings.getMessage
				("error.invalid",
				 "popup.filterCode.agentCode"));
		}
	}
	else if (code == 23) {
		if (inputItem.getText().length() < 16) {
			errors.addElement(
				MessageStrings.getMessage
				("error.invalid",
				 "popup.filterCode.oppCardNum"));
		}
	}

	return errors;
}

/**
 * @param cmd MenuCommand
 * @param s Screen
 */
@Override
public final void handleCommand2(MenuCommand cmd, ActionListener s) {
	// When adding, a type with no row yet is always accepted. Otherwise isDuplicate decides, so
	// amount types admit one row per operator, types 6 and 11 one row per value, and all other
	// types a single row.
	if (cmd == Commands.addCommand) {
		int indexOfNewFilter = filterTypes[filterTypeChoice.getSelectedIndex()].
			index;
		boolean duplicated = false;
		if (filterRows != null && filterRows.length != 0) {
			for (int i = 0; i < filterRows.length; i++) {
				if (filterRows[i].type == indexOfNewFilter) {
					duplicated = true;
					break;
				}
			}
		}

		// The new row is appended before the parent is told, because its description is read from
		// the last slot.
		if (!duplicated) {
			appendFilterRow();

			parentScreen.addFilter(
				filterRows[filterRows.length - 1].describe(), encodeFilter()
				);
		}
		else if (isDuplicate(
			filterTypes[filterTypeChoice.getSelectedIndex()].index)) {
			Vector errors = new Vector();
			errors.addElement(MessageStrings.formatMessage(
				"error.duplicated", MessageStrings.getMessage(
					"param.filterType")));
			showLines(errors);
			return;
		}
		else {
			appendFilterRow();

			parentScreen.addFilter(
				filterRows[filterRows.length - 1].describe(), encodeFilter()
				);
		}

	}
	else if (cmd == Commands.updateFilterCommand) {
		// Update re-checks for duplicates while skipping the edited row, then replaces that row in
		// place and sends the parent the new text and key.
		if (isDuplicate(
			filterTypes[filterTypeChoice.getSelectedIndex()].index)) {
			Vector errors = new Vector();
			errors.addElement(MessageStrings.formatMessage(
				"error.duplicated", MessageStrings.getMessage(
					"param.filterType")));
			showLines(errors);
			return;
		}

		filterRows[editingIndex] = createFilterRow();
		parentScreen.updateFilter(filterRows[editingIndex].describe(),
								  encodeFilter());
	}
	// Reached after a successful add or update and for any other command such as back. An error
	// above returns early and keeps this screen shown.
	FilterScreen filterScreen = parentScreen;
	SepahMIDlet.getInstance().showScreen(filterScreen);
}

public final void showScreen(String title) {

	parentScreen.showScreen(title, StyleRegistry.STYLE_MENU);
}

/**
 * @param encoded String
 */
public final void removeFilter(String encoded) {
	// Removes the row named by an encoded filter. A single remaining row is dropped without
	// comparing. Otherwise the result has one slot fewer, so the encoded filter is expected to
	// match exactly one row.
	parseSavedFilter(encoded);

	if (filterRows.length == 1) {
		filterRows = null;
	}
	else {

		FilterCode[] records2 = new FilterCode[filterRows.length - 1];

		for (int i = 0, j = 0; i < filterRows.length; i++) {
			if (selectedCode == filterRows[i].type) {
				if ( (selectedCode == 3) || (selectedCode == 2)) {
					if (!filterRows[i].getKey().equals(amountText)) {

						records2[j++] = filterRows[i];

					}
				}
				else if (selectedCode == 6) {
					if (!filterRows[i].getValue().equals(textValue)) {

						records2[j++] = filterRows[i];

					}

				}
				else if (selectedCode == 11) {
					if (!filterRows[i].getValue().equals(textValue)) {

						records2[j++] = filterRows[i];

					}
				}
				else if (selectedCode == filterRows[i].type) {
					// Rows of the other types are skipped outright, since those types hold one row
					// each.
					continue;
				}

			}
			else
				records2[j++] = filterRows[i];

		}
		filterRows = records2;

	}
}

/**
 * Returns the field itself, which is null when there are no rows.
 */
public final FilterCode[] getFilterRows() {
	return filterRows;
}

public final void clearFilters() {
	// Clears the parent's list first, then the local rows, so both start empty.
	parentScreen.resetFilters();
	filterRows = null;
}
}
