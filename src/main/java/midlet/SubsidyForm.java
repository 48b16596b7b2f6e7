package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class SubsidyForm
  extends BaseForm2
{
  private SubsidyOption[] options;
  private boolean withNationalCode;
  private ChoiceField subsidyChoice;
  private ChoiceField accountTypeChoice;
  private FormField branchField;
  private FormField nationalField;
  private FormField transNoField;
  private Screen parentScreen;
  private FormField accountField;
  
  public SubsidyForm(Screen parentScreen, boolean withNationalCode)
  {
    super(Messages.getMessage("menu.subsidy.list"));
    options = OptionBuilder.loadAccounts(new String[] {
        "00",
        "06",
        "02"
    });
    this.withNationalCode = false;
    subsidyChoice = new ChoiceField(Messages.getMessage("label.subsidyAccount"), 4, Constants.CHOICE_STYLE);
    accountTypeChoice = new ChoiceField(Messages.getMessage("label.accountType"), 4, Constants.CHOICE_STYLE);
    branchField = new FormField(Messages.getMessage("label.branchCode"), null, 4, 2, Constants.FIELD_STYLE);
    nationalField = new FormField(Messages.getMessage("label.nationalCode"), null, 10, 2, Constants.FIELD_STYLE);
    transNoField = new FormField(Messages.getMessage("label.transNo"), null, 2, 2, Constants.FIELD_STYLE);
    int choiceIndex = 0;
    this.parentScreen = parentScreen;
    this.withNationalCode = withNationalCode;
    accountField = new AccountField(Messages.getMessage("label.accountNumber"), null, 19, 2, Constants.FIELD_STYLE);
    subsidyChoice.append(Messages.getMessage("popup.userInput"), null);
    for (int i = 0; i < options.length; i++)
    {
      subsidyChoice.append(options[i].getDisplayValue(), null);
      if ((this.withNationalCode) && (options[i].index == Session.getCurrentProfile().account.index))
      {
        choiceIndex = i + 1;
      }
    }
    subsidyChoice.setSelected(choiceIndex, true);
    accountTypeChoice.append(Messages.getMessage("popup.intensive"), null);
    accountTypeChoice.append(Messages.getMessage("popup.notIntensive"), null);
    if (Session.isSmsMode())
    {
      addText(Messages.getMessage("body.transactionNumber") + "\n", Constants.TEXT_STYLE);
      transNoField.applyConstraints(131072);
      transNoField.setText("4");
    }
    if (choiceIndex == 0)
    {
      addItem(accountTypeChoice);
      addItem(accountField);
      addItem(nationalField);
    }
    if (!Session.isSmsMode())
    {
      transNoField.setText("9");
      addItem(transNoField);
    }
    addCommand(Commands.continueCommand);
    addCommand(Commands.backCommand);
  }
  
  @Override
  public final void onItemChanged(ItemEvent item)
  {
    super.onItemChanged(item);
    
    int j = Session.isSmsMode() ? 1 : 0;
    if (item == subsidyChoice)
    {
      if (subsidyChoice.getSelectedIndex() == 0)
      {
        if (getItem(j + 1) == accountTypeChoice) {
          return;
        }
        accountTypeChoice.setSelected(0, true);
        if (Session.getBearerType() == SepahMIDlet.alternateBearer) {
          insert(j + 1, accountTypeChoice, Constants.ALT_CHOICE_STYLE);
        } else {
          insert(j + 1, accountTypeChoice, Constants.CHOICE_STYLE);
        }
        accountField.setText("");
        accountField.applyConstraints(2);
        if (getItem(j + 2) != accountField) {
          if (Session.getBearerType() == SepahMIDlet.alternateBearer) {
            insert(j + 2, accountField, Constants.ALT_FIELD_STYLE);
          } else {
            insert(j + 2, accountField, Constants.FIELD_STYLE);
          }
        }
        if (withNationalCode) {
          if (Session.getBearerType() == SepahMIDlet.alternateBearer) {
            insert(j + 3, nationalField, Constants.ALT_FIELD_STYLE);
          } else {
            insert(j + 3, nationalField, Constants.FIELD_STYLE);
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
      if ((accountTypeChoice.getSelectedIndex() == 0) && (getItem(j + 3) == branchField))
      {
        deleteItem(j + 3);
      }
      else if ((accountTypeChoice.getSelectedIndex() == 1) && (getItem(j + 3) != branchField)) {
        if (Session.getBearerType() == SepahMIDlet.alternateBearer) {
          insert(j + 3, branchField, Constants.ALT_FIELD_STYLE);
        } else {
          insert(j + 3, branchField, Constants.FIELD_STYLE);
        }
      }
    }
  }
  
  @Override
  public final Vector validate(Command2 command)
  {
    Vector errors = new Vector();
    if (subsidyChoice.getSelectedIndex() == 0)
    {
      if (accountField.getLength() == 0) {
        errors.addElement(Messages.formatMessage(
          "error.isRequired", 
          Messages.getMessage("param.number")));
      } else if (accountField.getLength() < 4) {
        errors.addElement(Messages.formatMessage(
          "error.invalid", 
          Messages.getMessage("param.number")));
      }
      if ((accountTypeChoice.getSelectedIndex() == 1) && (branchField.getTextLength() == 0)) {
        errors.addElement(Messages.formatMessage(
          "error.isRequired", 
          Messages.getMessage("param.branchCode")));
      }
      if (nationalField.getTextLength() == 0) {
        errors.addElement(Messages.formatMessage(
          "error.isRequired", 
          Messages.getMessage("param.nationalCode")));
      }
    }
    else if ((!withNationalCode) && (nationalField.getTextLength() == 0))
    {
      errors.addElement(Messages.formatMessage(
        "error.isRequired", 
        Messages.getMessage("param.nationalCode")));
    }
    if (transNoField.getTextLength() == 0) {
      errors.addElement(Messages.formatMessage(
        "error.isRequired", 
        Messages.getMessage("param.size")));
    } else if (ErrorReporter.stripLeadingZeros(transNoField.getDisplayText()).equals("0")) {
      errors.addElement(Messages.formatMessage(
        "error.invalid", 
        Messages.getMessage("param.size")));
    }
    return errors;
  }
  
  @Override
  public final void handleCommand2(Command2 c, Screen form)
  {
    if (c == Commands.continueCommand)
    {
      SubsidyOption selectedOption;
      if (subsidyChoice.getSelectedIndex() == 0)
      {
        selectedOption = new SubsidyOption();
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
      StringBuffer payload = new StringBuffer();
      payload.append(nationalField.getTextLength() == 0 ? "0" : nationalField.getDisplayText());
      payload.append("#");
      payload.append(selectedOption.kind);
      payload.append("#");
      payload.append(selectedOption.formatNumber());
      payload.append("#");
      payload.append(transNoField.getDisplayText());
      payload.append("#");
      new Connection2(parentScreen, payload.toString());
    }
    else
    {
      Screen parent = parentScreen;
      SepahMIDlet.getInstance().showScreen(parent);
    }
  }
}
