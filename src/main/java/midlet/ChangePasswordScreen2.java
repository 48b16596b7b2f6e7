package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * With a null account only the two passwords are sent; otherwise the account kind and formatted
 * number are sent as well.
 */
public final class ChangePasswordScreen2 extends BaseForm {
    
    private Screen owner; 
    private SubsidyOption account;
    private FormField oldPassField;
    private FormField newPassField;
    private FormField confirmPassField;
    
    public ChangePasswordScreen2(Screen owner, SubsidyOption account) {
        super(Messages.get("menu.changePassword"));
        this.owner = owner; 
        this.account = account;
        
        this.oldPassField = new FormField(Messages.get("label.oldPass"), null, 12, 65538, Constants.FIELD_STYLE);
        this.newPassField = new FormField(Messages.get("label.newPass"), null, 12, 65538, Constants.FIELD_STYLE);
        this.confirmPassField = new FormField(Messages.get("label.confirmNewPass"), null, 12, 65538, Constants.FIELD_STYLE);

        addText(Messages.get("body.changePassword") + "\n", Constants.TEXT_STYLE);
        addItem(oldPassField);
        addItem(newPassField);
        addItem(confirmPassField);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final Vector validate(Command2 cmd) {
        if (cmd == Commands.yesCommand || cmd == Commands.noCommand) {
            return null;
        }

        Vector errors = new Vector();
        if (oldPassField.getDisplayText().length() == 0) {
            errors.addElement(Messages.format("error.isRequired", Messages.get("param.oldPass")));
        } else if (oldPassField.getDisplayText().length() < 5) {
            errors.addElement(Messages.format("error.invalid", Messages.get("param.oldPass")));
        }

        if (newPassField.getDisplayText().length() == 0) {
            errors.addElement(Messages.format("error.isRequired", Messages.get("param.newPass")));
        } else if (newPassField.getDisplayText().length() < 5) {
            errors.addElement(Messages.format("error.invalid", Messages.get("param.newPass")));
        } else if (newPassField.getDisplayText().charAt(0) == '0') {
            String s = Messages.format("error.invalid", Messages.get("param.newPass"));
            errors.addElement(s + " " + Messages.get("error.dontStartWithZero"));
        }

        if (confirmPassField.getDisplayText().length() == 0) {
            errors.addElement(Messages.format("error.isRequired", Messages.get("param.confirmNewPass")));
        } else if (confirmPassField.getDisplayText().length() < 5) {
            errors.addElement(Messages.format("error.invalid", Messages.get("param.confirmNewPass")));
        }

        // Matching is only checked once every field passed its own checks, so a mismatch is never
        // reported alongside other errors.
        if ((errors.size() == 0) && (!newPassField.getDisplayText().equals(confirmPassField.getDisplayText()))) {
            errors.addElement(Messages.get("error.newAndConfirmDoNotMatch"));
        }

        return errors;
    }

    @Override
    public final void handleCommand2(Command2 cmd, Screen disp) {
        
        if (cmd == Commands.continueCommand) {

            // Both requests use code 17; in the account form the fifth argument is null.
            Network.sendRequest(
                (account == null) ?
                new Message2("17", oldPassField.getDisplayText(), this.newPassField.getDisplayText()) :
                new Message2("17", account.kind, account.formatNumber(), oldPassField.getDisplayText(), null, this.newPassField.getDisplayText()), this);

        } else if (cmd == Commands.backCommand) {

            if (account == null) {
                SepahMIDlet.getInstance().showScreen(owner);
            } else {
                // With an account, going back asks for confirmation. Yes returns to the owner, and
                // any other command shows this form again.
                Dialogs.showConfirm(null, Messages.get("body.cancelDefineAccount"), (ActionListener2)this);
            }

        } else if (cmd == Commands.yesCommand) {
            SepahMIDlet.getInstance().showScreen(owner);
        } else {
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

    @Override
    public final void process(Message2 msg) {

        // Whenever an account is set, the owner must be an AccountScreen, or this cast throws.
        if (account != null) {
            ((AccountScreen)owner).updateAccount(account);
        }

        Dialogs.showSuccess(null, Messages.format("message.success", Messages.get("menu.changePassword")), owner);
    }
}
