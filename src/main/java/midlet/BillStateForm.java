/*
 * A form that takes a bill id and a payment id, checks them, and asks the server whether that bill
 * has been paid. validate collects error messages for the two fields and then checks them
 * together; handleCommand2 joins the fields with "#" and sends request "70" with this form as the
 * receiver; process reads the reply and shows a paid or not-paid message that returns to the
 * parent screen. The report-settings command skips validation and opens a LogSettingsForm for the
 * record built from setting slot 11.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class BillStateForm extends BaseScreen {
    /**
     * Record built from setting slot 11; it is handed to LogSettingsForm when report settings are
     * requested.
     */
    private ReceiptRecord billState = new ReceiptRecord(Config.getSetting(11));
    private ActionListener parent;

    private InputTextField billIdField;

    private InputTextField payIdField;

    public BillStateForm(ActionListener screen) {
        super(MessageStrings.getMessage("menu.report.bill.state"));
        this.parent = screen;
        this.billIdField = new InputTextField(MessageStrings.getMessage("label.billId"), null, 13, 2, StyleRegistry.numericFieldStyle);
        this.payIdField = new InputTextField(MessageStrings.getMessage("label.payId"), null, 13, 2, StyleRegistry.numericFieldStyle);
        addItem(this.billIdField);
        addItem(this.payIdField);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final void onCommand(String command) {
        // Command "41" gets a fixed info dialog with this form as its listener; every other
        // command goes to the base class.
        if (command.equals("41")) {
            Dialogs.showInfo((String) null, MessageStrings.getMessage("body.billIsNotPaidBySepah"), (ActionListener) this);
        } else {
            super.onCommand(command);
        }
    }

    @Override
    public final Vector validate(MenuCommand menuCommand) {
        // The report-settings command returns null, so neither field is checked before the
        // settings form opens.
        if (menuCommand == Commands.settingOfReportCommand) {
            return null;
        }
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
        // The combined check-digit test runs only when both fields passed the checks above, so it
        // is never reported alongside a per-field error.
        if (vector.size() == 0 && !IbanUtils.isValidWithCheckDigit(this.billIdField.getDisplayText(), this.payIdField.getDisplayText())) {
            vector.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.billAndPay")));
        }
        return vector;
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener screen) {
        if (menuCommand == Commands.continueCommand) {
            // The request text is the two fields joined by "#", for example bill "1234" and
            // payment "567" give "1234#567".
            StringBuffer stringBuffer = new StringBuffer().append(this.billIdField.getDisplayText()).append("#").append(this.payIdField.getDisplayText());
            RequestSender.sendRequest(new RequestMessage("70", stringBuffer.toString()), this);
        } else if (menuCommand == Commands.settingOfReportCommand) {
            SepahMIDlet.getInstance().showScreen(new LogSettingsForm(this, this.billState));
        } else {
            SepahMIDlet.getInstance().showScreen(this.parent);
        }
    }

    @Override
    public final void process(RequestMessage requestMessage) {
        // Only the first "#"-separated token of the reply is read; "0" means paid and any other
        // number means not paid, while a non-numeric token makes parseInt throw.
        if (Integer.parseInt(new Tokenizer(requestMessage.getExtraData(), "#").nextToken()) == 0) {
            Dialogs.showInfo(null, MessageStrings.getMessage("body.paied"), this.parent);
        } else {
            Dialogs.showInfo(null, MessageStrings.getMessage("body.notPaied"), this.parent);
        }
    }
}
