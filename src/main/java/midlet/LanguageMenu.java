/*
 * A screen that switches the interface language between Farsi and English, stored as "fa" or "en"
 * in the name of setting slot 4. Continue acts only when the selection differs from the stored
 * language: it loads the matching string file, sets Arabic shaping for the bitmap font, saves the
 * setting and rebuilds the commands. Every continue then reapplies the menu styles and shows home;
 * back returns to the parent.
 */
package midlet;

import java.io.IOException;
import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class LanguageMenu extends BaseScreen3 {
    private ChoiceGroup languageList = new ChoiceGroup("", 1, StyleRegistry.choiceStyle);

    private ActionListener parent;

    public LanguageMenu(ActionListener screen) {
        super(MessageStrings.getMessage("menu.language"));
        this.parent = screen;
        if (Config.isFarsi()) {
            this.languageList.append(MessageStrings.getMessage("menu.farsi"), null, StyleRegistry.rtlItemStyle);
            this.languageList.append(MessageStrings.getMessage("menu.english"), null, StyleRegistry.rtlItemStyle);
        } else {
            this.languageList.append(MessageStrings.getMessage("menu.farsi"), null, StyleRegistry.ltrItemStyle);
            this.languageList.append(MessageStrings.getMessage("menu.english"), null, StyleRegistry.ltrItemStyle);
        }
        // Any stored name other than "fa" preselects English.
        if (Config.getSetting(4).getName().equals("fa")) {
            this.languageList.setSelected(0, true);
        } else {
            this.languageList.setSelected(1, true);
        }
        addItem(this.languageList);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
        setListener((CommandListener2) this);
    }

    @Override
    public final Vector validate(MenuCommand menuCommand) {
        return null;
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener screen) {
        if (menuCommand == Commands.continueCommand) {
            try {
                ReceiptRecord receiptRecord = Config.getSetting(4);
                // Choosing the language already stored changes nothing, so its strings are not
                // reloaded.
                if (this.languageList.getSelectedIndex() == 0 && !receiptRecord.getName().equals("fa")) {
                    Strings.loadFrom("/fa.loc");
                    // The Farsi path unloads MessageStrings while the English path loads them.
                    MessageStrings.unloadStrings();
                    BitmapFont.shapeArabic = true;
                    receiptRecord.setName("fa");
                    SettingsStore.save(receiptRecord);
                    // Commands are rebuilt only after the strings and the setting have been
                    // switched.
                    Commands.initCommands();
                } else if (this.languageList.getSelectedIndex() == 1 && !receiptRecord.getName().equals("en")) {
                    Strings.loadFrom("/en.loc");
                    MessageStrings.loadStrings();
                    BitmapFont.shapeArabic = false;
                    receiptRecord.setName("en");
                    SettingsStore.save(receiptRecord);
                    Commands.initCommands();
                }
            } catch (IOException e) {
                Injected.handleCatchThrowable(e);
            }
            SepahMIDlet midlet = SepahMIDlet.getInstance();
            // Styles are reapplied and home is shown on every continue, whether the language
            // changed or not.
            SepahMIDlet.applyMenuStyles();
            midlet.showHome();
        } else {
            SepahMIDlet.getInstance().showScreen(this.parent);
        }
    }
}
