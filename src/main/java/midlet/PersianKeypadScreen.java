/*
 * Provides an on-screen keypad that edits the text of an InputTextField. One shared instance is
 * created lazily and rebound by open for each field. On each open, loadKeyLayouts writes the
 * static Container layout strings and StyleRegistry styles, then buildKeypad adds the rows the
 * field's mode allows and picks a starting layout. Key actions reach insertChar, backspace and
 * setUpperCase. In secret mode the real text sits in secretText while the display shows one '*'
 * per character. Confirming copies the text into the field and shows the return screen. Layouts,
 * styles and language are static, so each open overwrites what the last one set.
 */
package midlet;

import java.io.IOException;

import org.microemu.Injected;

public final class PersianKeypadScreen extends DockPanel implements ActionHandler {
   /**
    * Screen shown again when the OK item is confirmed.
    */
   private ActionListener callback;
   /**
    * Rebuilt on every buildKeypad call, which also runs on resize.
    */
   private Container keypad;
   private ItemGroup form;
   /**
    * Display field; in secret mode it holds only '*' characters.
    */
   private MaskedTextField textBox;
   private InputTextField context;
   private TextItem okCommand;
   /**
    * Real text typed in secret mode, kept in step with the caret moves of textBox.
    */
   private String secretText;
   /**
    * Set by open when the field's constraints have bit 65536.
    */
   private boolean secretMode;
   /**
    * One command object for the life of the instance; handle compares by identity to spot the OK
    * press.
    */
   private MenuCommand confirmCommand;
   private static PersianKeypadScreen instance = null;
   public static String language = "FARSI";

