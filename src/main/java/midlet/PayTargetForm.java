/*
 * Lets the user pick the counter-party of a pay report: a number typed by hand, a saved payee, or
 * one of the user's other accounts. It then builds a '#'-separated request and passes it with code
 * 32 to a new ReportPagerScreen. The form's items are rearranged as the choices change. Position 0
 * stays the target selector; for manual entry it is followed by the account type, the number and,
 * for the second account type, the branch code. The settings command opens LogSettingsForm on
 * saveOptions, and back returns to returnScreen.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

/**
 * Prompt for target details for pay reports.
 *
 *
 */
public final class PayTargetForm extends BaseScreen3 {

    private ChoiceGroup targetSelector;
    private ChoiceGroup accountTypeSelector;
    private InputTextField branchCodeField;
    private InputTextField numberField;
    private ReceiptRecord saveOptions;
    private ActionListener returnScreen;
    /**
     * The selector entries after the payees map onto this array.
     */
    private CardNumber[] billTargets;
    private Payee[] payees;

    public PayTargetForm(ActionListener returnScreen) {
        super(MessageStrings.get("menu.report.pay.target"));

        saveOptions = new ReceiptRecord(Config.getSetting(11));
        this.targetSelector = new ChoiceGroup(MessageStrings.get("label.oppAccount"), 4, StyleRegistry.choiceStyle);

        accountTypeSelector = new ChoiceGroup(
                MessageStrings.get("label.accountType"),
                4, StyleRegistry.choiceStyle);
        branchCodeField = new InputTextField(
                MessageStrings.get("label.branchCode"),
                null, 4, 2, StyleRegistry.textFieldStyle);
        this.returnScreen = returnScreen;
        this.numberField = new MaskedTextField(
                MessageStrings.get("label.number"), null,
                16, 2,
                StyleRegistry.textFieldStyle);

        // Saved payees of record types 3 and 4 for the current account's formatted number.
        payees = PayeeRecord.loadPayees(
                Config.getCurrentProfile().account.formatNumber(), new byte[]{
                    3,
                    4
                });

        String[] kinds = new String[]{
            "00",
            "06",
            "02"
        };

        // Accounts returned by AccountStore.loadAccountsExcept for the kinds 00, 06 and 02 and the
        // current account's index.
        billTargets = AccountStore.loadAccountsExcept(kinds, Config.getCurrentProfile().account.index);

        // Selector layout: index 0 is manual entry, 1 to payees.length are payees, and the rest
        // are billTargets; with 2 payees, index 3 picks billTargets[0].
        this.targetSelector.append(MessageStrings.get("popup.userInput"),
                (Image) null);
        for (int i = 0; i < this.payees.length; ++i) {
            this.targetSelector.append(this.payees[i].date,
                    (Image) null);
        }

        for (int i = 0; i < this.billTargets.length; ++i) {
            this.targetSelector.append(this.billTargets[i].getDisplayValue(), (Image) null);
        }

        this.addItem(this.targetSelector);

        this.accountTypeSelector.append(MessageStrings.get("popup.intensive"), (Image) null);
        this.accountTypeSelector.append(MessageStrings.get("popup.notIntensive"), (Image) null);
        // The branch code field is not added here; onItemChanged inserts it only when the second
        // account type is chosen.
        this.addItem(this.accountTypeSelector);
        this.addItem(this.numberField);
        this.addCommand(Commands.settingOfReportCommand);
        this.addCommand(Commands.continueCommand);
        this.addCommand(Commands.backCommand);

    }

