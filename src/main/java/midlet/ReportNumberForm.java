/*
 * Asks how many report entries to fetch and starts a paged report for payment (type 1) or billing
 * (type 2) logs. On continue it builds the string "size#flag#flag#", where the two flags come from
 * the report options in setting 11. It then creates a ReportPagerScreen with code "31" for
 * payments or "69" otherwise. The same options object is passed to LogSettingsForm and read again
 * when the user continues. In SMS mode the size is fixed at 4 and the field is not shown.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class ReportNumberForm extends BaseScreen3
{
    private String title = null;
    private ReceiptRecord options;
    private InputTextField sizeField;
    private ActionListener backScreen; // the screen displayed before this form (back screen)
    private byte reportType;
    
    public ReportNumberForm(ActionListener backScreen, byte reportType)
    {
        super(null);
        options = new ReceiptRecord(Config.getSetting(11));
        sizeField = new InputTextField(MessageStrings.getString("label.size"), null, 2, 2,
                StyleRegistry.STYLE_FIELD);
        
        this.backScreen = backScreen;
        this.reportType = reportType;
        
        // A reportType other than 1 or 2 leaves the title null, and the pager then receives the
        // code "69".
        if(reportType == 1)  // 1: payment log, 2: billing log
            title = MessageStrings.getString("menu.report.pay.num");
        else if(reportType == 2)
            title = MessageStrings.getString("menu.report.bill.num");

        setTitle(title);
        // In SMS mode the field is never added to the form, so the user cannot change its fixed
        // value of "4"; otherwise it defaults to "9" and can be edited.
        if(Config.isSmsMode())
        {
            addText(MessageStrings.getString("body.transactionNumber") + "\n", StyleRegistry.STYLE_TEXT);
            sizeField.applyConstraints(131072);
            sizeField.setText("4");
        }
        else
        {
            sizeField.setText("9");
            addItem(sizeField);
        }
        addCommand2(Commands.settingOfReportCommand);
        addCommand2(Commands.continueCommand);
        addCommand2(Commands.backCommand);
    }
    
    /**
     * Returns null only for the settings command. For every other command it returns a list, which
     * is empty when the size is acceptable.
     */
    @Override
    public final Vector validate(MenuCommand command)
    {
        Vector errors = null;
        
        if(command == Commands.settingOfReportCommand)  // opening the report settings needs
            return null;                                // no error checking
        
        errors = new Vector();
        // An empty field is reported as missing. Otherwise any text that reduces to "0" after
        // stripping leading zeros is rejected as invalid.
        if(sizeField.getTextLength() == 0)
            errors.addElement(MessageStrings.getMessage("error.isRequired",
                    MessageStrings.getString("param.size")));
        else if(ChequeBookInfo.stripLeadingZeros(sizeField.getDisplayText()).equals("0"))
            errors.addElement(MessageStrings.getMessage("error.invalid", MessageStrings.getString("param.size")));
        
        return errors;
    }
    
    @Override
    public final void handleCommand2(MenuCommand command, ActionListener screen)
    {
        if(command == Commands.continueCommand)
        {
            StringBuffer buf = new StringBuffer();
            // For example, size 9 with option name "yes" and value "no" produces "9#1#0#".
            buf.append(sizeField.getDisplayText()).append('#');
            buf.append("yes".equals(options.getName()) ? "1" : "0").append('#');
            buf.append("yes".equals(options.getValue()) ? "1" : "0").append('#');
            new ReportPagerScreen(this, title, reportType == 1 ? "31" : "69", buf.toString());
        }
        else if(command == Commands.settingOfReportCommand)
        {
            LogSettingsForm screen2 = new LogSettingsForm(this, options);
            SepahMIDlet.getInstance().showScreen(screen2);
        }
        else  // command == Commands.backCommand
        {
            // The parameter is reassigned only so the back screen can be shown; the caller's
            // reference is unaffected.
            screen = backScreen;
            SepahMIDlet.getInstance().showScreen(screen);
        }
    }
}
