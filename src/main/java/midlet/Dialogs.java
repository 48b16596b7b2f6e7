/*
 * Builds and shows full-screen message forms. buildMessage lays out blank spacer rows, an optional
 * icon picked by name and Config flags, then the body text, styling each line that carries a "<b>"
 * marker. Each show* method wraps that form with commands and a listener and passes it to
 * SepahMIDlet's showScreen. The failure and success variants first call playSound, which plays
 * only when a user setting allows it.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class Dialogs {
   public static String lastPath = null;
   
   /**
    * Two spacer rows are added when Config.isRoaming() is false, and one more when silent mode is
    * on, so there can be zero to three before the icon.
    */
   public static BaseForm buildMessage(String title, String body, String iconName) {
      BaseForm form = new BaseForm(title);
      if(!Config.isRoaming()) {
         form.addString(" ");
         form.addString(" ");
      }

      if(Config.isSilentMode()) {
         form.addString(" ");
      }

      // Image.createImage throws IOException when the resource is missing; the catch means the
      // form is still built, just without an icon and its trailing spacer.
      try {
         Image image;
         if(Config.isSilentMode()) {
            image = Image.createImage("/l-" + iconName + ".png");
         } else {
            image = Image.createImage("/m-" + iconName + ".png");
            if(Config.isConfirmOnSend()) {
               // Only the "/m-" image is scaled to the screen width; the "/l-" image is used at
               // its own size.
               image = DisplayAdapter.scaleImage(image, MainCanvas.getScreenWidth());
            }
         }

         if(image != null) {
            ImageOrTextItem imageItem = new ImageOrTextItem("", image, 3, (String)null);
            if(Config.isConfirmOnSend()) {
               imageItem.setAlignment(19);
            } else {
               imageItem.setAlignment(771);
            }

            form.addItem(imageItem);
            form.addString(" ");
         }
      } catch (IOException e) {
         Injected.handleCatchThrowable(e);
      }

      // Text after "<b>" up to the end of its line is shown emphasized.
      while(body.length() > 0) {
         // Worked case: body "Hi <b>Total\nrest" gives tagIndex 3, plain "Hi ", emphasized "Total"
         // (from index 6 up to the newline at 11), and body becomes "rest" for the next pass.
         int tagIndex = body.indexOf("<b>", 0);
         if(tagIndex < 0) {
            break;
         }

         if(tagIndex > 0) {
            String plainText = body.substring(0, tagIndex);
            if(Config.isFarsi()) {
               form.addText(plainText, StyleRegistry.bodyStyleFarsi);
            } else {
               form.addText(plainText, StyleRegistry.leftalertstyle);
            }
         }

         int start = tagIndex + "<b>".length();
         // The newline search starts at the tag, so a newline in the plain text before it cannot
         // end the emphasized span early.
         int end = body.indexOf("\n", tagIndex);
         if(end == -1) {
            end = body.length();
         }

         String emphasized = body.substring(start, end);
         if(Config.isFarsi()) {
            form.addText(emphasized, StyleRegistry.emphasisStyleFarsi);
         } else {
            form.addText(emphasized, StyleRegistry.emphasisStyle);
         }

         // Skipping one past end drops the newline itself; when the tag's line runs to the end of
         // the body, body becomes empty and the loop stops.
         int next = end + 1;
         if(next < body.length()) {
            body = body.substring(next);
         } else {
            body = "";
         }
      }

      // Whatever follows the last tagged line, or the whole body if it holds no tag, is added in
      // the plain style.
      if(body.length() > 0) {
         String rest = body.substring(0, body.length());
         if(Config.isFarsi()) {
            form.addText(rest, StyleRegistry.bodyStyleFarsi);
         } else {
            form.addText(rest, StyleRegistry.leftalertstyle);
         }
      }

      return form;
   }

   public static void playSound(String path) {
      SoundPlayer player = new SoundPlayer(path);
      // The player is built on every call, but play() runs only when setting 9's name is exactly
      // "yes".
      if(Config.getSetting(9).getName().equals("yes")) {
         player.play();
      }

   }

   public static void showConfirm(String title, String message, CommandListener2 listener) {
      BaseForm form = buildMessage((String)null, message, "confirm");
      form.addCommand(Commands.yesCommand);
      form.addCommand(Commands.noCommand);
      form.setListener(listener);
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showDialogOfType(String title, String message, CommandListener2 listener, String iconName) {
      BaseForm form = buildMessage((String)null, message, iconName);
      form.addCommand(Commands.yesCommand);
      form.addCommand(Commands.noCommand);
      form.setListener(listener);
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showFailure(String title, String message, ActionListener returnScreen) {
      playSound("/error.mid");
      BaseForm form = buildMessage((String)null, message, "fail");
      form.addCommand(Commands.backCommand);
      form.setListener(new ShowScreenListener(returnScreen));
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showFailureWithButtons(String title, String message, ActionListener returnScreen, MenuCommand[] commands, CommandListener2 listener) {
      playSound("/error.mid");
      BaseForm form = buildMessage((String)null, message, "fail");
      form.addCommand(Commands.backCommand);
      if(commands != null) {
         for(int i = 0; i < commands.length; ++i) {
            form.addCommand(commands[i]);
         }
      }

      form.setListener(new ForwardingListener3(returnScreen, listener));
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showFailureWithListener(String message, CommandListener2 listener) {
      playSound("/error.mid");
      BaseForm form = buildMessage((String)null, message, "fail");
      form.addCommand(Commands.backCommand);
      form.setListener(listener);
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showFailureWithRetry(String title, String message, String retryData) {
      playSound("/error.mid");
      BaseForm form = buildMessage((String)null, message, "fail");
      form.addCommand(Commands.backCommand);
      // The current screen is read before showScreen replaces it, so AlertNavigator gets the
      // screen that was open beneath the dialog.
      ActionListener currentScreen = SepahMIDlet.getCurrentScreen();
      form.setListener(new AlertNavigator(retryData, currentScreen));
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showInfo(String title, String message, ActionListener returnScreen) {
      BaseForm form = buildMessage((String)null, message, "info");
      form.addCommand(Commands.okCommand);
      form.setListener(new NavigateListener(returnScreen));
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showInfoWithListener(String message, CommandListener2 listener) {
      BaseForm form = buildMessage((String)null, message, "info");
      form.addCommand(Commands.okCommand);
      form.setListener(listener);
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showScreen(ActionListener screen) {
      SepahMIDlet.getInstance().showScreen(screen);
   }

   public static void showSendError(String errorData, ActionListener returnScreen) {
      // The confirm text comes from the "body.confirmSendError" message key. ErrorReportListener
      // receives errorData and returnScreen to act on the yes or no answer.
      showConfirm((String)null, MessageStrings.getMessage("body.confirmSendError"), new ErrorReportListener(errorData, returnScreen));
   }

   public static void showSuccess(String title, String message, ActionListener returnScreen) {
      playSound("/success.mid");
      BaseForm form = buildMessage((String)null, message, "success");
      form.addCommand(Commands.okCommand);
      form.setListener(new LogStore(returnScreen));
      SepahMIDlet.getInstance().showScreen(form);
   }

   public static void showSuccessWithListener(String message, CommandListener2 listener) {
      playSound("/success.mid");
      BaseForm form = buildMessage((String)null, message, "success");
      form.addCommand(Commands.okCommand);
      form.setListener(listener);
      SepahMIDlet.getInstance().showScreen(form);
   }
}
