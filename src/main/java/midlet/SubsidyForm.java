/*
 * Form for requesting a subsidy list. The user picks a saved account of kind "00", "06" or "02",
 * or the first "user input" entry, which shows account type, account number and national code
 * fields, plus a branch code for the second account type. onItemChanged inserts and removes those
 * items at positions shifted by one in SMS mode, where an intro text comes first. validate
 * collects error messages. The continue command builds a '#'-separated payload and opens
 * SubsidyListScreen; any other command returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class SubsidyForm
  extends BaseScreen3
{
  private CardNumber[] options;
  private boolean withNationalCode;
  private ChoiceGroup subsidyChoice;
  private ChoiceGroup accountTypeChoice;
  private InputTextField branchField;
  private InputTextField nationalField;
  private InputTextField transNoField;
  private ActionListener parentScreen;
  private InputTextField accountField;
  
  public SubsidyForm(ActionListener parentScreen, boolean withNationalCode)
  {
    super(MessageStrings.getMessage("menu.subsidy.list"));
    options = AccountStore.loadAccounts(new String[] {
        "00",
        "06",
        "02"
    });
    this.withNationalCode = false;
    subsidyChoice = new ChoiceGroup(MessageStrings.getMessage("label.subsidyAccount"), 4, StyleRegistry.CHOICE_STYLE);
    accountTypeChoice = new ChoiceGroup(MessageStrings.getMessage("label.accountType"), 4, StyleRegistry.CHOICE_STYLE);
    branchField = new InputTextField(MessageStrings.getMessage("label.branchCode"), null, 4, 2, StyleRegistry.FIELD_STYLE);
    nationalField = new InputTextField(MessageStrings.getMessage("label.nationalCode"), null, 10, 2, StyleRegistry.FIELD_STYLE);
    transNoField = new InputTextField(MessageStrings.getMessage("label.transNo"), null, 2, 2, StyleRegistry.FIELD_STYLE);
    int choiceIndex = 0;
    this.parentScreen = parentScreen;
    // Replaces the false set above, before the option loop reads it.
    this.withNationalCode = withNationalCode;
    accountField = new MaskedTextField(MessageStrings.getMessage("label.accountNumber"), null, 19, 2, StyleRegistry.FIELD_STYLE);
    subsidyChoice.append(MessageStrings.getMessage("popup.userInput"), null);
    for (int i = 0; i < options.length; i++)
    {
      subsidyChoice.append(options[i].getDisplayValue(), null);
      // Preselects the saved account that matches the current profile, but only when
      // withNationalCode is set. The index is i + 1 because entry 0 is the user-input choice.
      if ((this.withNationalCode) && (options[i].index == Config.getCurrentProfile().account.index))
      {
        choiceIndex = i + 1;
      }
    }
    subsidyChoice.setSelected(choiceIndex, true);
    accountTypeChoice.append(MessageStrings.getMessage("popup.intensive"), null);
    accountTypeChoice.append(MessageStrings.getMessage("popup.notIntensive"), null);
    // In SMS mode the transaction number field is preset to "4" and never added to the form, yet
    // validate and the payload still read it.
    if (Config.isSmsMode())
    {
      addText(MessageStrings.getMessage("body.transactionNumber") + "\n", StyleRegistry.TEXT_STYLE);
      transNoField.applyConstraints(131072);
      transNoField.setText("4");
    }
    addItem(subsidyChoice);
    // Manual-entry fields are shown only when no saved account was preselected.
    if (choiceIndex == 0)
    {
      addItem(accountTypeChoice);
      addItem(accountField);
      addItem(nationalField);
    }
    if (!Config.isSmsMode())
    {
      transNoField.setText("9");
      addItem(transNoField);
    }
    addCommand(Commands.continueCommand);
    addCommand(Commands.backCommand);
  }
  
  @Override
  public final void onItemChanged(Item item)
  {
    super.onItemChanged(item);
    
    // j is the index of subsidyChoice. The items that follow sit at j + 1 (type), j + 2 (account)
    // and j + 3 (national or branch code).
    int j = Config.isSmsMode() ? 1 : 0;
    if (item == subsidyChoice)
    {
      if (subsidyChoice.getSelectedIndex() == 0)
      {
        // The manual fields are already shown, so nothing is inserted twice.
        if (getItem(j + 1) == accountTypeChoice) {
          return;
        }
        // Resets to the first account type, so the branch field is not needed.
        accountTypeChoice.setSelected(0, true);
        if (Config.getBearerType() == SepahMIDlet.alternateBearer) {
          insert(j + 1, accountTypeChoice, StyleRegistry.ALT_CHOICE_STYLE);
        } else {
          insert(j + 1, accountTypeChoice, StyleRegistry.CHOICE_STYLE);
        }
        accountField.setText("");
        accountField.applyConstraints(2);
        if (getItem(j + 2) != accountField) {
          if (Config.getBearerType() == SepahMIDlet.alternateBearer) {
            insert(j + 2, accountField, StyleRegistry.ALT_FIELD_STYLE);
          } else {
            insert(j + 2, accountField, StyleRegistry.FIELD_STYLE);
          }
        }
        if (withNationalCode) {
          if (Config.getBearerType() == SepahMIDlet.alternateBearer) {
            insert(j + 3, nationalField, StyleRegistry.ALT_FIELD_STYLE);
          } else {
            insert(j + 3, nationalField, StyleRegistry.FIELD_STYLE);
          }
        }
      }
      else if (getItem(j + 1) == accountTypeChoice)
      {
        if (getItem(j + 2) == accountField) {
          deleteItem(j + 2);
        }
        if (getItem(j + 2) == branchField) {
          deleteItem(j + 2);
        }
        if ((getItem(j + 2) == nationalField) && (withNationalCode))
        {
          nationalField.setText("");
          deleteItem(j + 2);
        }
        deleteItem(j + 1);
      }
    }
    else if (item == accountTypeChoice)
    {
      // The branch field goes at j + 3, ahead of the national field, only for the second account
      // type, and is removed when the first type is chosen again.
      if ((accountTypeChoice.getSelectedIndex() == 0) && (getItem(j + 3) == branchField))
      {
        deleteItem(j + 3);
      }
      else if ((accountTypeChoice.getSelectedIndex() == 1) && (getItem(j + 3) != branchField)) {
        if (Config.getBearerType() == SepahMIDlet.alternateBearer) {
          insert(j + 3, branchField, StyleRegistry.ALT_FIELD_STYLE);
        } else {
          insert(j + 3, branchField, StyleRegistry.FIELD_STYLE);
        }
      }
    }
  }
  
  @Override
  public final Vector validate(MenuCommand command)
  {
    Vector errors = new Vector();
    // Manual entry needs an account number of at least 4 characters, a branch code for the second
    // type, and a national code. With a saved account, the national code is required only when
    // withNationalCode is false.
    if (subsidyChoice.getSelectedIndex() == 0)
    {
      if (accountField.getLength() == 0) {
        errors.addElement(MessageStrings.formatMessage(
          "error.isRequired", 
          MessageStrings.getMessage("param.number")));
      } else if (accountField.getLength() < 4) {
        errors.addElement(MessageStrings.formatMessage(
          "error.invalid", 
          MessageStrings.getMessage("param.number")));
      }
      if ((accountTypeChoice.getSelectedIndex() == 1) && (branchField.getTextLength() == 0)) {
        errors.addElement(MessageStrings.formatMessage(
          "error.isRequired", 
          MessageStrings.getMessage("param.branchCode")));
      }
      if (nationalField.getTextLength() == 0) {
        errors.addElement(MessageStrings.formatMessage(
          "error.isRequired", 
          MessageStrings.getMessage("param.nationalCode")));
      }
    }
    else if ((!withNationalCode) && (nationalField.getTextLength() == 0))
    {
      errors.addElement(MessageStrings.formatMessage(
        "error.isRequired", 
        MessageStrings.getMessage("param.nationalCode")));
    }
    if (transNoField.getTextLength() == 0) {
      errors.addElement(MessageStrings.formatMessage(
        "error.isRequired", 
        MessageStrings.getMessage("param.size")));
    } else if (ChequeBookInfo.stripLeadingZeros(transNoField.getDisplayText()).equals("0")) {
      errors.addElement(MessageStrings.formatMessage(
        "error.invalid", 
        MessageStrings.getMessage("param.size")));
    }
    return errors;
  }
  
  @Override
  public final void handleCommand2(MenuCommand c, ActionListener form)
  {
    if (c == Commands.continueCommand)
    {
      CardNumber selectedOption;
      if (subsidyChoice.getSelectedIndex() == 0)
      {
        // A manual account gets kind "00" for the first type, or "02" with the branch code stored
        // as bank for the second.
        selectedOption = new CardNumber();
        selectedOption.number = accountField.getText();
        if (accountTypeChoice.getSelectedIndex() == 0) {
          selectedOption.setKind(selectedOption.number, "00");
        } else {
          selectedOption.setKind(selectedOption.number, "02");
          selectedOption.bank = branchField.getDisplayText();
        }
      }
      else
      {
        selectedOption = options[(subsidyChoice.getSelectedIndex() - 1)];
      }
      // Example: national code "0012345678", kind "00", number N and transaction number "9" give
      // "0012345678#00#N#9#". An empty national code is sent as "0".
      StringBuffer payload = new StringBuffer();
      payload.append(nationalField.getTextLength() == 0 ? "0" : nationalField.getDisplayText());
      payload.append("#");
      payload.append(selectedOption.kind);
      payload.append("#");
      payload.append(selectedOption.formatNumber());
      payload.append("#");
      payload.append(transNoField.getDisplayText());
      payload.append("#");
      new SubsidyListScreen(parentScreen, payload.toString());
    }
    else
    {
      ActionListener parent = parentScreen;
      SepahMIDlet.getInstance().showScreen(parent);
    }
  }
}
