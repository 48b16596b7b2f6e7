/*
 * Asks for a from and to date for a pay or bill report, checks them with DateRangeValidator and,
 * on continue, passes a '#'-separated request to a new ReportPagerScreen. The settings command
 * opens LogSettingsForm on the shared saveOptions record, and back returns to the screen given at
 * construction.
 */
package midlet;

import java.util.Date;
import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Prompt for date range for bill or pay reports.
 *
 *
 */
public final class DateRangeForm2 extends BaseScreen3 {

    private ReceiptRecord saveOptions;
    private DateField fromDate;
    private String title = null;
    private DateField toDate;
    private ActionListener returnScreen;
    private byte reportType;

    public DateRangeForm2(ActionListener returnScreen, byte reportType) {
        super(null);
        // Holds the two report options that LogSettingsForm edits; their name and value later
        // become the two 1/0 flags of the request.
        this.saveOptions = new ReceiptRecord(Config.getSetting(11));
        this.fromDate = new DateField(MessageStrings.get("label.fromDate"), (byte) 1, StyleRegistry.dateFieldStyle);
        this.toDate = new DateField(MessageStrings.get("label.toDate"), (byte) 1, StyleRegistry.dateFieldStyle);
        this.returnScreen = returnScreen;
        this.reportType = reportType;
        // Type 1 selects the pay title and later the request code 30; any other value selects the
        // bill title and code 68.
        if (reportType == 1) {
            title = MessageStrings.get("menu.report.pay.date");
        } else {
            title = MessageStrings.get("menu.report.bill.date");
        }
        super.setTitle2(title);

        this.addItem(this.fromDate.getForm());
        this.addItem(this.toDate.getForm());
        // Both fields start on the current year and month, but only the to-date also gets today's
        // day, so the from-day is left for the user to fill in.
        JalaliDate today = Cheque.toJulianDayNumber(new Date(Stopwatch.getElapsed()));
        this.fromDate.setYear(today.getYear() + "");
        this.fromDate.setMonth(today.getMonth() + "");
        this.toDate.setYear(today.getYear() + "");
        this.toDate.setMonth(today.getMonth() + "");
        this.toDate.setDay(today.getDay() + "");

        this.addCommand(Commands.settingOfReportCommand);
        this.addCommand(Commands.continueCommand);
        this.addCommand(Commands.backCommand);
    }

    @Override
    public final void onItemChanged(Item item) {
        super.onItemChanged(item);
    }

    @Override
    public final Vector validate(MenuCommand command) {
        // The settings command needs no valid dates, so it returns null and skips the range check.
        return command == Commands.settingOfReportCommand ? null : DateRangeValidator.validate(this.fromDate, this.toDate);
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener current) {
        if (command == Commands.continueCommand) {
            // Request layout is from#to#nameFlag#valueFlag#, where each flag is 1 when the option
            // equals yes and 0 otherwise; for example, a yes name and any other value end in
            // #1#0#.
            StringBuffer buffer = new StringBuffer();
            buffer.append(this.fromDate.getDate())
                    .append("#").append(this.toDate.getDate())
                    .append("#").append("yes".equals(this.saveOptions.getName()) ? "1" : "0")
                    .append("#").append("yes".equals(this.saveOptions.getValue()) ? "1" : "0")
                    .append("#");
            new ReportPagerScreen(this, title,
                    this.reportType == 1 ? "30" : "68", buffer.toString());
        } else if (command == Commands.settingOfReportCommand) {
            ActionListener settings = new LogSettingsForm(this, this.saveOptions);
            SepahMIDlet.getInstance().showScreen(settings);
        } else {
            ActionListener back = this.returnScreen;
            SepahMIDlet.getInstance().showScreen(back);
        }

    }
}
