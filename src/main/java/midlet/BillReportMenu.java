/*
 * Lists the bill report options and opens the form for the chosen one, or returns to the parent on
 * any other command. In SMS mode the date-range option is left out, and reportMode shifts the
 * selected index by one so both layouts share one switch.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class BillReportMenu extends ErrorHandlingScreen {

    /**
     * Offset added to the selected index: 0 with all four options, 1 when the date option is
     * missing.
     */
    private int reportMode = 0;
    private ActionListener parentScreen;

    public BillReportMenu(ActionListener parent) {
        super(MessageStrings.getString("menu.bill.report"), 3);
        parentScreen = parent;
        
        String[] labels;
        
        if (Config.isSmsMode()) {
            reportMode = 1;
            labels = new String[] {
                    MessageStrings.getString("menu.report.bill.num"),
                    MessageStrings.getString("menu.report.bill.id"),
                    MessageStrings.getString("menu.report.bill.state")
            };
        }
        else {
            labels = new String[] {
                    MessageStrings.getString("menu.report.bill.date"),
                    MessageStrings.getString("menu.report.bill.num"),
                    MessageStrings.getString("menu.report.bill.id"),
                    MessageStrings.getString("menu.report.bill.state")
            };
        }
        for (int i = 0; i < labels.length; i++) {
            appendItem(labels[i], null, StyleRegistry.itemStyle);
        }

        setLabel(Commands.selectCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final void handleCommand(MenuCommand command) {
        if (command == Commands.selectCommand) {
            ActionListener next;
            // Example: in SMS mode the first entry (bill number) is index 0, plus 1 gives case 1,
            // ReportNumberForm. That is the same form as the second entry outside SMS mode.
            switch (reportMode + getSelectedIndex()) {
            case 0:
                next = new DateRangeForm2(this, (byte) 2);
                break;
            case 1:
                next = new ReportNumberForm(this, (byte) 2);
                break;
            case 2:
                next = new BillReportScreen(this);
                break;
            case 3:
                next = new BillStateForm(this);
                break;
            default:
                return;
            }
            SepahMIDlet.getInstance().showScreen(next);
        }
        else {
            ActionListener parent = parentScreen;
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }
}
