/*
 * Shows a form for adding a payee and registers it with the server in two steps. The constructor
 * picks the fields by payee type (3 account, 4 account with branch code, 1 and 2 card, anything
 * else a number with bank and personal details). On continue, handleCommand2 builds a Payee and
 * rejects duplicates. Type 5 goes straight to registration (request "34"). Other types first send
 * a lookup (request "21"), whose reply in process shows the holder's name for confirmation, and
 * "yes" then calls sendRegistration. The "34" reply saves the payee and adds it to the parent
 * list.
 */
package midlet;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class AddPayeeForm extends BaseScreen {

    /**
     * Set once in the constructor from payeeType and reused in the success message after
     * registration.
     */
    private String title = null;
    private InputTextField nicknameField = new InputTextField(MessageStrings.get("label.nickname"), null, 12, 0, true, StyleRegistry.inputStyle);
    private InputTextField branchCodeField = new InputTextField(MessageStrings.get("label.branchCode"), null, 4, 2, StyleRegistry.inputStyle);
    private ChoiceGroup bankField = new ChoiceGroup(MessageStrings.get("label.bank"), 4, StyleRegistry.choiceStyle);
    private InputTextField firstNameField = new InputTextField(MessageStrings.get("label.firstName"), null, 12, 0, true, StyleRegistry.inputStyle);
    private InputTextField lastNameField = new InputTextField(MessageStrings.get("label.lastName"), null, 12, 0, true, StyleRegistry.inputStyle);
    private InputTextField nationalCodeField = new InputTextField(MessageStrings.get("label.nationalCode"), null, 10, 2, StyleRegistry.inputStyle);
    private InputTextField postalCodeField = new InputTextField(MessageStrings.get("label.postalCode"), null, 10, 2, StyleRegistry.inputStyle);
    private InputTextField phoneField = new InputTextField(MessageStrings.get("label.phone"), null, 12, 2, StyleRegistry.inputStyle);

    /**
     * The order matches the bank names appended to bankField in the constructor, so bankField's
     * selected index is used directly as an index into this array.
     */
    private static String[] bankCodes = {"055", "054", "057", "021", "018", "051", "020",
        "013", "056", "058", "019", "011", "053", "016", "010", "050", "014", "012",
        "017", "059", "061", "060", "022", "066", "063", "062", "064"};

    /**
     * Created in the constructor because its label depends on payeeType.
     */
    private InputTextField accountField;
    /**
     * Built when continue is pressed and read by every later step: sendRegistration, the failure
     * handler and process.
     */
    private Payee payee;
    private byte payeeType;
    /**
     * Entries may be null; the duplicate check skips them.
     */
    private Payee[] existingPayees;
    private PayeeListScreen parentScreen;

    public AddPayeeForm(PayeeListScreen parent, Payee[] existingPayees, byte payeeType) {
        super(null);
        this.parentScreen = parent;
        this.existingPayees = existingPayees;
        this.payeeType = payeeType;

        this.accountField = new MaskedTextField(MessageStrings.get("label.accountNumber"), null, 24, 2, StyleRegistry.inputStyle);
        if (payeeType == 3) {
            title = MessageStrings.get("menu.addPayee.account");
        } else if (payeeType == 4) {
            title = MessageStrings.get("menu.addPayee.accountWithBranch");
        } else if (payeeType == 1) {
            title = MessageStrings.get("menu.addPayee.card.sepah");
            accountField.setLabel(MessageStrings.get("label.cardNumber"));
        } else if (payeeType == 2) {
            title = MessageStrings.get("menu.addPayee.card.other");
            accountField.setLabel(MessageStrings.get("label.cardNumber"));
        } else {
            title = MessageStrings.get("menu.addPayee.sheba");
            accountField.setLabel(MessageStrings.get("label.shabaNumberIR"));
        }
        setTitle(title);

        // One choice per code, in array order, which keeps choice indexes aligned with bankCodes.
        for (int i = 0; i < bankCodes.length; i++) {
            bankField.append(MessageStrings.getBankName(bankCodes[i]), (Image) null);
        }

        addText(MessageStrings.get("body.alias") + "\n", StyleRegistry.textStyle);
        addItem(nicknameField);
        addItem(accountField);

        // Type 4 adds only the branch code. Type 5 adds the bank choice and the personal fields
        // read by validate and sendRegistration. Other types show only nickname and number.
        if (payeeType == 4) {
            addItem(branchCodeField);
        } else if (payeeType == 5) {
            addItem(bankField);
            addItem(firstNameField);
            addItem(lastNameField);
            addItem(nationalCodeField);
            addItem(postalCodeField);
            addItem(phoneField);
        }

        addCommand(Commands.continueCommand);
        addCommand(Commands.cancelCommand);
    }

    /**
     * Builds the '#'-separated body "kind#typeCode#formatted number#hex nickname", with six more
     * fields for kind 5, and sends it as request "34"; the reply arrives in process.
     */
    private void sendRegistration() {
        StringBuffer param = new StringBuffer();
        param.append(payee.kind);
        param.append("#");
        param.append(payee.typeCode);
        param.append("#");
        param.append(payee.format());
        param.append("#");
        try {
            // A non-blank nickname is sent as the hex of its UTF-8 bytes. A blank one leaves the
            // field after the last '#' empty, and the payee's date is filled with the holder name
            // instead (secondary in Farsi, tertiary otherwise).
            if (payee.date.trim().length() > 0) {
                param.append(DateField.bytesToHex(payee.date.trim().getBytes("UTF-8")));
            } else {
                payee.date = Config.isFarsi() ? payee.secondary : payee.tertiary;
            }
        } catch (UnsupportedEncodingException ex) {
            Injected.handleCatchThrowable(ex);
        }

        // First and last names are trimmed, but national code, postal code and phone are sent as
        // shown.
        if (payee.kind == 5) {
            param.append("#");
            param.append(payee.quaternary);
            param.append("#");
            param.append(firstNameField.getDisplayText().trim());
            param.append("#");
            param.append(lastNameField.getDisplayText().trim());
            param.append("#");
            param.append(nationalCodeField.getDisplayText());
            param.append("#");
            param.append(postalCodeField.getDisplayText());
            param.append("#");
            param.append(phoneField.getDisplayText());
        }

        RequestMessage request = new RequestMessage("34", param.toString());
        RequestSender.sendRequest(request, this);
    }

    @Override
    public final void onCommand(String failureCode) {
        if (failureCode.equals("23")) {
            Dialogs.showFailure(null, MessageStrings.get("error.23.addPayee", payee.typeCode.equals("01")
                    ? "param.card" : "param.account"), this);
        } else {
            super.onCommand(failureCode);
        }
    }

    @Override
    public final Vector validate(MenuCommand command) {
        Vector errors = new Vector();
        if (Config.getCurrentProfile().account.number.equals(accountField.getDisplayText())) {
            errors.addElement(MessageStrings.get("error.invalidPayeeAccount"));
        }
        if (payeeType == 3 || payeeType == 4) {
            if (accountField.getLength() == 0) {
                errors.addElement(MessageStrings.get("error.isRequired", "param.accountNumber"));
            } else if (accountField.getLength() < 4) {
                errors.addElement(MessageStrings.get("error.invalid", "param.accountNumber"));
            }
            if (payeeType == 4) {
                if (branchCodeField.getTextLength() == 0) {
                    errors.addElement(MessageStrings.get("error.isRequired", "param.branchCode"));
                }
            }
        } else if (payeeType == 1 || payeeType == 2) {
            if (accountField.getLength() == 0) {
                errors.addElement(MessageStrings.get("error.isRequired", "param.cardNumber"));
            } else if (accountField.getLength() < 16 || !IbanUtils.isValidCardNumber(accountField.getText())) {
                errors.addElement(MessageStrings.get("error.invalid", "param.cardNumber"));
            } else if (payeeType == 1 && !accountField.getText().startsWith("589210")) {
                errors.addElement(MessageStrings.get("error.invalidSepahCardNumber"));
            }
        } else {
            if (accountField.getLength() == 0) {
                errors.addElement(MessageStrings.get("error.isRequired", "param.shebaNumber"));
            } else if (accountField.getLength() < 24) {
                errors.addElement(MessageStrings.get("error.invalid", "param.shebaNumber"));
            } else if (!accountField.getText().substring(2, 5).equals(bankCodes[bankField.getSelectedIndex()])) {
                errors.addElement(MessageStrings.get("error.invalidShebaForSelectedBank"));
            }
            if (firstNameField.getTextLength() == 0) {
                errors.addElement(MessageStrings.get("error.isRequired", "param.firstName"));
            }
            if (lastNameField.getTextLength() == 0) {
                errors.addElement(MessageStrings.get("error.isRequired", "param.lastName"));
            }
        }
        return errors;
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener argument) {
        if (command == Commands.continueCommand) {
            payee = new Payee();
            payee.kind = payeeType;
            // title holds the current profile's formatted account number, so the duplicate check
            // below only compares payees of the same owner. The nickname is stored in date.
            payee.title = Config.getCurrentProfile().account.formatNumber();
            payee.date = nicknameField.getDisplayText().trim();
            payee.value = accountField.getText();

            // Type codes: "00" for plain account, "02" for account with branch, "01" for both card
            // types, "13" for the rest.
            if (payeeType == 3) {
                payee.setType(payee.value, "00");
            } else if (payeeType == 4) {
                payee.setType(payee.value, "02");
                payee.bankCode = branchCodeField.getDisplayText();
            } else if (payeeType == 1 || payeeType == 2) { // card payees
                payee.setType(payee.value, "01");
            } else {
                payee.setType(payee.value, "13");
                // For this type the holder name comes from the form, so secondary and tertiary get
                // the same text. Other types fill them from the "21" reply.
                payee.secondary = firstNameField.getDisplayText() + " " + lastNameField.getDisplayText();
                payee.tertiary = firstNameField.getDisplayText() + " " + lastNameField.getDisplayText();
                payee.quaternary = bankCodes[bankField.getSelectedIndex()];
            }

            // Stops at the first existing payee of this owner with the same nickname, or with the
            // same kind and number. For kind 4 the branch code must also match.
            for (int i = 0; i < existingPayees.length; i++) {
                Payee p = existingPayees[i];
                if (p != null) {
                    if (p.title.equals(payee.title) && p.date.equals(payee.date)) {
                        Dialogs.showFailure(null, MessageStrings.getWithValue("error.duplicated", MessageStrings.get("param.nickname")), this);
                        return;
                    } else if (p.title.equals(payee.title) && p.kind == payee.kind
                            && p.value.equals(payee.value) && (p.kind != 4 || p.bankCode.equals(
                            payee.bankCode))) {
                        Dialogs.showFailure(null, MessageStrings.get("error.duplicated",
                                "param.payeeAccount"), this);
                        return;
                    }
                }
            }

            // Repeats validate's own-account check before anything is sent.
            if (Config.getCurrentProfile().account.number.equals(accountField.getDisplayText())) {
                Dialogs.showFailure(null, MessageStrings.get("error.invalidPayeeAccount"), this);
            } else if (payee.kind == 5) {
                sendRegistration();
            } else {
                // Other types first look up the holder: request "21" carries the payee and the
                // profile's "kind#number".
                StringBuffer param = new StringBuffer();
                param.append(Config.getCurrentProfile().account.kind);
                param.append("#");
                param.append(Config.getCurrentProfile().account.formatNumber());
                RequestMessage request = new RequestMessage("21", payee.typeCode,
                        payee.format(), null, null, param.toString());
                RequestSender.sendRequest(request, this);
            }
        } else if (command == Commands.cancelCommand) {
            SepahMIDlet.getInstance().showScreen(parentScreen);
        } else if (command == Commands.yesCommand) {
            // Reached after the holder name from the "21" reply has been confirmed.
            sendRegistration();
        } else if (command == Commands.noCommand) {
            // Declining the confirmation returns to this form so the entries can be corrected.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

    @Override
    public final void process(RequestMessage response) {
        Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");

        if (response.getTransactionCode().equals("21")) {
            // The "21" reply carries four name tokens. The first pair makes the Farsi display name
            // (secondary) and the second pair the other one (tertiary).
            String subName = tokenizer.nextToken();
            String fatherName = tokenizer.nextToken();
            String firstName = tokenizer.nextToken();
            String lastName = tokenizer.nextToken();

            payee.secondary = subName + " " + fatherName;
            payee.tertiary = firstName + " " + lastName;

            Dialogs.showConfirm((String) null, MessageStrings.get("body.payeeConfirmation", new String[]{
                        Config.isFarsi() ? payee.secondary : payee.tertiary,
                        payeeType == 2 || payeeType == 1
                        ? MessageStrings.get("param.card") : MessageStrings.get("param.account")
                    }), (CommandListener2) this);
        } else if (response.getTransactionCode().equals("34")) {
            // The first token of the "34" reply is stored as prefix before the payee is saved and
            // handed to the parent list. The success dialog then leads back to that list.
            payee.prefix = tokenizer.nextToken();
            PayeeRecord.save(payee);
            parentScreen.addPayee(payee);

            Dialogs.showSuccess(null, MessageStrings.getWithValue("message.success", title), parentScreen);
        }
    }
}
