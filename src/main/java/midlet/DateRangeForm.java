/*
 * Collects a from date and a to date, both full type 1 dates, and on continue opens
 * TransactionListForm with them and two yes/no report options packed into one string. Type "03"
 * gets a report settings command whose form edits the same options record.
 */
package midlet;

import java.util.Date;
import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class DateRangeForm extends BaseScreen3 {
  private ActionListener parentMenu;
  private String title = null;
  /**
   * Its name and value are read as the two report flags, and each "yes" gives "1".
   */
  private ReceiptRecord optionsField = new ReceiptRecord(Config.getSetting(11));

  private DateField fromDate = new DateField(MessageStrings.getMessage("label.fromDate"), (byte) 1, StyleRegistry.DATE_STYLE);

  private DateField toDate = new DateField(MessageStrings.getMessage("label.toDate"), (byte) 1, StyleRegistry.DATE_STYLE);

  private String type;

  public DateRangeForm(ActionListener parent, String aType)
  {
    super(null);
    this.parentMenu = parent;
    this.type = aType;

    if (aType.equals("03")) {
      this.title = MessageStrings.getMessage("menu.tab.date");
      addCommand(Commands.settingOfReportCommand);
    }
    else {
      this.title = MessageStrings.getMessage("menu.credit.tab.date");
    }setTitle(this.title);

    addItem(this.fromDate.getForm());
    addItem(this.toDate.getForm());

    // Both dates are prefilled with the year and month of this JalaliDate, but only the to date
    // gets the day, so the from day starts empty.
    JalaliDate date = Cheque.toJulianDayNumber(new Date(Stopwatch.getElapsed()));
    this.fromDate.setYear(date.getYear() + "");
    this.fromDate.setMonth(date.getMonth() + "");
    this.toDate.setYear(date.getYear() + "");
    this.toDate.setMonth(date.getMonth() + "");
    this.toDate.setDay(date.getDay() + "");

    addCommand(Commands.continueCommand);
    addCommand(Commands.backCommand);
  }

  @Override
  public final Vector validate(MenuCommand command) {
    Vector errors = DateRangeValidator.validate(this.fromDate, this.toDate);
    // For account kind "02" both dates must fall in the same year, compared on the first four
    // characters of YYYYMMDD, so 14011201 to 14020115 is rejected.
    if ((errors.size() == 0) && (Config.getCurrentProfile().account.kind.equals("02")))
    {
      if (!this.fromDate.getDate().substring(0, 4).equals(this.toDate.getDate().substring(0, 4))) {
        errors.addElement(MessageStrings.getMessage("error.datePeriodIsNotInOneYear"));
      }

    }

    return errors;
  }

  @Override
  public final void handleCommand2(MenuCommand cmd, ActionListener osLocal)
  {
    if (cmd == Commands.continueCommand) {
      StringBuffer bf = new StringBuffer();
      // The payload format is from#to#flag#flag#, for example "14020101#14020715#1#0#".
      bf.append(this.fromDate.getDate()).append("#").append(this.toDate.getDate()).append("#")
        .append("yes".equals(this.optionsField.getName()) ? "1" : "0")
        .append("#")
        .append("yes".equals(this.optionsField.getValue()) ? "1" : "0")
        .append("#");

      new TransactionListForm(this, this.title, this.type, bf.toString());
    }
    else if (cmd == Commands.settingOfReportCommand) {
      LogSettingsForm osTemp = new LogSettingsForm(this, this.optionsField);
      SepahMIDlet.getInstance().showScreen(osTemp);
    }
    else {
      osLocal = this.parentMenu;

      SepahMIDlet.getInstance().showScreen(osLocal);
    }
  }
}