    @Override
    public final void onItemChanged(Item item) {
        super.onItemChanged(item);
        if (item == this.targetSelector) {
            if (this.targetSelector.getSelectedIndex() == 0) {
                // Manual entry restores the account type at position 1 and an empty number field
                // at position 2, each only if it is not already there. The alternate styles are
                // used when the bearer type equals SepahMIDlet.flagOne.
                if (this.size() == 1 || this.getItem(1) != this.accountTypeSelector) {
                    this.accountTypeSelector.setSelected(0, true);
                    if (Config.getBearerType() == SepahMIDlet.flagOne) {
                        this.insert(1, this.accountTypeSelector, StyleRegistry.choiceStyleAlt);
                    } else {
                        this.insert(1, this.accountTypeSelector, StyleRegistry.choiceStyle);
                    }
                    this.numberField.setText("");
                    this.numberField.applyConstraints(2);
                    if (this.size() == 2 || this.getItem(2) != this.numberField) {
                        if (Config.getBearerType() == SepahMIDlet.flagOne) {
                            this.insert(2, this.numberField, StyleRegistry.textFieldStyleAlt);
                        } else {
                            this.insert(2, this.numberField, StyleRegistry.textFieldStyle);
                        }
                    }
                }
            } else if (this.targetSelector.getSelectedIndex() - 1 < this.payees.length) {
                if (this.size() > 1 && this.getItem(1) == this.accountTypeSelector) {
                    // The branch field at position 3 is removed before the account type at 1,
                    // because deleting position 1 first would shift the branch field to 2.
                    if (this.size() > 3 && this.getItem(3) == this.branchCodeField) {
                        this.deleteItem(3);
                    }

                    this.deleteItem(1);
                }

                Payee payee = this.payees[this.targetSelector.getSelectedIndex() - 1];
                this.numberField.setText(payee.getDisplayNumber());
                // The number field shows the payee's display number, with constraints 131072 in
                // place of the 2 used for manual entry.
                this.numberField.applyConstraints(131072);
                if (this.size() == 1 || this.getItem(1) != this.numberField) {
                    if (Config.getBearerType() == SepahMIDlet.flagOne) {
                        this.insert(1, this.numberField, StyleRegistry.textFieldStyleAlt);
                    } else {
                        this.insert(1, this.numberField, StyleRegistry.textFieldStyle);
                    }
                }
            } else {
                // An own account needs no extra fields. Each check looks at position 1 again
                // because every deletion shifts the next item there.
                if (this.size() > 1 && this.getItem(1) == this.accountTypeSelector) {
                    this.deleteItem(1);
                }

                if (this.size() > 1 && this.getItem(1) == this.numberField) {
                    this.deleteItem(1);
                }

                if (this.size() > 1 && this.getItem(1) == this.branchCodeField) {
                    this.deleteItem(1);
                }
            }
        } else if (item == this.accountTypeSelector) {
            // Account type 0 removes the branch field at position 3. Type 1 inserts it there when
            // the form has exactly 3 items or a different item sits at position 3.
            if (this.accountTypeSelector.getSelectedIndex() == 0 && this.size() > 3 && this.getItem(3) == this.branchCodeField) {
                this.deleteItem(3);
            } else if (this.accountTypeSelector.getSelectedIndex() == 1 && (this.size() == 3 || this.getItem(3) != this.branchCodeField)) {
                if (Config.getBearerType() == SepahMIDlet.flagOne) {
                    this.insert(3, this.branchCodeField, StyleRegistry.textFieldStyleAlt);
                } else {
                    this.insert(3, this.branchCodeField, StyleRegistry.textFieldStyle);
                }
            }
        }

    }

    @Override
    public final Vector validate(MenuCommand command) {
        Vector errors;
        // Settings needs no input, so this returns null; otherwise an empty vector means the input
        // is valid. Only manual entry is checked: the number is required and must be at least 4
        // characters, and a branch code is required for account type 1.
        if (command == Commands.settingOfReportCommand) {
            errors = null;
        } else {
            errors = new Vector();
            if (this.targetSelector.getSelectedIndex() == 0) {
                if (this.numberField.getLength() == 0) {
                    errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.get("param.number")));
                } else if (this.numberField.getLength() < 4) {
                    errors.addElement(MessageStrings.format("error.invalid", MessageStrings.get("param.number")));
                }

                if (this.accountTypeSelector.getSelectedIndex() == 1 && this.branchCodeField.getTextLength() == 0) {
                    errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.get("param.branchCode")));
                }
            }
        }

        return errors;
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener current) {
        if (command == Commands.continueCommand) {
            StringBuffer buffer = new StringBuffer();
            CardNumber card;
            Payee payee;
            if (this.targetSelector.getSelectedIndex() == 0) {
                card = new CardNumber();
                card.number = this.numberField.getText();
                if (this.accountTypeSelector.getSelectedIndex() == 0) {
                    // A manual number becomes a CardNumber of kind 00, or of kind 02 with the
                    // branch code stored in bank.
                    card.setKind(card.number, "00");
                } else {
                    card.setKind(card.number, "02");
                    card.bank = this.branchCodeField.getDisplayText();
                }

                buffer.append(card.kind);
                buffer.append("#");
                buffer.append(card.formatNumber());
            } else if (this.targetSelector.getSelectedIndex() - 1 < this.payees.length) {
                payee = this.payees[this.targetSelector.getSelectedIndex() - 1];
                buffer.append(payee.typeCode);
                buffer.append("#");
                buffer.append(payee.format());
            } else {
                // Example with 2 payees: selector index 4 gives 4 - 2 - 1 = 1, the second own
                // account.
                card = this.billTargets[this.targetSelector.getSelectedIndex() - this.payees.length - 1];
                buffer.append(card.kind);
                buffer.append("#");
                buffer.append(card.formatNumber());
            }

            // Request layout is kind or type code#number#nameFlag#valueFlag#, where each flag is 1
            // when the option equals yes and 0 otherwise.
            buffer
                    .append("#").append("yes".equals(this.saveOptions.getName()) ? "1" : "0")
                    .append("#").append("yes".equals(this.saveOptions.getValue()) ? "1" : "0")
                    .append("#");
            new ReportPagerScreen(this, MessageStrings.get("menu.report.pay.target"), "32", buffer.toString());
        } else if (command == Commands.settingOfReportCommand) {
            ActionListener settings = new LogSettingsForm(this, this.saveOptions);
            SepahMIDlet.getInstance().showScreen(settings);
        } else if (command == Commands.backCommand) {
            ActionListener back = this.returnScreen;
            SepahMIDlet.getInstance().showScreen(back);
        }

    }
}