   PersianKeypadScreen() {
      super((String)null, StyleRegistry.formStyle);
      char[] farsiChars = new char[]{'\u0622', '\u0627', '\u0628', '\u067e', '\u062a', '\u062b', '\u062c', '\u0686', '\u062d', '\u062e', '\u062f', '\u0630', '\u0631', '\u0632', '\u0698', '\u0633', '\u0634', '\u0635', '\u0636', '\u0637', '\u0638', '\u0639', '\u063a', '\u0641', '\u0642', '\u06a9', '\u06af', '\u0644', '\u0645', '\u0646', '\u0647', '\u0648', '\u06cc'};
      char[] latinChars = new char[]{'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '@', '-', '_', '*', '!', '.'};
      this.confirmCommand = new MenuCommand("", 8, 0);
   }

   /**
    * The target and return screen overwrite those of any earlier call, so only the most recent
    * field is edited.
    */
   public static PersianKeypadScreen open(String title, InputTextField target, ActionListener returnScreen) {
      if(instance == null) {
         instance = new PersianKeypadScreen();
      }

      String shownTitle = title == null?" ":title;
      PersianKeypadScreen screen = instance;
      screen.setTitle(shownTitle);
      screen.context = target;
      screen.callback = returnScreen;
      // The display group is replaced, not added to, so repeated opens do not stack old fields.
      screen.removeChild(16);
      screen.okCommand = new TextItem((String)null, "OK", StyleRegistry.okStyle);
      screen.okCommand.setSelectCommand(screen.confirmCommand);
      screen.okCommand.setListener(screen);
      new TextItem((String)null, "", StyleRegistry.keyboardviewdisplay);
      if((screen.context.getConstraints() & 65536) != 0) {
         screen.textBox = new MaskedTextField((String)null, "", screen.context.getMaxSize(), screen.context.getConstraints(), StyleRegistry.keyboardviewdisplay);
      } else {
         screen.textBox = new MaskedTextField((String)null, "", screen.context.getMaxSize(), screen.context.getConstraints(), StyleRegistry.keyboardviewdisplay);
      }

      screen.textBox.setMasked(true);
      screen.textBox.setPasswordMode(screen.context.isPasswordMode());
      screen.textBox.setForcedCursor();
      // secretMode and secretText must be set before setText at the end, which reads both.
      screen.secretMode = (screen.context.getConstraints() & 65536) != 0;
      screen.secretText = "";
      screen.form = new ItemGroup(false, StyleRegistry.keypadStyle);
      screen.form.addItem((Item)screen.textBox);
      screen.form.addItem(screen.okCommand);
      screen.setChild(16, screen.form);
      // loadKeyLayouts must run before buildKeypad, since addKeyRow reads the static layout
      // strings it writes.
      screen.loadKeyLayouts();
      screen.buildKeypad();
      screen.setText(target.getText());
      return instance;
   }

   /**
    * Rows with enabled false are never passed to setRow, so the keypad holds only the rows the
    * mode allows.
    */
   private void addKeyRow(int row, String layout, String hint, boolean enabled) {
      if(enabled) {
         try {
            // keeps the IOException handler valid for the compiler
            if(false) {
               throw (IOException)null;
            }

            this.keypad.setRow(row, layout);
         } catch (IOException e) {
            Injected.handleCatchThrowable(e);
         }
      }

   }

   /**
    * Writes global styles in StyleRegistry, so the chosen theme applies to every keypad until the next
    * call.
    */
   private void applyTheme(boolean latin) {
      // Farsi styles are used for modes 0 and 1, Latin for 2 and 5; the mode and second-key styles
      // also depend on whether the input mode code is 3.
      if(!latin) {
         StyleRegistry.keyStyle = StyleRegistry.keyStyleFarsi;
         StyleRegistry.keyFaceStyle = StyleRegistry.keyFaceFarsi;
         StyleRegistry.keyHintStyle = StyleRegistry.keyHintFarsi;
         StyleRegistry.keydeletelandscape = StyleRegistry.keyDeleteFarsi;
         if(this.context.getInputModeCode() == 3) {
            StyleRegistry.modeKeyStyle = StyleRegistry.modeKeyFarsi;
            StyleRegistry.secondKeyStyle = StyleRegistry.secondKeyFarsi;
         } else {
            StyleRegistry.modeKeyStyle = StyleRegistry.modeKeyLatin;
            StyleRegistry.secondKeyStyle = StyleRegistry.secondKeyLatin;
         }
      } else {
         StyleRegistry.keyStyle = StyleRegistry.keyStyleLatin;
         StyleRegistry.keyFaceStyle = StyleRegistry.keyFaceLatin;
         StyleRegistry.keyHintStyle = StyleRegistry.keyHintLatin;
         StyleRegistry.keydeletelandscape = StyleRegistry.keyDeleteLatin;
      }

   }

   private void buildKeypad() {
      this.removeChild(-1);
      this.keypad = new Container();
      this.keypad.setListener(this);
      // Only the low 16 bits of the constraints select the mode, so flag bits such as 65536 do not
      // change which rows appear.
      int mode = '\uffff' & this.context.getConstraints();
      // Rows by mode: 0 gets Farsi, Farsi symbols, both Latin cases and numbers; 1 gets the Latin
      // and number rows; 2 and 5 only the numeric pad; 3 only the special row.
      this.addKeyRow(0, Container.layoutFarsi, (String)null, mode == 0);
      this.addKeyRow(5, Container.layoutFarsiSymbols, (String)null, mode == 0);
      this.addKeyRow(4, Container.layoutLatin, (String)null, mode == 0 || mode == 1);
      this.addKeyRow(6, Container.layoutLatinUpper, (String)null, mode == 0 || mode == 1);
      this.addKeyRow(1, Container.layoutNumbers, (String)null, mode == 0 || mode == 1);
      this.addKeyRow(2, Container.layoutNumeric, (String)null, mode == 2 || mode == 5);
      this.addKeyRow(3, Container.layoutSpecial, (String)null, mode == 3);
      // Modes 3 and 5 leave the static language unchanged from the previous open, and
      // setUpperCase relies on it. Modes not listed get rows but no layout mode.
      if(mode == 0) {
         // LanguageToggle.currentValue is set only in mode 0, so other modes leave it as the last
         // mode-0 open left it.
         if(this.context.isPasswordMode()) {
            this.keypad.setLayoutMode(0);
            language = "FARSI";
            LanguageToggle.currentValue = LanguageToggle.enValue;
         } else {
            this.keypad.setLayoutMode(4);
            language = "ENGLISH";
            LanguageToggle.currentValue = LanguageToggle.altValue;
         }
      } else if(mode == 1) {
         this.keypad.setLayoutMode(4);
         language = "ENGLISH";
      } else if(mode == 2) {
         this.keypad.setLayoutMode(2);
         language = BitmapFont.shapeArabic?"FARSI":"ENGLISH";
      } else if(mode == 5) {
         this.keypad.setLayoutMode(2);
      } else if(mode == 3) {
         this.keypad.setLayoutMode(3);
      }

      this.addItem(this.keypad);
      // The keypad's size limit mirrors the target field's maximum length.
      this.keypad.setMaxSize(this.context.getMaxSize());
   }

   private void loadKeyLayouts() {
      // Modes other than 0, 1, 2 and 5 write no layouts or styles, so the static strings from an
      // earlier open stay in place.
      int mode = this.context.getConstraints() & '\uffff';
      if(mode != 0 && mode != 1) {
         if(mode == 2) {
            this.applyTheme(true);
            // Layouts are lines of "row,col=label"; bracketed labels such as [DELETE], [SHIFT] and
            // [SPACE] name action keys, not text.
            Container.layoutNumeric = "0,0=1\n0,1=2\n0,2=3\n1,0=4\n1,1=5\n1,2=6\n2,0=7\n2,1=8\n2,2=9\n3,0=0\n3,1=000\n3,2=[DELETE]";
         } else if(mode == 5) {
            this.applyTheme(true);
            // This pad differs from the mode-2 one only in the key at row 3, column 1.
            Container.layoutNumeric = "0,0=1\n0,1=2\n0,2=3\n1,0=4\n1,1=5\n1,2=6\n2,0=7\n2,1=8\n2,2=9\n3,0=0\n3,1=.\n3,2=[DELETE]";
         }
      } else {
         this.applyTheme(false);
         Container.layoutFarsi = "0,0=\u0661\n0,1=\u0662\n0,2=\u0663\n0,3=\u0664\n0,4=\u0665\n0,5=\u0666\n0,6=\u0667\n0,7=\u0668\n0,8=\u0669\n0,9=\u0660\n";
         Container.layoutFarsi = Container.layoutFarsi + "1,0=\u0636\n1,1=\u0635\n1,2=\u062b\n1,3=\u0642\n1,4=\u0641\n1,5=\u063a\n1,6=\u0639\n1,7=\u0647\n1,8=\u062e\n1,9=\u062d\n";
         Container.layoutFarsi = Container.layoutFarsi + "2,0=\u0634\n2,1=\u0633\n2,2=\u06cc\n2,3=\u0628\n2,4=\u0644\n2,5=\u0627\n2,6=\u062a\n2,7=\u0646\n2,8=\u0645\n2,9=\u0643\n";
         Container.layoutFarsi = Container.layoutFarsi + "3,0=\u0638\n3,1=\u0637\n3,2=\u0632\n3,3=\u0631\n3,4=\u0630\n3,5=\u062f\n3,6=\u0648\n3,7=\u062c\n3,8=[DELETE]\n";
         Container.layoutFarsi = Container.layoutFarsi + "4,0=[SHIFT]\n4,1=[SPACE]\n";
         if(this.context.getInputModeCode() == 3) {
            // The [MODE] key is added only when the field's input mode code is 3; every other
            // layout built here follows the same rule.
            Container.layoutFarsi = Container.layoutFarsi + "4,2=[MODE]\n";
         }

         try {
            byte[] bytes = Container.layoutFarsi.getBytes("UTF-8");
            Container.layoutFarsi = new String(bytes, "UTF-8");
         } catch (Exception e) {
            ((Exception)Injected.handleCatchThrowable(e)).printStackTrace();
         }

         Container.layoutFarsiSymbols = "0,0=\u0661\n0,1=\u0662\n0,2=\u0663\n0,3=\u0664\n0,4=\u0665\n0,5=\u0666\n0,6=\u0667\n0,7=\u0668\n0,8=\u0669\n0,9=\u0660\n";
         Container.layoutFarsiSymbols = Container.layoutFarsiSymbols + "1,0=[]\n1,1=[]\n1,2=[]\n1,3=[]\n1,4=[]\n1,5=\u0622\n1,6=\u0698\n1,7=\u067e\n1,8=\u0686\n1,9=\u06af\n";
         Container.layoutFarsiSymbols = Container.layoutFarsiSymbols + "2,0=[]\n2,1=[]\n2,2=[]\n2,3=[]\n2,4=[]\n2,5=[]\n2,6=[]\n2,7=[]\n2,8=:\n2,9=\"\n";
         Container.layoutFarsiSymbols = Container.layoutFarsiSymbols + "3,0=[]\n3,1=-\n3,2=+\n3,3=.\n3,4=?\n3,5=!\n3,6=(\n3,7=)\n3,8=[DELETE]\n";
         Container.layoutFarsiSymbols = Container.layoutFarsiSymbols + "4,0=[SHIFT]\n4,1=[SPACE]\n";
         if(this.context.getInputModeCode() == 3) {
            Container.layoutFarsiSymbols = Container.layoutFarsiSymbols + "4,2=[MODE]\n";
         }

         try {
            byte[] bytes = Container.layoutFarsiSymbols.getBytes("UTF-8");
            Container.layoutFarsiSymbols = new String(bytes, "UTF-8");
         } catch (Exception e) {
            ((Exception)Injected.handleCatchThrowable(e)).printStackTrace();
         }

         Container.layoutLatin = "0,0=1\n0,1=2\n0,2=3\n0,3=4\n0,4=5\n0,5=6\n0,6=7\n0,7=8\n0,8=9\n0,9=0\n";
         Container.layoutLatin = Container.layoutLatin + "1,0=q\n1,1=w\n1,2=e\n1,3=r\n1,4=t\n1,5=y\n1,6=u\n1,7=i\n1,8=o\n1,9=p\n";
         Container.layoutLatin = Container.layoutLatin + "2,0=a\n2,1=s\n2,2=d\n2,3=f\n2,4=g\n2,5=h\n2,6=j\n2,7=k\n2,8=l\n2,9=,\n";
         Container.layoutLatin = Container.layoutLatin + "3,0=z\n3,1=x\n3,2=c\n3,3=v\n3,4=b\n3,5=n\n3,6=m\n3,7=.\n3,8=[DELETE]\n";
         Container.layoutLatin = Container.layoutLatin + "4,0=[SHIFT]\n4,1=[SPACE]\n";
         if(this.context.getInputModeCode() == 3) {
            Container.layoutLatin = Container.layoutLatin + "4,2=[MODE]\n";
         }

         Container.layoutLatinUpper = "0,0=!\n0,1=@\n0,2=#\n0,3=$\n0,4=%\n0,5=^\n0,6=&\n0,7=*\n0,8=(\n0,9=)\n";
         Container.layoutLatinUpper = Container.layoutLatinUpper + "1,0=Q\n1,1=W\n1,2=E\n1,3=R\n1,4=T\n1,5=Y\n1,6=U\n1,7=I\n1,8=O\n1,9=P\n";
         Container.layoutLatinUpper = Container.layoutLatinUpper + "2,0=A\n2,1=S\n2,2=D\n2,3=F\n2,4=G\n2,5=H\n2,6=J\n2,7=K\n2,8=L\n2,9=:\n";
         Container.layoutLatinUpper = Container.layoutLatinUpper + "3,0=Z\n3,1=X\n3,2=C\n3,3=V\n3,4=B\n3,5=N\n3,6=M\n3,7=?\n3,8=[DELETE]\n";
         Container.layoutLatinUpper = Container.layoutLatinUpper + "4,0=[SHIFT]\n4,1=[SPACE]\n";
         if(this.context.getInputModeCode() == 3) {
            Container.layoutLatinUpper = Container.layoutLatinUpper + "4,2=[MODE]\n";
         }
      }

   }

   /**
    * Input is ignored once the display length equals its maximum. Example: secretText "abc", caret
    * 1, ch 'x' gives "axbc". An empty secretText is simply replaced by the character.
    */
   public final synchronized void insertChar(char ch) {
      if(this.textBox.getLength() != this.textBox.getMaxSize()) {
         if(this.secretMode) {
            if(this.secretText != null && this.secretText.length() != 0) {
               int caret = this.textBox.getCaretPosition();
               if(caret < this.secretText.length()) {
                  this.secretText = this.secretText.substring(0, caret) + String.valueOf(ch) + this.secretText.substring(caret, this.secretText.length());
               } else {
                  this.secretText = this.secretText + String.valueOf(ch);
               }
            } else {
               this.secretText = String.valueOf(ch);
            }

            // Only a '*' reaches the display, so textBox length and caret track secretText one for
            // one.
            this.textBox.insertChar('*', true, true);
         } else {
            this.textBox.insertChar(ch, true, true);
            this.textBox.setText(this.textBox.getDisplayText());
         }
      }

   }

   public final void backspace() {
      int caret = this.textBox.getCaretPosition();
      if(caret > 0) {
         if(this.secretMode) {
            // Example: secretText "abcd", caret 2 gives "a" + "cd" = "acd", removing the character
            // left of the caret. At or past the end, the last character is dropped.
            if(caret < this.secretText.length()) {
               this.secretText = this.secretText.substring(0, caret - 1) + this.secretText.substring(caret, this.secretText.length());
            } else {
               this.secretText = this.secretText.substring(0, this.secretText.length() - 1);
            }
         }

         // Nothing happens at caret 0; otherwise the display always loses one character, whatever
         // the mode.
         this.textBox.deleteChar();
      }

   }

   /**
    * In secret mode the display gets one '*' per character, so "abc" shows as "***".
    */
   public final void setText(String text) {
      if(this.secretMode) {
         this.secretText = text;
         String masked = "";

         for(int i = 0; i < text.length(); ++i) {
            masked = masked + "*";
         }

         this.textBox.setText(masked);
      } else {
         this.textBox.setText(text);
      }

   }

   /**
    * Other commands are ignored. In secret mode the field receives secretText, not the stars shown
    * on screen.
    */
   public final void handle(MenuCommand command, Item source) {
      if(command == this.confirmCommand) {
         if(this.secretMode) {
            this.context.setText(this.secretText);
         } else {
            this.context.setText(this.textBox.getText());
         }

         MainCanvas.getInstance().show(this.callback);
      }

   }

   /**
    * The layout numbers match the row indexes buildKeypad registers: 5 and 0 hold the Farsi symbol
    * and letter layouts, 6 and 4 the upper and lower Latin ones.
    */
   public final void setUpperCase(boolean upper) {
      if(language.equals("FARSI")) {
         if(upper) {
            this.keypad.setLayoutMode(5);
         } else {
            this.keypad.setLayoutMode(0);
         }
      } else if(upper) {
         this.keypad.setLayoutMode(6);
      } else {
         this.keypad.setLayoutMode(4);
      }

   }

   /**
    * Rebuilding puts modes 0, 1, 2, 3 and 5 back on their starting layout, so a shifted layout is
    * lost on resize; it runs before super.resize so the new keypad is laid out at the new size.
    */
   public final void resize(int width, int height) {
      this.buildKeypad();
      super.resize(width, height);
   }

   /**
    * In secret mode this returns the masked stars, not secretText.
    */
   public final String getText() {
      return this.textBox.getText();
   }
}
