/*
 * A base for request-sending screens that turns failures in command handling and reply processing
 * into dialogs. handleCommand and handleRequest call the subclass methods inside catch blocks.
 * handleReply passes a reply's transaction code and channel to handleNotice. handleNotice treats
 * "F1" as a forced return home and sends other statuses through handleAction to dispatchCode.
 */
package midlet;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public abstract class ScreenBase extends ErrorHandlingScreen implements ResponseListener {
   public ScreenBase(String header, int layout) {
      // Both constructors pass 3 to the superclass whatever layout is given.
      super(header, 3);
   }

   public ScreenBase(String header, int layout, PropertyBag style) {
      super(header, 3, style);
   }

   public void handleErrorKey(String errorKey) {
      dispatchCode(errorKey, this);
   }

   @Override
   public final void handleNotice(String code, String status) {
      if(status.equals("F1")) {
         // Settings are reset and the stopwatch stopped, then an info dialog is shown with a new
         // home screen as its target.
         Config.reset();
         Stopwatch.stop();
         Dialogs.showInfo((String)null, MessageStrings.getString("body.bankTimeout"), (ActionListener)SepahMIDlet.createHomeScreen());
      } else {
         if(status.equals("E7")) {
            // Status "E7" toggles setting 12 between "yes" and "no" and saves it, then continues
            // to normal handling.
            ReceiptRecord setting = Config.getSetting(12);
            if(setting.getName().equals("yes")) {
               setting.setName("no");
            } else {
               setting.setName("yes");
            }

            SettingsStore.save(setting);
         }

         this.handleAction(status, status);
      }

   }

   public abstract void process(RequestMessage reqMessage);

   public final void dispatchCode(String code, ActionListener parent) {
      // Code "206" just returns to parent without a dialog; any other code shows its error text.
      if(code.equals("206")) {
         SepahMIDlet.getInstance().showScreen(parent);
      } else {
         Dialogs.showFailure(null, MessageStrings.getError(code), parent);
      }

   }

   @Override
   public final void handleRequest(RequestMessage reqMessage) {
      try {
         this.process(reqMessage);
      } catch (AppRuntimeException e) {
         e = (AppRuntimeException)Injected.handleCatchThrowable(e);
         // A full record store is recognised by the message text. Other application errors get a
         // retry report tagged "216", and any other throwable gets "211".
         if(e.getMessage() != null && e.getMessage().indexOf("RecordStoreFullException") >= 0) {
            this.handleErrorKey("recordStoreFull");
         } else {
            Dialogs.showFailureWithRetry(null, MessageStrings.getString("error.recordStoreException"), ChequeBookInfo.describeError(e, this, "216"));
         }
      } catch (OutOfMemoryError e) {
         Injected.handleCatchThrowable(e);
         // Collecting garbage first leaves memory for the error dialog to be built.
         System.gc();
         this.handleErrorKey("outOfMemory");
      } catch (Throwable e) {
         e = (Throwable)Injected.handleCatchThrowable(e);
         Dialogs.showFailureWithRetry(null, MessageStrings.formatMessage("error.unknown", "211"), ChequeBookInfo.describeError(e, this, "211"));
      }

   }

   @Override
   public final void handleCommand(MenuCommand command, ActionListener parent) {
      // Each command resets the stopwatch counter before dispatch. The error handling mirrors
      // handleRequest, but it shows dialogs directly and tags unknown errors "210".
      Stopwatch.resetCounter();

      try {
         this.handleCommand(command);
      } catch (AppRuntimeException e) {
         e = (AppRuntimeException)Injected.handleCatchThrowable(e);
         if(e.getMessage() != null && e.getMessage().indexOf("RecordStoreFullException") >= 0) {
            Dialogs.showFailure(null, MessageStrings.getString("error.recordStoreFull"), this);
         } else {
            Dialogs.showFailureWithRetry(null, MessageStrings.getString("error.recordStoreException"), ChequeBookInfo.describeError(e, this, "216"));
         }
      } catch (OutOfMemoryError e) {
         Injected.handleCatchThrowable(e);
         System.gc();
         Dialogs.showFailure(null, MessageStrings.getString("error.outOfMemory"), this);
      } catch (Throwable e) {
         e = (Throwable)Injected.handleCatchThrowable(e);
         Dialogs.showFailureWithRetry(null, MessageStrings.formatMessage("error.unknown", "210"), ChequeBookInfo.describeError(e, this, "210"));
      }

   }

   public void handleAction(String actionCode, String details) {
      this.handleErrorKey(details);
   }

   @Override
   public final void handleReply(RequestMessage reqMessage) {
      this.handleNotice(reqMessage.getTransactionCode(), reqMessage.getChannel());
   }
}
