/*
 * Builds and drives a payment form in three modes fixed at construction: fromSavedCards lists only
 * stored cards, cardPayment lists card payees plus stored cards, and the remaining mode lists
 * account payees. Each mode adds different input fields. onItemChanged inserts and removes items
 * as the destination and account type change, and validate checks the entries before a command
 * runs. On continue, a manually typed destination is first looked up with request 21 and the
 * confirmation appears when process handles the reply; other destinations are confirmed at once.
 * On yes, request 11 is sent directly, or request 14 is sent and its reply opens AuthConfirmForm;
 * a successful 11 reply may lead to showConfirmation, and a 34 reply saves pendingPayment.
 * selectedCard, pendingPayment and the two summary strings carry state from one of these steps to
 * the next.
 */
package midlet;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class PayScreen extends BaseScreen {

    /**
     * First two '#'-separated tokens of the 21 reply, joined by a space. It is shown when Farsi is
     * active and is stored as the pending payee's date and secondary text.
     */
    private String cardSummary;

    /**
     * Third and fourth tokens of the 21 reply, joined by a space. It is used instead of
     * cardSummary when Farsi is off and is stored as the pending payee's tertiary text.
     */
    private String accountSummary;

    /**
     * Built by showConfirmation. The 34 error and reply branches read it, so they depend on
     * showConfirmation having run first.
     */
    private Payee pendingPayment;

    /**
     * Manually typed destination. It is created on continue when choice index 0 is selected, and
     * the 21 reply, the yes command and the 14 and 11 replies read it afterwards.
     */
    private CardNumber selectedCard;

    /**
     * When true, destinationChoice holds only cards indexed from 0 and the payee number field is
     * never added.
     */
    private boolean fromSavedCards = false;

    /**
     * Set from the fromCardMenu argument. It selects the card payee kinds, the card fields and the
     * card-specific confirmation and error texts.
     */
    private boolean cardPayment = false;

    /**
     * Outside fromSavedCards, index 0 is manual input, indexes 1 to payees.length are payees, and
     * any later index i is cards[i - payees.length - 1].
     */
    private ChoiceGroup destinationChoice = new ChoiceGroup(MessageStrings.getMessage("label.destination"),
            4, StyleRegistry.choiceStyle);

    /**
     * Shown only in account-payment mode. Selecting index 1 inserts branchCodeField at position 3
     * and makes the branch code required.
     */
    private ChoiceGroup accountTypeChoice = new ChoiceGroup(MessageStrings.getMessage("label.accountType"),
            4, StyleRegistry.choiceStyle);

    /**
     * Never added by the constructor; onItemChanged inserts it at position 3 and removes it from
     * there.
     */
    private InputTextField branchCodeField =
            new InputTextField(MessageStrings.getMessage("label.branchCode"), null, 4, 2, StyleRegistry.fieldStyle);

    private InputTextField amountField =
            new InputTextField(MessageStrings.getMessage("label.transAmount"), null, 15, 2, StyleRegistry.fieldStyle);

    private InputTextField memoField = new InputTextField(MessageStrings.getMessage("label.memo"), null, 10, 0, true, StyleRegistry.fieldStyle);

    /**
     * Shared by card payment and by profile keys 0 and 4. validate rejects text shorter than 5
     * characters.
     */
    private InputTextField secondPasswordField =
            new InputTextField(MessageStrings.getMessage("label.secondPassword"), null, 12, 65538, StyleRegistry.passwordStyle);

    /**
     * Added only for card payments on non-debit profiles; validate requires at least 3 characters.
     */
    private InputTextField cvv2Field =
            new InputTextField(MessageStrings.getMessage("label.cvv2"), null, 4, 65538, StyleRegistry.passwordStyle);

    private DateField expireDateField = new DateField(MessageStrings.getMessage("label.expireDate"), (byte) 2, StyleRegistry.dateStyle);

    /**
     * Target of the back command and of several failure paths.
     */
    private ActionListener parentScreen;

    /**
     * Screen that success dialogs and some failure dialogs return to.
     */
    private ActionListener resultScreen;

    private InputTextField payeeNumberField;

    /**
     * Left null in account-payment mode, where no cards are loaded.
     */
    private CardNumber[] cards;

    /**
     * Left null in fromSavedCards mode. Every path that indexes it first checks fromSavedCards.
     */
    private Payee[] payees;

    public PayScreen(ActionListener parent, ActionListener result, boolean fromSavedCards, boolean fromCardMenu) throws NoAccountException {
        super(MessageStrings.getMessage("menu.pay"));
        this.parentScreen = parent;
        this.resultScreen = result;
        this.fromSavedCards = fromSavedCards;
        cardPayment = fromCardMenu;
        payeeNumberField = new MaskedTextField(MessageStrings.getMessage("label.payeeAccNo"), null, 19, 2, StyleRegistry.fieldStyle);
        // fromSavedCards throws NoAccountException when no card is loaded, so the caller gets an
        // exception and no screen is shown.
        if (this.fromSavedCards) {
            cards = AccountStore.loadAccountsExcept(new String[]{
                "00", "06", "02"
            }, Config.getCurrentProfile().account.index);
            if (cards.length == 0) {
                throw new NoAccountException();
            }
        } else if (cardPayment) {
            // Card payment loads payees of kinds 1 and 2 plus stored cards; account payment loads
            // payees of kinds 3 and 4 only.
            payees = PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[]{
                1,
                2
            });
            cards = AccountStore.loadAccountsExcept(new String[]{
                "01"
            }, Config.getCurrentProfile().account.index);
        } else {
            payees = PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[]{
                3,
                4
            });
        }
        if (this.fromSavedCards) {
            destinationChoice.setLabel(MessageStrings.getMessage("label.payeeAccNo"));
            if (cardPayment) {
                destinationChoice.setLabel(MessageStrings.getMessage("label.payeeCardNo"));
            }
        } else {
            // Index 0 is reserved for manual input, and onItemChanged, validate, handleCommand2
            // and process all rely on this offset of one.
            destinationChoice.append(MessageStrings.getMessage("popup.userInput"), (Image) null);
            for (int i = 0; i < payees.length; i++) {
                destinationChoice.append(payees[i].date, (Image) null);
            }
        }
        if (this.fromSavedCards || cardPayment) {
            for (int i = 0; i < cards.length; i++) {
                destinationChoice.append(cards[i].getDisplayValue(), (Image) null);
            }
        }
        addItem(destinationChoice);
        // The account type choice exists only in account-payment mode, so it sits at position 1
        // there.
        if (!this.fromSavedCards && !cardPayment) {
            accountTypeChoice.append(MessageStrings.getMessage("popup.intensive"), (Image) null);
            accountTypeChoice.append(MessageStrings.getMessage("popup.notIntensive"), (Image) null);
            addItem(accountTypeChoice);
        }
        if (!this.fromSavedCards) {
            addItem(payeeNumberField);
        }
        addItem(amountField);
        if (!cardPayment) {
            addItem(memoField);
        }
        // Card payment asks for the second password and, on non-debit profiles, CVV2 and expiry.
        // Otherwise the second password is added only for profile keys 0 and 4 and is relabelled
        // as an OTP field for key 4.
        if (cardPayment) {
            payeeNumberField.setLabel(MessageStrings.getMessage("label.payeeCardNo"));
            addItem(secondPasswordField);
            if (!Config.getCurrentProfile().isDebit()) {
                addItem(cvv2Field);
                addItem(expireDateField.getForm());
            }
        } else if (Config.getCurrentProfile().key.equals("0")
                || Config.getCurrentProfile().key.equals("4")) {
            if (Config.getCurrentProfile().key.equals("4")) {
                secondPasswordField.setLabel(MessageStrings.getMessage("label.otp"));
            }
            addItem(secondPasswordField);
        }
        addCommand(Commands.continueCommand);
        addCommand(Commands.balanceCommand);
        addCommand(Commands.backCommand);
        // A non-debit card payment with no stored card number shows a confirm dialog and returns
        // before this screen is shown; the 51 reply in process later stores the number and shows
        // the screen. With a stored number, it is shown grouped with dashes.
        if (!Config.getCurrentProfile().isDebit() && cardPayment) {
            if (!Config.getCurrentProfile().account.hasAccount) {
                Dialogs.showConfirm(null, MessageStrings.getMessage("body.getCardNumber"), new ReportRefreshListener(this));
                return;
            }
            String label = new StringBuffer().append(MessageStrings.getMessage("menu.pay")).append("\n").toString();
            showMessage(new StringBuffer().append(label).append(ChequeBookInfo.groupWithDashes(Config.getCurrentProfile().account.shortNumber, '-')).toString(), false);
        }
        SepahMIDlet.getInstance().showScreen(this);
    }

    // Offers to save the entered destination as a payee unless an equal one is already stored.
    private void showConfirmation(StringBuffer message) {
        pendingPayment = new Payee();
        // Kind follows the same split as the payee lists loaded by the constructor. For card
        // payment it is 1 when the number starts with 589210 and 2 otherwise; for account payment
        // it is 4 for kind 02 and 3 otherwise.
        pendingPayment.kind = cardPayment ? (selectedCard.number.startsWith("589210") ? (byte) 1 : (byte) 2) : (selectedCard.kind.equals("02") ? (byte) 4 : (byte) 3);
        pendingPayment.title = Config.getCurrentProfile().account.formatNumber();
        pendingPayment.typeCode = selectedCard.kind;
        pendingPayment.value = selectedCard.number;
        pendingPayment.bankCode = selectedCard.bank;
        pendingPayment.date = cardSummary;
        pendingPayment.secondary = cardSummary;
        pendingPayment.tertiary = accountSummary;
        // A stored payee counts as equal when title, kind and value match; for kind 4 the bank
        // code must also match.
        boolean exists = false;
        for (int i = 0; i < payees.length; i++) {
            Payee payee = payees[i];
            if ((payee != null)
                    && payee.title.equals(pendingPayment.title)
                    && (payee.kind == pendingPayment.kind)
                    && payee.value.equals(pendingPayment.value)
                    && ((payee.kind != 4) || payee.bankCode.equals(pendingPayment.bankCode))) {
                exists = true;
                break;
            }
        }
        if (exists) {
            // An already stored destination gets only the success message, which leads back to
            // parentScreen.
            Dialogs.showSuccess(null, message.toString(), parentScreen);
        } else {
            // The save prompt names the destination with the summary for the current language and
            // says whether it is a card (type 01) or an account.
            String summary = Config.isFarsi() ? pendingPayment.secondary : pendingPayment.tertiary;
            String cardOrAccount = pendingPayment.typeCode.equals("01") ? MessageStrings.getMessage("param.card") : MessageStrings.getMessage("param.account");
            message.append("\n \n");
            message.append(MessageStrings.getMessage("body.payeeConfirmation", new String[]{summary, cardOrAccount}));
            BaseForm alert = Dialogs.buildMessage(null, message.toString(), "success");
            alert.addCommand(Commands.yesCommand);
            alert.addCommand(Commands.noCommand);
            // Yes and no on this alert are handled by SubmitListener, which receives this screen.
            alert.setListener(new SubmitListener(this));
            AlertSound.INFO.playSound(SepahMIDlet.getInstance().getScreenManager());
            SepahMIDlet.getInstance().showScreen(alert);
        }
    }

    @Override
    public final void onItemChanged(Item item) {
        super.onItemChanged(item);
        // Positions assumed: 0 destination, 1 account type (in account mode), 2 payee number and 3
        // branch code. Each branch inserts or deletes items to restore that layout for the
        // selected destination.
        if (!fromSavedCards && (item == destinationChoice)) {
            if (destinationChoice.getSelectedIndex() == 0) {
                // Card payment returns early, and so does an account form whose account type is
                // already at position 1, meaning the manual layout is already in place.
                if (cardPayment || (getItem(1) == accountTypeChoice)) {
                    return;
                } else {
                    // Restoring the manual layout resets the account type to 0, clears the number
                    // field and puts it back at position 2 with the input constraints of 2. The
                    // alternate styles are used when the bearer type equals flagOne.
                    accountTypeChoice.setSelected(0, true);
                    if (Config.getBearerType() == SepahMIDlet.flagOne) {
                        insert(1, accountTypeChoice, StyleRegistry.altChoiceStyle);
                    } else {
                        insert(1, accountTypeChoice, StyleRegistry.choiceStyle);
                    }
                }
                payeeNumberField.setText("");
                payeeNumberField.applyConstraints(2);
                if (getItem(2) != payeeNumberField) {
                    if (Config.getBearerType() == SepahMIDlet.flagOne) {
                        insert(2, payeeNumberField, StyleRegistry.altFieldStyle);
                    } else {
                        insert(2, payeeNumberField, StyleRegistry.fieldStyle);
                    }
                }
            } else if ((destinationChoice.getSelectedIndex() - 1) < payees.length) {
                // Choosing a payee removes the branch code at position 3 before removing the
                // account type at position 1, because the first deletion would otherwise shift the
                // positions.
                if (getItem(1) == accountTypeChoice) {
                    if (getItem(3) == branchCodeField) {
                        deleteItem(3);
                    }
                    deleteItem(1);
                }
                Payee selection = payees[destinationChoice.getSelectedIndex() - 1];
                // The payee's number is filled in with constraint 131072 and the field is moved to
                // position 1.
                payeeNumberField.setText(selection.getDisplayNumber());
                payeeNumberField.applyConstraints(131072);
                if (getItem(1) != payeeNumberField) {
                    if (Config.getBearerType() == SepahMIDlet.flagOne) {
                        insert(1, payeeNumberField, StyleRegistry.altFieldStyle);
                    } else {
                        insert(1, payeeNumberField, StyleRegistry.fieldStyle);
                    }
                }
            } else {
                // Card entries need no number field. Each deletion shifts the next item into
                // position 1, so the three checks in this order remove the account type, the
                // number field and the branch code.
                if (getItem(1) == accountTypeChoice) {
                    deleteItem(1);
                }
                if (getItem(1) == payeeNumberField) {
                    deleteItem(1);
                }
                if (getItem(1) == branchCodeField) {
                    deleteItem(1);
                }
            }
        } else if (item == accountTypeChoice) {
            // Account type 0 removes the branch code field; type 1 inserts it at position 3 if it
            // is not already there.
            if ((accountTypeChoice.getSelectedIndex() == 0) && (getItem(3) == branchCodeField)) {
                deleteItem(3);
            } else if ((accountTypeChoice.getSelectedIndex() == 1) && (getItem(3) != branchCodeField)) {
                if (Config.getBearerType() == SepahMIDlet.flagOne) {
                    insert(3, branchCodeField, StyleRegistry.altFieldStyle);
                } else {
                    insert(3, branchCodeField, StyleRegistry.fieldStyle);
                }
            }
        }
    }

    @Override
    public final Vector validate(MenuCommand command) {
        // The balance command skips validation by returning null instead of an error vector.
        if (command == Commands.balanceCommand) {
            return null;
        }
        Vector errors = new Vector();
        // A manual destination must be filled in: card numbers need at least 16 characters and
        // must pass IbanUtils.isValidCardNumber, while account numbers need at least 4 characters.
        if (!fromSavedCards && (destinationChoice.getSelectedIndex() == 0)) {
            if (payeeNumberField.getLength() == 0) {
                errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.number")));
            } else if (cardPayment) {
                if ((payeeNumberField.getLength() < 16) || (!IbanUtils.isValidCardNumber(payeeNumberField.getText()))) {
                    errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.cardNumber")));
                }
            } else if (payeeNumberField.getLength() < 4) {
                errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.accountNumber")));
            }
        }
        // The branch code is required only for a manual destination in account mode with account
        // type 1.
        if (!cardPayment && (destinationChoice.getSelectedIndex() == 0) && (accountTypeChoice.getSelectedIndex() == 1)) {
            if (branchCodeField.getTextLength() == 0) {
                errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.branchCode")));
            }
        }
        if (amountField.getTextLength() == 0) {
            errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.amount")));
        } else if (ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()).equals("0")) {
            errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.amount")));
        }
        if (cardPayment) {
            if (secondPasswordField.getTextLength() == 0) {
                errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.secondPassword")));
            } else if (secondPasswordField.getTextLength() < 5) {
                errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.secondPassword")));
            }
            if (!Config.getCurrentProfile().isDebit()) {
                if (cvv2Field.getTextLength() == 0) {
                    errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.cvv2")));
                } else if (cvv2Field.getTextLength() < 3) {
                    errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.cvv2")));
                }
                if (expireDateField.getDate() == null) {
                    errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.expireDate")));
                } else if (!expireDateField.isValid()) {
                    errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.expireDate")));
                }
            }
        } else if (Config.getCurrentProfile().key.equals("0")
                || Config.getCurrentProfile().key.equals("4")) {
            if (secondPasswordField.getTextLength() == 0) {
                errors.addElement(MessageStrings.getMessageFor("error.isRequired", MessageStrings.getMessage("param.justification")));
            } else if (secondPasswordField.getTextLength() < 5) {
                errors.addElement(MessageStrings.getMessageFor("error.invalid", MessageStrings.getMessage("param.justification")));
            }
        }
        return errors;
    }

    @Override
    public final void onUnhandled(String transactionCode, String errorCode) {
        String alternateErrorMessage = null;
        boolean gotoOtherScreen = false;
        // For the 21 destination lookup, error 02 is reported as error 06.
        if (transactionCode.equals("21")) {
            if (errorCode.equals("02")) {
                errorCode = "06";
            }
        } else if (transactionCode.equals("11")) {
            // On payment 11, errors 205 and 206 show a check-balance message and go to
            // resultScreen. For card payments, errors 01, 02, 46 and 47 show an invalid-card
            // message and stay on this screen.
            if (errorCode.equals("205") || errorCode.equals("206")) {
                alternateErrorMessage = MessageStrings.getMessage("error.checkBalance");
                gotoOtherScreen = true;
            } else if (cardPayment && (errorCode.equals("01")
                    || errorCode.equals("02")
                    || errorCode.equals("46")
                    || errorCode.equals("47"))) {
                alternateErrorMessage = MessageStrings.getMessage("error.invalidCardInput");
            }
        } else if (transactionCode.equals("34")) {
            // Every 34 failure leaves this screen. Error 23 gets a message built with the card or
            // account parameter, chosen from pendingPayment's type code.
            if (errorCode.equals("23")) {
                alternateErrorMessage = MessageStrings.getMessage("error.23.addPayee", pendingPayment.typeCode.equals("01") ? "param.card" : "param.account");
            }
            gotoOtherScreen = true;
        } else if (transactionCode.equals("51")) {
            gotoOtherScreen = true;
        }
        // With no replacement message, failures that leave the screen go to parentScreen through
        // showScreen with the error code, and the rest use the default handling.
        if (alternateErrorMessage == null) {
            if (gotoOtherScreen) {
                super.showScreen(errorCode, parentScreen);
            } else {
                super.onUnhandled(transactionCode, errorCode);
            }
        } else if (gotoOtherScreen) {
            Dialogs.showFailure(null, alternateErrorMessage, resultScreen);
        } else {
            Dialogs.showFailure(null, alternateErrorMessage, this);
        }
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener next) {
        if (command == Commands.balanceCommand) {
            BalanceScreen balanceScreen = new BalanceScreen(this);
            SepahMIDlet.getInstance().showScreen(balanceScreen);
        } else if (command == Commands.continueCommand) {
            String[] params;
            // In fromSavedCards mode the choice index maps straight into cards, since there is no
            // manual entry.
            if (fromSavedCards) {
                CardNumber card = cards[destinationChoice.getSelectedIndex()];
                params = new String[]{
                    IbanUtils.addThousandSeparators(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText())),
                    card.getDisplayValue()
                };
            } else if (destinationChoice.getSelectedIndex() == 0) {
                // A manual destination becomes selectedCard: kind 01 for card payment, 00 for
                // account type 0, and otherwise 02 with the branch code as its bank.
                selectedCard = new CardNumber();
                selectedCard.number = payeeNumberField.getText();
                if (cardPayment) {
                    selectedCard.setKind(selectedCard.number, "01");
                } else if (accountTypeChoice.getSelectedIndex() == 0) {
                    selectedCard.setKind(selectedCard.number, "00");
                } else {
                    selectedCard.setKind(selectedCard.number, "02");
                    selectedCard.bank = branchCodeField.getDisplayText();
                }
                StringBuffer extra = new StringBuffer();
                // The source part is the account kind and formatted number for debit profiles and
                // account payments, and 01 with the short card number for non-debit card payments.
                if (Config.getCurrentProfile().isDebit() || !cardPayment) {
                    extra.append(Config.getCurrentProfile().account.kind);
                    extra.append("#");
                    extra.append(Config.getCurrentProfile().account.formatNumber());
                } else {
                    extra.append("01");
                    extra.append("#");
                    extra.append(Config.getCurrentProfile().account.shortNumber);
                }
                // Request 21 looks up the destination. The confirmation dialog appears when
                // process handles the reply, hence the return here.
                RequestSender.sendRequest(new RequestMessage("21", selectedCard.kind, selectedCard.formatNumber(), null, null, extra.toString()), this);
                return;
            } else if ((destinationChoice.getSelectedIndex() - 1) < payees.length) {
                Payee payee = payees[destinationChoice.getSelectedIndex() - 1];
                // The payee's name is its secondary text in Farsi and its tertiary text otherwise.
                String payeeName = Config.isFarsi() ? payee.secondary : payee.tertiary;
                Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.payConfirmation", new String[]{
                    IbanUtils.addThousandSeparators(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText())),
                    payee.getDisplayNumber(),
                    payeeName
                }), (CommandListener2) this);
                return;
            } else {
                // Card entries come after the payees. For example, with 2 payees, choice index 3
                // selects cards[3 - 2 - 1] = cards[0].
                CardNumber card = cards[destinationChoice.getSelectedIndex() - payees.length - 1];
                params = new String[]{
                    IbanUtils.addThousandSeparators(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText())),
                    card.getDisplayValue()
                };
                if (cardPayment) {
                    Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.paySelfCardConfirmation", params), (CommandListener2) this);
                    return;
                }
            }
            // Reached by fromSavedCards selections and by stored cards in account mode, which
            // share the self-payment confirmation.
            Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.paySelfConfirmation", params), (CommandListener2) this);
        } else if (command == Commands.backCommand) {
            ActionListener previous = parentScreen;
            SepahMIDlet.getInstance().showScreen(previous);
        } else if (command == Commands.yesCommand) {
            // Card payment and profile keys 0 and 4 send payment 11 directly. The data is joined
            // with '#' as 0, destination kind, destination number, amount without leading zeros,
            // UTF-8 memo as hex, and 0. For example, kind 00 and amount 5000 give
            // 0#00#<number>#5000#<memo hex>#0.
            if (cardPayment || Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4")) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("0");
                buffer.append("#");
                if (fromSavedCards) {
                    CardNumber card = cards[destinationChoice.getSelectedIndex()];
                    buffer.append(card.kind);
                    buffer.append("#");
                    buffer.append(card.formatNumber());
                } else if (destinationChoice.getSelectedIndex() == 0) {
                    buffer.append(selectedCard.kind);
                    buffer.append("#");
                    buffer.append(selectedCard.formatNumber());
                } else if ((destinationChoice.getSelectedIndex() - 1) < payees.length) {
                    Payee payee = payees[destinationChoice.getSelectedIndex() - 1];
                    buffer.append(payee.typeCode);
                    buffer.append("#");
                    buffer.append(payee.format());
                } else {
                    CardNumber card = cards[destinationChoice.getSelectedIndex() - payees.length - 1];
                    buffer.append(card.kind);
                    buffer.append("#");
                    buffer.append(card.formatNumber());
                }
                buffer.append("#");
                buffer.append(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()));
                buffer.append("#");
                try {
                    buffer.append(DateField.bytesToHex(memoField.getDisplayText().trim().getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 were unsupported, the memo would be left out, but the separator
                    // after it would still be appended.
                    Injected.handleCatchThrowable(e);
                }
                buffer.append("#");
                buffer.append("0");
                RequestMessage request;
                // Debit profiles send only the second password; non-debit card payments add source
                // kind 01, the short card number, CVV2 and the expiry date; the rest send the
                // password with the data.
                if (Config.getCurrentProfile().isDebit()) {
                    request = new RequestMessage("11", secondPasswordField.getDisplayText(), null, null, buffer.toString());
                } else if (cardPayment) {
                    String cardExpire = expireDateField.getDate();
                    request = new RequestMessage("11", "01", Config.getCurrentProfile().account.shortNumber, secondPasswordField.getDisplayText(), cvv2Field.getDisplayText(), cardExpire, buffer.toString());
                } else {
                    request = new RequestMessage("11", secondPasswordField.getDisplayText(), buffer.toString());
                }
                RequestSender.sendRequest(request, this);
            } else if (IbanUtils.isBitSet(14, Config.getCurrentProfile().flags)) {
                StringBuffer extra = new StringBuffer().append("11").append("#").append(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()));
                RequestSender.sendRequest(new RequestMessage("14", null, extra.toString()), this);
            } else {
                Dialogs.showFailure(null, MessageStrings.getMessageFor("error.notActivated", MessageStrings.getMessage("header.getPassword")), this);
            }
        } else {
            // Any other command shows this screen again.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

    @Override
    public final void process(RequestMessage response) {
        if (response.getTransactionCode().equals("21")) {
            // The lookup reply has at least four '#'-separated tokens. For example, A#B#C#D gives
            // cardSummary "A B" and accountSummary "C D".
            Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");
            cardSummary = new StringBuffer().append(tokenizer.nextToken()).append(" ").append(tokenizer.nextToken()).toString();
            accountSummary = new StringBuffer().append(tokenizer.nextToken()).append(" ").append(tokenizer.nextToken()).toString();
            String summary = Config.isFarsi() ? cardSummary : accountSummary;
            String[] params = new String[]{
                IbanUtils.addThousandSeparators(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText())),
                selectedCard.getDisplayValue(),
                summary
            };
            if (cardPayment) {
                Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.payCardConfirmation", params), (CommandListener2) this);
            } else {
                Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.payConfirmation", params), (CommandListener2) this);
            }
        } else if (response.getTransactionCode().equals("14")) {
            // Rebuilds the payment data the same way as the yes command, but without the trailing
            // #0, and passes it to AuthConfirmForm with the reply's challenge.
            StringBuffer buffer = new StringBuffer();
            buffer.append("0");
            buffer.append("#");
            if (fromSavedCards) {
                CardNumber card = cards[destinationChoice.getSelectedIndex()];
                buffer.append(card.kind);
                buffer.append("#");
                buffer.append(card.formatNumber());
            } else if (destinationChoice.getSelectedIndex() == 0) {
                buffer.append(selectedCard.kind);
                buffer.append("#");
                buffer.append(selectedCard.formatNumber());
            } else if ((destinationChoice.getSelectedIndex() - 1) < payees.length) {
                Payee payee = payees[destinationChoice.getSelectedIndex() - 1];
                buffer.append(payee.typeCode);
                buffer.append("#");
                buffer.append(payee.format());
            } else {
                CardNumber card = cards[destinationChoice.getSelectedIndex() - payees.length - 1];
                buffer.append(card.kind);
                buffer.append("#");
                buffer.append(card.formatNumber());
            }
            buffer.append("#");
            buffer.append(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()));
            buffer.append("#");
            try {
                buffer.append(DateField.bytesToHex(memoField.getDisplayText().trim().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                Injected.handleCatchThrowable(e);
            }
            String challenge = response.getExtraData();
            AuthConfirmForm confirmForm = new AuthConfirmForm(this, resultScreen,
                    MessageStrings.getMessage("menu.pay"), "11",
                    ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()),
                    Config.getCurrentProfile().account.kind,
                    Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().key,
                    buffer.toString(), challenge);
            SepahMIDlet.getInstance().showScreen(confirmForm);
        } else if (response.getTransactionCode().equals("11")) {
            // Channels 32 and 33 on a payment reply show a daily-limit error for card payments.
            // Otherwise the data is rebuilt, again without the trailing #0, and AuthTypeForm is
            // opened; a NoAuthTypeException shows an error instead.
            if ("33".equals(response.getChannel())
                    || "32".equals(response.getChannel())) {
                if (cardPayment) {
                    Dialogs.showFailure(null, MessageStrings.getMessage("error.maxDaily"), this);
                } else {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("0");
                    buffer.append("#");
                    if (fromSavedCards) {
                        CardNumber card = cards[destinationChoice.getSelectedIndex()];
                        buffer.append(card.kind);
                        buffer.append("#");
                        buffer.append(card.formatNumber());
                    } else if (destinationChoice.getSelectedIndex() == 0) {
                        buffer.append(selectedCard.kind);
                        buffer.append("#");
                        buffer.append(selectedCard.formatNumber());
                    } else if ((destinationChoice.getSelectedIndex() - 1) < payees.length) {
                        Payee payee = payees[destinationChoice.getSelectedIndex() - 1];
                        buffer.append(payee.typeCode);
                        buffer.append("#");
                        buffer.append(payee.format());
                    } else {
                        CardNumber card = cards[destinationChoice.getSelectedIndex() - payees.length - 1];
                        buffer.append(card.kind);
                        buffer.append("#");
                        buffer.append(card.formatNumber());
                    }
                    buffer.append("#");
                    buffer.append(ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()));
                    buffer.append("#");
                    try {
                        buffer.append(DateField.bytesToHex(memoField.getDisplayText().trim().getBytes("UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        Injected.handleCatchThrowable(e);
                    }
                    try {
                        AuthTypeForm confirmForm = new AuthTypeForm(this, resultScreen,
                                MessageStrings.getMessage("menu.pay"), "11",
                                ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()),
                                Config.getCurrentProfile().account.kind,
                                Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().key,
                                buffer.toString());
                        SepahMIDlet.getInstance().showScreen(confirmForm);
                    } catch (NoAuthTypeException noAuth) {
                        Injected.handleCatchThrowable(noAuth);
                        Dialogs.showFailure(null, MessageStrings.getMessage("error.noAuthType"), this);
                    }
                }
            } else {
                // Success tokens in order: reference number, reference code, the amount stored on
                // the profile, then two values logged with the reference number. Java evaluates
                // the arguments left to right, so the fourth token comes before the fifth.
                Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");
                String referNo = tokenizer.nextToken();
                String referCode = tokenizer.nextToken();
                Config.getCurrentProfile().setAmount(tokenizer.nextToken());
                LogStore.writeLog(Config.getCurrentProfile().account.getDisplayValue(), "11", tokenizer.nextToken(), tokenizer.nextToken(), referNo);
                StringBuffer message = new StringBuffer();
                message.append(MessageStrings.getMessage("message.success", "menu.pay"));
                // Debit profiles and card payments show both the reference number and the
                // reference code; other payments show only the tracking number.
                if (Config.getCurrentProfile().isDebit() || cardPayment) {
                    message.append("<b>");
                    message.append(MessageStrings.getMessageFor("body.referNo", referNo));
                    message.append("\n");
                    message.append("<b>");
                    message.append(MessageStrings.getMessageFor("body.referCode", referCode));
                    message.append("\n");
                } else {
                    message.append("<b>");
                    message.append(MessageStrings.getMessageFor("body.pursuit", referNo));
                    message.append("\n");
                }
                // The save-payee prompt is offered only for a manually typed destination on a
                // non-debit profile outside SMS mode.
                if (Config.getCurrentProfile().isDebit()
                        || fromSavedCards || (destinationChoice.getSelectedIndex() > 0)) {
                    Dialogs.showSuccess(null, message.toString(), resultScreen);
                } else {
                    if (Config.isSmsMode()) {
                        Dialogs.showSuccess(null, message.toString(), resultScreen);
                    } else {
                        showConfirmation(message);
                    }
                }
            }
        } else if (response.getTransactionCode().equals("34")) {
            Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");
            // The first token of the 34 reply becomes the pending payee's prefix before the payee
            // is saved to PayeeRecord.
            pendingPayment.prefix = tokenizer.nextToken();
            PayeeRecord.save(pendingPayment);
            Dialogs.showSuccess(null, MessageStrings.getMessageFor("message.success", MessageStrings.getMessage("param.addPayee", cardPayment ? "param.card" : "param.account")), resultScreen);
        } else if (response.getTransactionCode().equals("51")) {
            Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");
            // A first token of 0 returns to parentScreen. Otherwise the next three tokens are
            // skipped and the fifth becomes the account's short number, which is saved through
            // AccountStore before this screen is shown with it.
            int processed = Integer.parseInt(tokenizer.nextToken());
            if (processed == 0) {
                ActionListener previous = parentScreen;
                SepahMIDlet.getInstance().showScreen(previous);
            } else {
                tokenizer.nextToken();
                tokenizer.nextToken();
                tokenizer.nextToken();
                CardNumber card = Config.getCurrentProfile().account;
                card.hasAccount = true;
                card.shortNumber = tokenizer.nextToken();
                AccountStore.updateAccount(card);
                String label = new StringBuffer().append(MessageStrings.getMessage("menu.pay")).append("\n").toString();
                showMessage(new StringBuffer().append(label).append(ChequeBookInfo.groupWithDashes(Config.getCurrentProfile().account.shortNumber, '-')).toString(), false);
                SepahMIDlet.getInstance().showScreen(this);
            }
        }
    }

    /**
     * Static accessors for other classes in the package.
     */
    static Payee getPendingPayment(PayScreen x) {
        return x.pendingPayment;
    }

    /**
     * Both show helpers ignore the PayScreen argument and display y.
     */
    static void showScreen(PayScreen x, ActionListener y) {
        SepahMIDlet.getInstance().showScreen(y);
    }

    static ActionListener getParentScreen(PayScreen x) {
        return x.parentScreen;
    }

    static void showParentScreen(PayScreen x, ActionListener y) {
        SepahMIDlet.getInstance().showScreen(y);
    }
}
