/*
 * A form that creates, changes or removes the stored PIN, chosen by mode 1, 2 or 3. The mode
 * decides which password fields exist: new and confirm for creation, old, new and confirm for a
 * change, and only old for removal. validate compares the old PIN with the value of setting slot 2
 * and requires the new and confirm fields to match. Continue then saves the record with name "yes"
 * and the new PIN, or in removal mode asks for confirmation first, and a yes saves it with name
 * "no" and a null value. After either save the parent, which must be a SettingsMenu, refreshes its
 * PIN items.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class ChangePinForm extends BaseScreen3 {
    private String title = null;
    /**
     * Setting slot 2: handleCommand2 writes "yes" or "no" to its name to mark whether a PIN is
     * set, and writes the PIN itself to its value.
     */
    private ReceiptRecord pinSetting = Config.getSetting(2);
    private ActionListener parent;
    private int mode;

    private InputTextField newPin;

    private InputTextField confirmPin;

    private InputTextField oldPin;

    /**
     * The second argument is the mode; only the fields built for that mode are non-null.
     */
    public ChangePinForm(ActionListener screen, int i) {
        super("");
        this.parent = screen;
        this.mode = i;
        // The intro text is added before any field, so it sits above the fields of every mode.
        addText(new StringBuffer().append(MessageStrings.getMessage("body.changePin")).append("\n").toString(), StyleRegistry.bodyTextStyle);
        if (i == 1) {
            this.title = MessageStrings.getMessage("menu.makePin");
            this.newPin = new InputTextField(MessageStrings.getMessage("label.newPin"), null, 12, 65536, StyleRegistry.passwordFieldStyle);
            this.confirmPin = new InputTextField(MessageStrings.getMessage("label.confirmNewPin"), null, 12, 65536, StyleRegistry.passwordFieldStyle);
            addItem(this.newPin);
            addItem(this.confirmPin);
        } else if (i == 2) {
            this.title = MessageStrings.getMessage("menu.changePin");
            this.oldPin = new InputTextField(MessageStrings.getMessage("label.oldPin"), null, 12, 65536, StyleRegistry.passwordFieldStyle);
            this.newPin = new InputTextField(MessageStrings.getMessage("label.newPin"), null, 12, 65536, StyleRegistry.passwordFieldStyle);
            this.confirmPin = new InputTextField(MessageStrings.getMessage("label.confirmNewPin"), null, 12, 65536, StyleRegistry.passwordFieldStyle);
            addItem(this.oldPin);
            addItem(this.newPin);
            addItem(this.confirmPin);
        } else {
            this.title = MessageStrings.getMessage("menu.removePin");
            this.oldPin = new InputTextField(MessageStrings.getMessage("label.oldPin"), null, 12, 65536, StyleRegistry.passwordFieldStyle);
            addItem(this.oldPin);
        }
        setTitle(this.title);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
        setListener((CommandListener2) this);
    }

    @Override
    public final Vector validate(MenuCommand menuCommand) {
        Vector vector = new Vector();
        // Every mode except creation has an old PIN field, and it must equal the stored value read
        // freshly from setting slot 2.
        if (this.mode != 1) {
            if (this.oldPin.getDisplayText().length() == 0) {
                vector.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.oldPass")));
            } else if (!Config.getSetting(2).getValue().equals(this.oldPin.getDisplayText())) {
                vector.addElement(MessageStrings.formatMessage("error.invalid", MessageStrings.getMessage("param.oldPass")));
            }
        }
        // Removal mode builds no new or confirm field, so these checks must be skipped there or
        // they would read null fields.
        if (this.mode != 3) {
            if (this.newPin.getDisplayText().length() == 0) {
                vector.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.newPass")));
            }
            if (this.confirmPin.getDisplayText().length() == 0) {
                vector.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getMessage("param.confirmNewPass")));
            }
            // The mismatch error is added only when both fields are filled, so an empty field
            // yields just its "required" error.
            if (this.newPin.getDisplayText().length() > 0 && this.confirmPin.getDisplayText().length() > 0 && !this.newPin.getDisplayText().equals(this.confirmPin.getDisplayText())) {
                vector.addElement(MessageStrings.getMessage("error.newAndConfirmDoNotMatch"));
            }
        }
        return vector;
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener screen) {
        if (menuCommand == Commands.continueCommand) {
            if (this.mode == 3) {
                // Removal saves nothing yet; the confirm dialog gets this form as its listener,
                // and its yes command reaches the branch that clears the PIN.
                Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.confirm", "param.removePin"), (CommandListener2) this);
                return;
            }
            // Creation and change save in the same way; the old PIN was already checked in
            // validate.
            this.pinSetting.setName("yes");
            this.pinSetting.setValue(this.newPin.getDisplayText());
            SettingsStore.save(this.pinSetting);
            ((SettingsMenu) this.parent).updatePinItems();
            Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", this.title), this.parent);
        } else if (menuCommand == Commands.backCommand) {
            SepahMIDlet.getInstance().showScreen(this.parent);
        } else if (menuCommand == Commands.yesCommand) {
            // Name "no" with a null value marks that no PIN is set.
            this.pinSetting.setName("no");
            this.pinSetting.setValue(null);
            SettingsStore.save(this.pinSetting);
            ((SettingsMenu) this.parent).updatePinItems();
            Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", MessageStrings.getMessage("menu.removePin")), this.parent);
        } else {
            // Any other command redisplays this form.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}
