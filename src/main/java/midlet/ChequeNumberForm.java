/*
 * Collects the size of a cheque report for type code 84, 86 or 88 and starts a ReportPager with a
 * '#'-delimited parameter string. The constructor picks the title from the type code. It then
 * either adds the size field preset to 9, or, in SMS mode, adds a note and fixes the size at 4
 * without adding the field. validate rejects an empty or zero size, but only for the continue
 * command. handleCommand2 builds the parameters from the size and the two yes/no options of
 * setting 11, opens the options form, or returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import ravi.sepah.SepahMIDlet;

public final class ChequeNumberForm extends BaseScreen3 {
    private String title = null;
    private String typeCode;
    private ActionListener parentScreen;

    /**
     * The same object is handed to LogSettingsForm, so handleCommand2 reads whatever name and
     * value it holds when continue is chosen.
     */
    private ReceiptRecord options = new ReceiptRecord(Config.getSetting(11));

    // Widgets
    private InputTextField sizeField = new InputTextField(MessageStrings.getString("label.size"), null, 2, TextField.NUMERIC, StyleRegistry.numericStyle);

    public ChequeNumberForm(ActionListener parentScreen, String typeCode) {
        super(null);

        this.parentScreen = parentScreen;
        this.typeCode = typeCode;

        // Any other type code leaves title null, and both setTitle and ReportPager then receive
        // null.
        if ("84".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.received.num");
        else if ("86".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.missed.num");
        else if ("88".equals(typeCode))
            title = MessageStrings.getString("menu.cheque.returned.num");

        setTitle(title);

        if (Config.isSmsMode()) {
            addText(MessageStrings.getString("body.transactionNumber") + "\n", StyleRegistry.leftalertstyle);
            // In this branch the field is never added to the screen, so the user can't see or
            // change the fixed size of 4.
            sizeField.applyConstraints(TextField.UNEDITABLE);
            sizeField.setText("4");
        }
        else {
            sizeField.setText("9");
            addItem(sizeField);
        }

        // Install commands
        addCommand(Commands.settingOfReportCommand);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    public final Vector validate(MenuCommand command) {
        Vector errors = new Vector();

        if (command == Commands.continueCommand) {
            if (sizeField.getTextLength() == 0)
                errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.getString("param.size")));
            else if (ChequeBookInfo.stripLeadingZeros(sizeField.getDisplayText()).equals("0"))
                errors.addElement(MessageStrings.format("error.invalid", MessageStrings.getString("param.size")));
        }

        return errors;
    }

    public final void handleCommand2(MenuCommand command, ActionListener sender) {
        if (command == Commands.continueCommand) {
            StringBuffer reportParams = new StringBuffer();
            // Example: size 9 with both options "yes" gives "9#1#1#". Every field, the last
            // included, ends with '#'.
            reportParams.append(sizeField.getDisplayText()).append("#");
            reportParams.append("yes".equals(options.getName()) ? "1" : "0").append("#");
            reportParams.append("yes".equals(options.getValue()) ? "1" : "0").append("#");
            // The pager is created but not kept here; this form is passed to it as its owner
            // screen.
            new ReportPager(this, title, typeCode, reportParams.toString());
        } else if (command == Commands.settingOfReportCommand) {
            LogSettingsForm form = new LogSettingsForm(this, options);
            SepahMIDlet.getInstance().showScreen(form);
        } else
            SepahMIDlet.getInstance().showScreen(parentScreen);
    }
}
