/*
 * Collects a from and a to cheque serial for type code 83, 85 or 87 and hands them to a
 * ReportPager as a '#'-delimited string. The constructor sets the title from the type code and
 * adds both fields. For the continue command only, validate reports each empty field separately,
 * so both errors can appear together. handleCommand2 joins the two serials with the two yes/no
 * flags of setting 11, opens LogSettingsForm on that same options object, or returns to the parent
 * screen for any other command.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import ravi.sepah.SepahMIDlet;

public final class ChequeSerialForm extends BaseScreen3 {
    private String title = null;
    private String typeCode;
    private ActionListener parentScreen;

    private ReceiptRecord options = new ReceiptRecord(Config.getSetting(11));

    // Widgets
    private InputTextField fromField = new InputTextField(MessageStrings.getString("label.fromSerial"), null, 10, TextField.NUMERIC, StyleRegistry.numericStyle);
    private InputTextField toField = new InputTextField(MessageStrings.getString("label.toSerial"), null, 10, TextField.NUMERIC, StyleRegistry.numericStyle);

    public ChequeSerialForm(ActionListener parentScreen, String typeCode) {
        super(null);

        this.parentScreen = parentScreen;
        this.typeCode = typeCode;

        // For any other type code title stays null.
        if ("83".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.received.serial");
        else if ("85".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.missed.serial");
        else if ("87".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.returned.serial");

        setTitle(title);

        addItem(fromField);
        addItem(toField);

        // Install commands
        addCommand(Commands.settingOfReportCommand);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    public final Vector validate(MenuCommand command) {
        Vector errors = new Vector();

        if (command == Commands.continueCommand) {
            // The two checks are independent and nothing compares from with to, so from 500 and to
            // 100 passes validation.
            if (fromField.getTextLength() == 0)
                errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.getString("param.fromSerial")));

            if (toField.getTextLength() == 0)
                errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.getString("param.toSerial")));
        }

        return errors;
    }

    public final void handleCommand2(MenuCommand command, ActionListener sender) {
        if (command == Commands.continueCommand) {
            StringBuffer reportParams = new StringBuffer();
            // Example: from 100 and to 150, with only the first option "yes", give "100#150#1#0#".
            reportParams.append(fromField.getDisplayText()).append("#");
            reportParams.append(toField.getDisplayText()).append("#");
            reportParams.append("yes".equals(options.getName()) ? "1" : "0").append("#");
            reportParams.append("yes".equals(options.getValue()) ? "1" : "0").append("#");
            new ReportPager(this, title, typeCode, reportParams.toString());
        } else if (command == Commands.settingOfReportCommand) {
            LogSettingsForm form = new LogSettingsForm(this, options);
            SepahMIDlet.getInstance().showScreen(form);
        } else
            SepahMIDlet.getInstance().showScreen(parentScreen);
    }
}
