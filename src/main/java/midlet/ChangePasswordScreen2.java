/*
 * Presents a change-password form with old, new and confirm fields, checks them in validate, and
 * on continue sends a request built from the entered values, with this screen receiving the reply.
 * With an account, the request also carries the account's kind and formatted number, and back asks
 * for confirmation before leaving. A successful reply then hands the account to the owner, which
 * must be an AccountScreen. Without an account, back returns straight to the owner.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class ChangePasswordScreen2 extends BaseScreen {
    
    /**
     * Screen shown again after back, a yes answer or a successful reply.
     */
    private ActionListener owner; 
    /**
     * May be null; it selects the request shape, the back behaviour and the extra success step.
     */
    private CardNumber account;
    private InputTextField oldPassField;
    private InputTextField newPassField;
    private InputTextField confirmPassField;
    
    public ChangePasswordScreen2(ActionListener owner, CardNumber account) {
        super(MessageStrings.get("menu.changePassword"));
        this.owner = owner; 
        this.account = account;
        
        this.oldPassField = new InputTextField(MessageStrings.get("label.oldPass"), null, 12, 65538, StyleRegistry.FIELD_STYLE);
        this.newPassField = new InputTextField(MessageStrings.get("label.newPass"), null, 12, 65538, StyleRegistry.FIELD_STYLE);
        this.confirmPassField = new InputTextField(MessageStrings.get("label.confirmNewPass"), null, 12, 65538, StyleRegistry.FIELD_STYLE);

        addText(MessageStrings.get("body.changePassword") + "\n", StyleRegistry.TEXT_STYLE);
        addItem(oldPassField);
        addItem(newPassField);
        addItem(confirmPassField);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final Vector validate(MenuCommand cmd) {
        // The yes and no commands come from the cancel confirmation, so they skip the field
        // checks.
        if (cmd == Commands.yesCommand || cmd == Commands.noCommand) {
            return null;
        }

        Vector errors = new Vector();
        // Each field yields at most one message: empty gives the required error, and one to four
        // characters give the invalid error, so "1234" is reported invalid.
        if (oldPassField.getDisplayText().length() == 0) {
            errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.get("param.oldPass")));
        } else if (oldPassField.getDisplayText().length() < 5) {
            errors.addElement(MessageStrings.format("error.invalid", MessageStrings.get("param.oldPass")));
        }

        if (newPassField.getDisplayText().length() == 0) {
            errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.get("param.newPass")));
        } else if (newPassField.getDisplayText().length() < 5) {
            errors.addElement(MessageStrings.format("error.invalid", MessageStrings.get("param.newPass")));
        } else if (newPassField.getDisplayText().charAt(0) == '0') {
            String s = MessageStrings.format("error.invalid", MessageStrings.get("param.newPass"));
            errors.addElement(s + " " + MessageStrings.get("error.dontStartWithZero"));
        }

        if (confirmPassField.getDisplayText().length() == 0) {
            errors.addElement(MessageStrings.format("error.isRequired", MessageStrings.get("param.confirmNewPass")));
        } else if (confirmPassField.getDisplayText().length() < 5) {
            errors.addElement(MessageStrings.format("error.invalid", MessageStrings.get("param.confirmNewPass")));
        }

        // A mismatch is reported only when every field passed its own checks, so it never stacks
        // on other messages.
        if ((errors.size() == 0) && (!newPassField.getDisplayText().equals(confirmPassField.getDisplayText()))) {
            errors.addElement(MessageStrings.get("error.newAndConfirmDoNotMatch"));
        }

        return errors;
    }

    @Override
    public final void handleCommand2(MenuCommand cmd, ActionListener disp) {
        
        if (cmd == Commands.continueCommand) {

            // Field text is read at send time; both request shapes carry the old and new
            // passwords.
            RequestSender.sendRequest(
                (account == null) ?
                new RequestMessage("17", oldPassField.getDisplayText(), this.newPassField.getDisplayText()) :
                new RequestMessage("17", account.kind, account.formatNumber(), oldPassField.getDisplayText(), null, this.newPassField.getDisplayText()), this);

        } else if (cmd == Commands.backCommand) {

            // Leaving without an account needs no confirmation; with one, the dialog's answer
            // decides.
            if (account == null) {
                SepahMIDlet.getInstance().showScreen(owner);
            } else {
                Dialogs.showConfirm(null, MessageStrings.get("body.cancelDefineAccount"), (CommandListener2)this);
            }

        } else if (cmd == Commands.yesCommand) {
            SepahMIDlet.getInstance().showScreen(owner);
        } else {
            // Reached for the no answer and any other command; redisplays this form with its
            // entries kept.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

    @Override
    public final void process(RequestMessage msg) {

        // The cast holds only if whoever built this screen with an account passed an AccountScreen
        // as owner.
        if (account != null) {
            ((AccountScreen)owner).updateAccount(account);
        }

        Dialogs.showSuccess(null, MessageStrings.format("message.success", MessageStrings.get("menu.changePassword")), owner);
    }
}
