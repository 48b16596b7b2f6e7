/*
 * Adds or edits one cheque entry, prefilling the fields from an existing ChequeInfo when one is
 * given. The alarm checkbox adds or removes the alarm date and e-mail items at the end of the
 * form. Continue copies the fields into the ChequeInfo and sends them as request "38". process
 * then reads the reply's currency token and tells the owner list to add or reload the cheque. The
 * owner must be a ChequeListScreen, since process casts it.
 */
package midlet;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class ChequeEditForm extends BaseScreen {

    /**
     * The cheque being edited, or null for a new one until Continue creates it.
     */
    private ChequeInfo cheque = null;

    /**
     * Position handed back to the owner list when an edited cheque is reloaded.
     */
    private int chequeIndex = 0;

    private ActionListener owner;

    private InputTextField serialField = new InputTextField(MessageStrings.getText("label.chequeSerial"), null, 10, 2, StyleRegistry.textFieldStyle);

    private DateField dateField = new DateField(MessageStrings.getText("label.chequeDate"),(byte)1, StyleRegistry.dateFieldStyle);

    private InputTextField amountField = new InputTextField(MessageStrings.getText("label.amount"), null, 15, 2, StyleRegistry.textFieldStyle);

    private InputTextField descriptionField = new InputTextField(MessageStrings.getText("label.chequeDesc"), null, 10, 0, true, StyleRegistry.textFieldStyle);

    private ChoiceGroup alarmToggle = new ChoiceGroup(null, 2, StyleRegistry.checkBoxStyle);

    private DateField alarmDateField = new DateField(MessageStrings.getText("label.chequeAlarmDate"),(byte)1, StyleRegistry.dateFieldStyle);

    private ChoiceGroup emailToggle = new ChoiceGroup(null, 2, StyleRegistry.checkBoxStyle);

    public ChequeEditForm(final ActionListener owner, final ChequeInfo cheque, final int chequeIndex) {
        super(MessageStrings.getText("menu.addCheque"));
        this.owner = owner;
        this.cheque = cheque;
        this.chequeIndex = chequeIndex;
        // Setting 4 named "fa" selects right-to-left styles for the checkbox labels.
        if (Config.getSetting(4).getName().equals("fa")) {
            this.alarmToggle.append(MessageStrings.getText("list.chequeAlarm"), null, StyleRegistry.rightToLeftStyle);
            this.emailToggle.append(MessageStrings.getText("list.email"), null, StyleRegistry.rightToLeftStyle);
        } else {
            this.alarmToggle.append(MessageStrings.getText("list.chequeAlarm"), null, StyleRegistry.leftToRightStyle);
            this.emailToggle.append(MessageStrings.getText("list.email"), null, StyleRegistry.leftToRightStyle);
        }
        if (this.cheque != null) {
            this.addString(MessageStrings.getText("menu.editCheque"));
            this.serialField.setText(this.cheque.serial);
            this.dateField.setDate(this.cheque.date);
            this.amountField.setText(this.cheque.amount);
            this.descriptionField.setText(this.cheque.description);
            this.alarmToggle.setSelected(0,this.cheque.alarmEnabled);
            // The alarm date and e-mail flag are restored only when the stored cheque has its
            // alarm on.
            if (this.cheque.alarmEnabled) {
                this.alarmDateField.setDate(this.cheque.alarmDate);
                this.emailToggle.setSelected(0, this.cheque.emailReport);
            }
        }
        this.addItem(serialField);
        this.addItem(dateField.getForm());
        this.addItem(amountField);
        this.addItem(descriptionField);
        this.addItem(alarmToggle);
        // The alarm items are added last, and only when the alarm is on, which keeps the toggle in
        // step with the two trailing items that onItemChanged removes.
        if (this.cheque != null && this.cheque.alarmEnabled) {
            this.addItem(alarmDateField.getForm());
            this.addItem(emailToggle);
        }
        this.addCommand(Commands.continueCommand);
        this.addCommand(Commands.cancelCommand);
    }

    @Override
    public final void onItemChanged(final Item item) {
        super.onItemChanged(item);
        if (item == alarmToggle) {
            if (alarmToggle.isItemSelected(0)) {
                addItem(alarmDateField.getForm());
                // The e-mail checkbox style depends on whether the bearer type equals
                // SepahMIDlet.flagOne.
                if (Config.getBearerType() == SepahMIDlet.flagOne)  {
                    emailToggle.applyStyle(StyleRegistry.alternateCheckBoxStyle);
                } else {
                    emailToggle.applyStyle(StyleRegistry.checkBoxStyle);
                }
                addItem(emailToggle);
            } else {
                // drop the alarm date and e-mail items again
                deleteItem(size() - 1);
                // This assumes the alarm date form and the e-mail toggle are still the last two
                // items; adding anything after them would delete the wrong items.
                deleteItem(size() - 1);
            }
        }
    }

    @Override
    public final Vector validate(final MenuCommand command) {
        Vector errorMessages = new Vector();
        // The serial needs at least 2 characters; an empty field and a one-character field give
        // different errors.
        if (serialField.getTextLength() == 0) {
            errorMessages.addElement(MessageStrings.getErrorMessage("error.isRequired", MessageStrings.getText("param.chequeSerial")));
        } else if (serialField.getTextLength() < 2) {
            errorMessages.addElement(MessageStrings.getErrorMessage("error.invalid", MessageStrings.getText("param.chequeSerial")));
        }
        if (dateField.getDate() == null) {
            errorMessages.addElement(MessageStrings.getErrorMessage("error.isRequired", MessageStrings.getText("param.chequeDate")));
        } else if (!dateField.isValid()) {
            errorMessages.addElement(MessageStrings.getErrorMessage("error.invalid", MessageStrings.getText("param.chequeDate")));
        }
        if (amountField.getTextLength() == 0) {
            errorMessages.addElement(MessageStrings.getErrorMessage("error.isRequired", MessageStrings.getText("param.amount")));
        } else if (ChequeBookInfo.stripLeadingZeros(amountField.getText()).equals("0")) {
            errorMessages.addElement(MessageStrings.getErrorMessage("error.invalid", MessageStrings.getText("param.amount")));
        }
        // The alarm date is checked only while the alarm toggle is on; every failing field adds
        // its own message.
        if (alarmToggle.isItemSelected(0)) {
            if (alarmDateField.getDate() == null) {
                errorMessages.addElement(MessageStrings.getErrorMessage("error.isRequired", MessageStrings.getText("param.chequeAlaramDate")));
            } else if (!alarmDateField.isValid()) {
                errorMessages.addElement(MessageStrings.getErrorMessage("error.invalid", MessageStrings.getText("param.chequeAlaramDate")));
            }
        }
        return errorMessages;
    }

    @Override
    public final void handleCommand2(final MenuCommand command, final ActionListener sourceScreen) {
        if (command == Commands.continueCommand) {
            if (cheque == null) {
                cheque = new ChequeInfo();
                // A new cheque is tied to the current profile's account, as formatted by
                // formatNumber.
                cheque.owner = Config.getCurrentProfile().account.formatNumber();
            }
            cheque.serial = serialField.getText();
            cheque.date = dateField.getDate();
            cheque.amount = amountField.getText();
            cheque.description = descriptionField.getText().trim();
            cheque.alarmEnabled = alarmToggle.isItemSelected(0);
            // When the alarm is off, the old alarm date and e-mail flag stay in the object but are
            // not sent.
            if (cheque.alarmEnabled) {
                cheque.alarmDate = alarmDateField.getDate();
                cheque.emailReport = emailToggle.isItemSelected(0);
            }
            StringBuffer extraData = new StringBuffer();
            // The request layout is currency#serial#date#amount#description#alarm, plus
            // #alarmDate#email when the alarm is on; a missing currency is sent as "0".
            if (cheque.currency == null) extraData.append("0"); else extraData.append(cheque.currency);
            extraData.append("#");
            extraData.append(this.cheque.serial);
            extraData.append("#");
            extraData.append(this.cheque.date);
            extraData.append("#");
            extraData.append(this.cheque.amount);
            extraData.append("#");
            try {
                // The description goes through DateField.bytesToHex on its UTF-8 bytes instead of
                // as raw text.
                extraData.append(DateField.bytesToHex(this.cheque.description.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is unavailable, the description slot is left empty and the request
                // still goes out.
                Injected.handleCatchThrowable(e);
            }
            extraData.append("#");
            extraData.append(this.cheque.alarmEnabled ? "1" : "0");
            if (this.cheque.alarmEnabled) {
                extraData.append("#");
                extraData.append(this.cheque.alarmDate);
                extraData.append("#");
                extraData.append(this.cheque.emailReport ? "1" : "0");
            }
            RequestSender.sendRequest(new RequestMessage("38", extraData.toString()), this);
        } else {
            SepahMIDlet.getInstance().showScreen(owner);
        }
    }

    @Override
    public final void process(final RequestMessage response) {
        Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");
        // A cheque whose currency was null before this reply counts as new; the reply's first
        // token then becomes its currency.
        boolean added = cheque.currency == null;
        cheque.currency = tokenizer.nextToken();
        // A new cheque is appended to the owner list, an edited one is reloaded at chequeIndex,
        // and the success dialog then returns to the owner.
        if (added) {
            ((ChequeListScreen) owner).addCheque(cheque);
            Dialogs.showSuccess(null, MessageStrings.getText("message.success", "menu.addCheque"), owner);
        } else {
            ((ChequeListScreen) owner).reloadCheque(chequeIndex);
            Dialogs.showSuccess(null, MessageStrings.getText("message.success", "menu.editCheque"), owner);
        }
    }

}
