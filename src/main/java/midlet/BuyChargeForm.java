/*
 * Lets the user buy a charge by choosing an operator and an amount, then sends a request whose
 * form depends on the current profile. Profiles where isDebit() is true or whose key is "0" or "4"
 * see a password or OTP field and send "48" at once; all other profiles need bit 14 of their flags
 * and send "14", whose reply opens AuthConfirmForm. Replies on channel 32 or 33 lead to
 * AuthTypeForm or a daily-limit failure, and any other reply is parsed as the finished purchase,
 * logged and shown. Requests and reply handling all read the selections of operatorBox and
 * cardTypeBox, so those indexes must stay aligned with the amount arrays.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Buy Charge form.
 */
public final class BuyChargeForm extends BaseScreen {
    /**
     * Parallel arrays: operatorCodes is indexed by the operatorBox selection and the amount arrays
     * by the cardTypeBox selection. Operator 0 uses the four-entry cardChargeLabels, shortAmounts
     * and longAmounts; operator 1 uses the five-entry cardChargeLabelsAll, shortAmountCodes and
     * longAmountCodes. For example operator 1 with the first card type gives short "10" and long
     * "10000", so each label list must keep the order of its amounts.
     */
    private final String[]
            operatorCodes = {"919", "935"},
            operatorLabels = {MessageStrings.getString("operator.919"), MessageStrings.getString("operator.935")},
            shortAmounts = {"20", "50", "100", "200"},
            cardChargeLabels = {
                    MessageStrings.getString("cardCharge.2000"),
                    MessageStrings.getString("cardCharge.5000"),
                    MessageStrings.getString("cardCharge.10000"),
                    MessageStrings.getString("cardCharge.20000")},
            longAmounts = {"20000", "50000", "100000", "200000"},
            shortAmountCodes = {"10", "20", "50", "100", "200"},
            cardChargeLabelsAll = {
                    MessageStrings.getString("cardCharge.1000"),
                    MessageStrings.getString("cardCharge.2000"),
                    MessageStrings.getString("cardCharge.5000"),
                    MessageStrings.getString("cardCharge.10000"),
                    MessageStrings.getString("cardCharge.20000")},
            longAmountCodes = {"10000", "20000", "50000", "100000", "200000"};
    /**
     * cardTypeBox starts with the four labels that belong to operator index 0; onItemChanged swaps
     * in the list for whichever operator is chosen.
     */
    private ChoiceGroup
            operatorBox = new ChoiceGroup(
                    MessageStrings.getString("label.operator"),
                    4,
                    operatorLabels,
                    null,
                    StyleRegistry.choiceStyle),
            cardTypeBox = new ChoiceGroup(
                    MessageStrings.getString("label.cardType"),
                    4,
                    cardChargeLabels,
                    null,
                    StyleRegistry.choiceStyle);
    /**
     * Added only for profiles where isDebit() is true or whose key is "0" or "4"; input is capped
     * at 12 characters and validate asks for at least 5.
     */
    private InputTextField
            secondPasswordField = new InputTextField(
            MessageStrings.getString("label.secondPassword"),
            null,
            12,
            TextField.PASSWORD | TextField.NUMERIC,
            StyleRegistry.passwordStyle);

    /**
     * Screen reached by the back command, by reply codes 205 and 206 and by the success dialog; it
     * is also handed to AuthTypeForm and AuthConfirmForm.
     */
    private ActionListener parentScreen;

    /**
     * Creates a new BuyChargeForm object.
     */
    public BuyChargeForm(ActionListener pScrn) {
        super(MessageStrings.getString("menu.buyCharge"));
        parentScreen = pScrn;

        addItem(operatorBox);
        addItem(cardTypeBox);

        // The same three-way split on the profile (isDebit(), key "0" or "4", anything else)
        // recurs in validate, handleCommand2 and process, so a change here must be made in all of
        // them.
        if (Config.getCurrentProfile().isDebit()) {
            addItem(secondPasswordField);
        } else if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
            if (Config.getCurrentProfile().key.equals("4")) {
                secondPasswordField.setLabel(MessageStrings.getString("label.otp"));
            }
            addItem(secondPasswordField);
        }

