/*
 * Collects a bill id and a pay id, checks them in validate and, on continue, packs them with the
 * two report options into a #-separated string for request type 67. That string goes to a
 * ReportPagerScreen. The options record starts from setting 11 and is handed to a LogSettingsForm.
 * This screen reads the same record when it builds the request.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Bill payment report by bill and pay ids (request "67").
 */
public final class BillReportScreen extends BaseScreen3 {
    private ActionListener parent;
    private String title = MessageStrings.getMessage("menu.report.bill.id");
    private ReceiptRecord options = new ReceiptRecord(Config.getSetting(11));
    private InputTextField billIdField;
    private InputTextField payIdField;

    public BillReportScreen(ActionListener screen) {
        super(MessageStrings.getMessage("menu.report.bill.id"));
        this.parent = screen;
        this.billIdField = new InputTextField(MessageStrings.getMessage("label.billId"), null, 13, 2, StyleRegistry.numericFieldStyle);
        this.payIdField = new InputTextField(MessageStrings.getMessage("label.payId"), null, 13, 2, StyleRegistry.numericFieldStyle);
        addItem(this.billIdField);
        addItem(this.payIdField);
        addCommand(Commands.settingOfReportCommand);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final Vector validate(MenuCommand menuCommand) {
        // The settings command needs no field checks, so null is returned instead of an error
        // list.
        if (menuCommand == Commands.settingOfReportCommand) {
            return null;
        }
        // Each field is checked on its own, so up to two messages can come back together; an empty
        // list means both fields passed.
        Vector vector = new Vector();
        String message = MessageStrings.getMessage("param.billId");
        if (this.billIdField.getDisplayText().length() == 0) {
            vector.addElement(MessageStrings.formatMessage("error.isRequired", message));
        } else if (ChequeBookInfo.stripLeadingZeros(this.billIdField.getDisplayText()).equals("0")) {
            vector.addElement(MessageStrings.formatMessage("error.invalid", message));
        }
        String message2 = MessageStrings.getMessage("param.payId");
        if (this.payIdField.getDisplayText().length() == 0) {
            vector.addElement(MessageStrings.formatMessage("error.isRequired", message2));
        } else if (ChequeBookInfo.stripLeadingZeros(this.payIdField.getDisplayText()).equals("0")) {
            vector.addElement(MessageStrings.formatMessage("error.invalid", message2));
        }
        return vector;
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener screen) {
        if (menuCommand == Commands.continueCommand) {
            // billId#payId#flag#flag#
            StringBuffer buf = new StringBuffer();
            buf.append(this.billIdField.getDisplayText()).append('#');
            buf.append(this.payIdField.getDisplayText()).append('#');
            // Each option becomes 1 only when it equals "yes" and 0 otherwise. For example, name
            // "yes" and value "no" end the string with 1#0#.
            buf.append("yes".equals(options.getName()) ? "1" : "0").append('#');
            buf.append("yes".equals(options.getValue()) ? "1" : "0").append('#');
            // The new pager gets this screen as its parent, and this screen does not keep it.
            new ReportPagerScreen(this, title, "67", buf.toString());
        } else if (menuCommand == Commands.settingOfReportCommand) {
            SepahMIDlet.getInstance().showScreen(new LogSettingsForm(this, options));
        } else {
            // Back and any other command return to the parent screen.
            SepahMIDlet.getInstance().showScreen(this.parent);
        }
    }
}
