/*
 * Asks for a cheque serial and sends it as request code "44". It then turns the reply into a
 * description and a set of state-change commands. The constructor offers only continue and back.
 * handleCommand2 sends the serial alone for continue, or the serial plus a three-digit state
 * suffix for the received, lost and rejected commands. process parses the reply, adds the cheque
 * text and offers only the state commands the reply allows. Back returns to the screen kept in
 * chequeScreen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class ChequeDetailsForm extends BaseScreen {
   /**
    * The three state commands are shared statics that handleCommand2 compares by reference, so
    * process must add these same instances.
    */
   private static final MenuCommand receivedCommand = new MenuCommand(MessageStrings.getString("command.received"), 4, 2);
   private static final MenuCommand lostCommand = new MenuCommand(MessageStrings.getString("command.lost"), 7, 1);
   private static final MenuCommand rejectedCommand;
   private InputTextField serialField;
   private ActionListener chequeScreen;

   static {
      rejectedCommand = new MenuCommand(MessageStrings.getString("command.rejected"), 4, 1);
   }

   public ChequeDetailsForm(ActionListener chequeScreen) {
      super(MessageStrings.getString("menu.cheque.details"));
      this.chequeScreen = chequeScreen;
      this.serialField = new InputTextField(MessageStrings.getString("label.chequeSerial"), (String)null, 10, 2, StyleRegistry.serialFieldStyle);
      this.addItem(this.serialField);
      this.addCommand(Commands.continueCommand);
      this.addCommand(Commands.backCommand);
   }

   @Override
   public final Vector validate(MenuCommand command) {
      Vector errors = new Vector();
      // Returns one required-field message when the serial is empty, and an empty vector
      // otherwise.
      if(this.serialField.getTextLength() == 0) {
         errors.addElement(MessageStrings.formatMessage("error.isRequired", MessageStrings.getString("param.serialNo")));
      }

      return errors;
   }

   @Override
   public final void handleCommand2(MenuCommand command, ActionListener parent) {
      if(command == Commands.backCommand) {
         ActionListener screen = this.chequeScreen;
         SepahMIDlet.getInstance().showScreen(screen);
      } else {
         // Continue matches none of the branches below, so its request is the serial alone; serial
         // 123 with the lost command gives "123#010".
         StringBuffer buffer = new StringBuffer();
         buffer.append(this.serialField.getDisplayText());
         if(command == receivedCommand) {
            buffer.append("#");
            buffer.append("100");
         } else if(command == lostCommand) {
            buffer.append("#");
            buffer.append("010");
         } else if(command == rejectedCommand) {
            buffer.append("#");
            buffer.append("001");
         }

         String request = buffer.toString();
         RequestMessage message = new RequestMessage("44", request);
         RequestSender.sendRequest(message, this);
      }

   }

   @Override
   public final void process(RequestMessage reqMessage) {
      // Every command that process may add is removed first, so a later reply leaves no stale
      // commands; continue is gone after the first reply.
      this.refresh();
      this.removeCommand(Commands.continueCommand);
      this.removeCommand(receivedCommand);
      this.removeCommand(lostCommand);
      this.removeCommand(rejectedCommand);
      Cheque cheque = null;
      String extraData = reqMessage.getExtraData();
      // The reply holds the serial, the allowed states and the current states, then fields that
      // depend on the current state. Each state string is read by position, and the character '1'
      // (code 49) means set.
      Tokenizer tokenizer = new Tokenizer(extraData, "#");
      String serial = tokenizer.nextToken();
      String allowedStates = tokenizer.nextToken();
      String states = tokenizer.nextToken();
      int received;
      if(states.charAt(0) == 49) {
         received = 1;
      } else {
         received = 0;
      }

      int lost;
      if(states.charAt(1) == 49) {
         lost = 1;
      } else {
         lost = 0;
      }

      int rejected;
      if(states.charAt(2) == 49) {
         rejected = 1;
      } else {
         rejected = 0;
      }

      // Only the first set state is used, in the order received, lost, rejected. Each reads its
      // own fixed number of fields (4, 7 and 13), and with no state set no cheque text is added.
      if(received != 0) {
         cheque = new Cheque((byte)1);
         cheque.branch = tokenizer.nextToken();
         cheque.receivedDate = tokenizer.nextToken();
         cheque.amount = tokenizer.nextToken();
         cheque.typeCode = tokenizer.nextToken();
      } else if(lost != 0) {
         cheque = new Cheque((byte)2);
         cheque.branch = tokenizer.nextToken();
         cheque.receivedDate = tokenizer.nextToken();
         cheque.amount = tokenizer.nextToken();
         cheque.typeCode = tokenizer.nextToken();
         cheque.deleteDate = tokenizer.nextToken();
         cheque.letterNumber = tokenizer.nextToken();
         cheque.letterDate = tokenizer.nextToken();
      } else if(rejected != 0) {
         cheque = new Cheque((byte)3);
         cheque.chequeDate = tokenizer.nextToken();
         cheque.branch = tokenizer.nextToken();
         cheque.receivedDate = tokenizer.nextToken();
         cheque.amount = tokenizer.nextToken();
         cheque.typeCode = tokenizer.nextToken();
         cheque.solveCode = tokenizer.nextToken();
         cheque.solveReason = tokenizer.nextToken();
         cheque.registerCode = tokenizer.nextToken();
         cheque.registerNumber = tokenizer.nextToken();
         cheque.registerDate = tokenizer.nextToken();
         cheque.rejectBalance = tokenizer.nextToken();
         cheque.sendBalance = tokenizer.nextToken();
         cheque.owner = tokenizer.nextToken();
      }

      if(cheque != null) {
         cheque.chequeSerial = serial;
         if(Config.isFarsi()) {
            this.addText(cheque.describe(), StyleRegistry.farsiStyle);
         } else {
            this.addText(cheque.describe(), StyleRegistry.latinStyle);
         }
      }

      // A state command is offered when it is allowed and not already current; allowed "110" with
      // states "100" adds only the lost command.
      if(allowedStates.charAt(0) == 49 && received == 0) {
         this.addCommand(receivedCommand);
      }

      if(allowedStates.charAt(1) == 49 && lost == 0) {
         this.addCommand(lostCommand);
      }

      if(allowedStates.charAt(2) == 49 && rejected == 0) {
         this.addCommand(rejectedCommand);
      }

      SepahMIDlet.getInstance().showScreen(this);
   }
}
