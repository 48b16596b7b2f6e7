/*
 * An entry screen that checks a PIN against stored setting 2 before letting the user in. A correct
 * PIN goes straight home when setting 3 is named "sms", and otherwise starts a RetryController. A
 * wrong PIN shows a failure dialog that returns here. Cancelling offers a switch to SMS, and
 * confirming it goes home.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class PinEntryForm extends BaseScreen3 implements Refreshable {
   private InputTextField pinField;

   public PinEntryForm(PropertyBag style) {
      super(MessageStrings.getString("header.entry"), style);
      this.pinField = new InputTextField(MessageStrings.getString("label.entryPin"), (String)null, 12, 65536, StyleRegistry.pinFieldStyle);
      this.addItem(this.pinField);
      this.addCommand(Commands.okCommand);
      this.addCommand(Commands.exitCommand);
      // Registers itself as the command listener, so handleCommand2 receives both ok and exit.
      this.setListener((CommandListener2)this);
   }

   @Override
   public final Vector validate(MenuCommand command) {
      Vector errors = new Vector();
      if(this.pinField.getTextLength() == 0) {
         errors.addElement(MessageStrings.formatString("error.isRequired", "param.entryPin"));
      }

      return errors;
   }

   @Override
   public final void onCancel() {
      Dialogs.showConfirm(null, MessageStrings.getString("body.switchSMS"), new SmsActionListener(this));
   }

   @Override
   public final void handleCommand2(MenuCommand command, ActionListener parent) {
      if(command == Commands.okCommand) {
         if(this.pinField.getDisplayText().equals(Config.getSetting(2).getValue())) {
            if(Config.getSetting(3).getName().equals("sms")) {
               SepahMIDlet.getInstance().showHome();
            } else {
               (new RetryController(this)).retry();
            }
         } else {
            Dialogs.showFailure(null, MessageStrings.getString("error.invalidEntryPin"), this);
         }
      } else {
         // Any command other than ok, here exit, ends the application.
         SepahMIDlet.getInstance().exit();
      }

   }

   @Override
   public final void onConfirm() {
      SepahMIDlet.getInstance().showHome();
   }
}