        addCommand2(Commands.continueCommand);
        addCommand2(Commands.backCommand);
        addCommand2(Commands.balanceCommand);
    }

    /**
     * Rebuilds the card type list whenever the operator changes, so that a cardTypeBox index
     * always points into the amount arrays of the chosen operator; with operator 1 a fifth entry
     * appears that the four-entry arrays of operator 0 could not serve.
     */
    @Override
    public final void onItemChanged(Item item) {
        super.onItemChanged(item);

        if (item == operatorBox) {
            int i;
            cardTypeBox.resetSelection();

            // Label order here must match the amount arrays, since handleCommand2 and process look
            // amounts up by the same index.
            if (operatorBox.getSelectedIndex() == 0) {
                for (i = 0; i < cardChargeLabels.length; i++) {
                    cardTypeBox.append(cardChargeLabels[i], (Image) null);
                }
            } else {
                for (i = 0; i < cardChargeLabelsAll.length; i++) {
                    cardTypeBox.append(cardChargeLabelsAll[i], (Image) null);
                }
            }
        }
    }

    /**
     * Returns null for the balance command, which needs no input; otherwise a Vector of messages
     * that is empty when the input passes. A field length of 0 yields the required message, 1 to 4
     * the invalid one, and 5 to 12 passes; profiles that show no field get no checks.
     */
    @Override
    public final Vector validate(MenuCommand c) {
        Vector invalidFields;

        if (c == Commands.balanceCommand) {
            invalidFields = null;
        } else {
            invalidFields = new Vector();
            if (Config.getCurrentProfile().isDebit()) {
                if (secondPasswordField.getTextLength() == 0) {
                    invalidFields.addElement(MessageStrings.getStringWithParam("error.isRequired", "param.secondPassword"));
                } else if (secondPasswordField.getTextLength() < 5) {
                    invalidFields.addElement(MessageStrings.getStringWithParam("error.invalid", "param.secondPassword"));
                }
            } else if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
                // Same length rules, but the messages name param.justification instead of
                // param.secondPassword.
                if (secondPasswordField.getTextLength() == 0) {
                    invalidFields.addElement(MessageStrings.getStringWithParam("error.isRequired", "param.justification"));
                } else if (secondPasswordField.getTextLength() < 5) {
                    invalidFields.addElement(MessageStrings.getStringWithParam("error.invalid", "param.justification"));
                }
            }
        }

        return invalidFields;
    }

    @Override
    public final void onUnhandled(String transactionCode, String replyCode) {
        // On replies to request 48, codes 01, 02, 46 and 47 with a second password keep the user
        // on this form to re-enter. 205 and 206 return to the parent screen.
        if (transactionCode.equals("48") && Config.getCurrentProfile().isDebit() &&
                (replyCode.equals("01")
                        || replyCode.equals("02")
                        || replyCode.equals("46")
                        || replyCode.equals("47"))) {

            Dialogs.showFailure(
                    null,
                    MessageStrings.getString("error.invalidCardInput"),
                    this);
        } else if (transactionCode.equals("48") && (replyCode.equals("205") || replyCode.equals("206"))) {
            Dialogs.showFailure(
                    null,
                    MessageStrings.getString("error.checkBalance"),
                    parentScreen);
        } else {
            super.onUnhandled(transactionCode, replyCode);
        }
    }

    /**
     * Balance opens BalanceScreen with this form as its return target, continue sends a request,
     * and any other command, such as back, returns to parentScreen.
     */
    @Override
    public final void handleCommand2(MenuCommand c, ActionListener p) {
        if (c == Commands.balanceCommand) {
            BalanceScreen balanceScreen = new BalanceScreen(this);
            SepahMIDlet.getInstance().showScreen(balanceScreen);
        } else if (c == Commands.continueCommand) {
            if (!Config.getCurrentProfile().isDebit() && !Config.getCurrentProfile().key.equals("0") && !Config.getCurrentProfile().key.equals("4")) {
                // Bit 14 means the value 1 << 14 = 16384 must be set in the profile flags; without
                // it the not-activated failure is shown and nothing is sent.
                if (IbanUtils.isBitSet(14, Config.getCurrentProfile().flags)) {
                    RequestMessage req;
                    StringBuffer adi = new StringBuffer();
                    // Extra data is "06#" plus the long amount, e.g. operator 0 with card index 2
                    // gives "06#100000"; process turns the reply into an AuthConfirmForm.
                    adi.append("06");
                    adi.append("#");
                    if (operatorBox.getSelectedIndex() == 0) {
                        adi.append(longAmounts[cardTypeBox.getSelectedIndex()]);
                    } else {
                        adi.append(longAmountCodes[cardTypeBox.getSelectedIndex()]);
                    }

                    req = new RequestMessage("14", adi.toString());

                    RequestSender.sendRequest(req, this);
                } else {
                    Dialogs.showFailure(
                            null,
                            MessageStrings.getFormatted(
                                    "error.notActivated",
                                    MessageStrings.getString("header.getPassword")),
                            this);
                }
            } else {
                RequestMessage req;
                StringBuffer adi = new StringBuffer();
                // Extra data joins the operator code, the short amount and "0" with "#", e.g.
                // operator 0 with card index 1 gives "919#50#0".
                adi.append(operatorCodes[operatorBox.getSelectedIndex()]);
                adi.append("#");
                if (operatorBox.getSelectedIndex() == 0) {
                    adi.append(shortAmounts[cardTypeBox.getSelectedIndex()]);
                } else {
                    adi.append(shortAmountCodes[cardTypeBox.getSelectedIndex()]);
                }
                adi.append("#");
                adi.append("0");

                // The isDebit() case uses the five-argument RequestMessage constructor with two
                // null arguments; key "0" and "4" use the three-argument one.
                if (Config.getCurrentProfile().isDebit()) {
                    req = new RequestMessage(
                            "48",
                            secondPasswordField.getDisplayText(),
                            (String) null,
                            (String) null,
                            adi.toString());

                } else {
                    req = new RequestMessage(
                            "48",
                            secondPasswordField.getDisplayText(),
                            adi.toString());
                }

                RequestSender.sendRequest(req, this);
            }

        } else {
            SepahMIDlet.getInstance().showScreen(parentScreen);
        }
    }

    /**
     * Handles a reply to a sent request. It first rebuilds the operator code and short amount,
     * e.g. "935#10" for operator 1 and card index 0, for the forms below; unlike handleCommand2
     * this text has no trailing "#0".
     */
    @Override
    public final void process(RequestMessage rplMsg) {
        StringBuffer adi;
        adi = new StringBuffer();
        adi.append(operatorCodes[operatorBox.getSelectedIndex()]);
        adi.append("#");

        if (operatorBox.getSelectedIndex() == 0) {
            adi.append(shortAmounts[cardTypeBox.getSelectedIndex()]);
        } else {
            adi.append(shortAmountCodes[cardTypeBox.getSelectedIndex()]);
        }

        // For channel 32 or 33, profiles where isDebit() is true stop with the daily-limit
        // failure; others continue to AuthTypeForm with the long amount and the account kind,
        // formatted number and key.
        if ("33".equals(rplMsg.getChannel()) || "32".equals(rplMsg.getChannel())) {
            if (Config.getCurrentProfile().isDebit()) {
                Dialogs.showFailure(null, MessageStrings.getString("error.maxDaily"), this);
            } else {
                try {
                    AuthTypeForm authTypeForm = new AuthTypeForm(
                            this,
                            parentScreen,
                            MessageStrings.getString("menu.buyCharge"),
                            "48",
                            (operatorBox.getSelectedIndex() == 0)
                                    ? longAmounts[cardTypeBox.getSelectedIndex()]
                                    : longAmountCodes[cardTypeBox.getSelectedIndex()],
                            Config.getCurrentProfile().account.kind,
                            Config.getCurrentProfile().account.formatNumber(),
                            Config.getCurrentProfile().key,
                            adi.toString());
                    SepahMIDlet.getInstance().showScreen(authTypeForm);
                } catch (NoAuthTypeException nate) {
                    // When no auth type is available the error is shown and the user stays on this
                    // form.
                    Injected.handleCatchThrowable(nate);
                    Dialogs.showFailure(null, MessageStrings.getString("error.noAuthType"), this);
                }
            }
        } else if (!Config.getCurrentProfile().isDebit() && (!Config.getCurrentProfile().key.equals("0") && !Config.getCurrentProfile().key.equals("4"))) {
            // This is the channel 14 reply; its extra data is passed to AuthConfirmForm as scrt.
            String scrt = rplMsg.getExtraData();

            // Takes the same arguments as AuthTypeForm plus scrt from the "14" reply.
            AuthConfirmForm rf = new AuthConfirmForm(
                    this,
                    parentScreen,
                    MessageStrings.getString("menu.buyCharge"),
                    "48",
                    (operatorBox.getSelectedIndex() == 0)
                            ? longAmounts[cardTypeBox.getSelectedIndex()]
                            : longAmountCodes[cardTypeBox.getSelectedIndex()],
                    Config.getCurrentProfile().account.kind,
                    Config.getCurrentProfile().account.formatNumber(),
                    Config.getCurrentProfile().key,
                    adi.toString(),
                    scrt);
            SepahMIDlet.getInstance().showScreen(rf);
        } else {
            // The reply carries six "#"-separated fields read in this order: pursuit code, refer
            // code, card balance, charge serial, system account and charge code.
            Tokenizer t = new Tokenizer(rplMsg.getExtraData(), "#");
            String pursuitCode = t.nextToken();
            String referCode = t.nextToken();
            String cardBalance = t.nextToken();
            String chargeSerialCode = t.nextToken();
            String systemAccount = t.nextToken();
            String chargeCode = t.nextToken();

            // The card balance from the reply replaces the profile amount before the log entry
            // records the account display value, "48", the serial, the system account and the
            // pursuit code.
            Config.getCurrentProfile().setAmount(cardBalance);
            LogStore.writeLog(
                    Config.getCurrentProfile().account.getDisplayValue(),
                    "48",
                    chargeSerialCode,
                    systemAccount,
                    pursuitCode);

            // Success text: heading, charge code and serial, then reference lines each prefixed by
            // "<b>"; profiles where isDebit() is true get refer number and refer code, all others
            // only the pursuit code.
            StringBuffer message = new StringBuffer();
            message.append(MessageStrings.getFormatted("message.success", MessageStrings.getString("menu.buyCharge")));
            message.append("<b>");
            message.append(MessageStrings.getString("label.chargeCode"));
            message.append(" ");
            message.append(chargeCode);
            message.append("\n");
            message.append(MessageStrings.getString("label.chargeSerial"));
            message.append(" ");
            message.append(chargeSerialCode);
            message.append("\n");

            if (Config.getCurrentProfile().isDebit()) {
                message.append("<b>");
                message.append(MessageStrings.getFormatted("body.referNo", pursuitCode));
                message.append("\n");
                message.append("<b>");
                message.append(MessageStrings.getFormatted("body.referCode", referCode));
                message.append("\n");
            } else {
                message.append("<b>");
                message.append(MessageStrings.getFormatted("body.pursuit", pursuitCode));
                message.append("\n");
            }

            Dialogs.showSuccess(
                    null,
                    message.toString(),
                    parentScreen);
        }
    }
}
