/*
 * Builds a dated cheque report. The type code picks the title, and validate checks the two dates
 * through DateRangeValidator. On continue, the dates and the two options are packed into a
 * #-separated string for ReportPager under that code. The options start from setting 11, and
 * LogSettingsForm edits the same record that is read here.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Asks for a from/to date pair and lists the cheques of that period: cheque books (37), received
 * (41), missed (42) or returned (43) cheques.
 */
public final class ChequeDateRangeForm extends BaseScreen3 {
    private String title = null;
    private String typeCode;
    private ActionListener parentScreen;

    private ReceiptRecord options = new ReceiptRecord(Config.getSetting(11));

    private DateField fromDate = new DateField(MessageStrings.getMessage("label.fromDate"), (byte) 1, StyleRegistry.DATE_STYLE);
    private DateField toDate = new DateField(MessageStrings.getMessage("label.toDate"), (byte) 1, StyleRegistry.DATE_STYLE);

    public ChequeDateRangeForm(ActionListener parentScreen, String typeCode) {
        super(null);

        this.parentScreen = parentScreen;
        this.typeCode = typeCode;

        // A code other than 37, 41, 42 or 43 leaves title null, so both the screen and the report
        // get no title.
        if ("37".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.book");
        else if ("41".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.received.date");
        else if ("42".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.missed.date");
        else if ("43".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.returned.date");

        setTitle(title);

        // The date fields are added through the items that getForm returns.
        addItem(fromDate.getForm());
        addItem(toDate.getForm());

        addCommand(Commands.settingOfReportCommand);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    public final Vector validate(MenuCommand command) {
        // Only continue is checked; settings and back pass with null.
        if (command == Commands.continueCommand)
            return DateRangeValidator.validate(fromDate, toDate);
        return null;
    }

    public final void handleCommand2(MenuCommand command, ActionListener sender) {
        if (command == Commands.continueCommand) {
            // from#to#nameFlag#valueFlag#
            StringBuffer reportParams = new StringBuffer();
            // Dates go in from-to order. For example, with the name option "yes" and the value
            // option "no", the string reads from#to#1#0#.
            reportParams.append(fromDate.getDate()).append("#").append(toDate.getDate()).append("#");
            reportParams.append("yes".equals(options.getName()) ? "1" : "0").append("#");
            reportParams.append("yes".equals(options.getValue()) ? "1" : "0").append("#");
            // The pager gets this form as its parent, along with the title and type code chosen in
            // the constructor.
            new ReportPager(this, title, typeCode, reportParams.toString());
        } else if (command == Commands.settingOfReportCommand) {
            LogSettingsForm form = new LogSettingsForm(this, options);
            SepahMIDlet.getInstance().showScreen(form);
        } else
            SepahMIDlet.getInstance().showScreen(parentScreen);
    }
}
