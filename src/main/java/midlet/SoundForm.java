/*
 * A single choice item is preset from the stored sound setting, where a "yes" name ticks it and
 * any other name leaves it clear. The update command saves through SettingsStore only when the
 * choice differs from a stored "yes" or "no", and every command then returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Lets the user switch the sound setting on or off.
 *
 */
public final class SoundForm extends BaseScreen3 {
    private ActionListener parent;

    private ChoiceGroup soundChoice;

    private ReceiptRecord settings;

    public SoundForm(ActionListener parent) {

        super(MessageStrings.getMessage("menu.sound"));

        this.parent = parent;

        soundChoice = new ChoiceGroup(null, 2, StyleRegistry.CHOICE_STYLE);
        if (Config.isFarsi()) {
            soundChoice.append(MessageStrings.getMessage("popup.sound"), null, StyleRegistry.ITEM_STYLE_FARSI);
        } else {
            soundChoice.append(MessageStrings.getMessage("popup.sound"), null, StyleRegistry.ITEM_STYLE_LTR);
        }

        settings = Config.getSetting(9);

        if (settings.getName().equals("yes"))
            soundChoice.setSelected(0, true);
        else
            soundChoice.setSelected(0, false);

        addItem(soundChoice);
        addCommand(Commands.updateCommand);
        addCommand(Commands.backCommand);

        setListener((CommandListener2) this);
    }

    @Override
    public final Vector validate(MenuCommand cmd) {
        // no validation needed
        return null;
    }

    @Override
    public final void handleCommand2(MenuCommand cmd, ActionListener display){
        if(cmd == Commands.updateCommand) {
            boolean saveChanges = false;
            // A stored name other than "yes" or "no" is never rewritten, since neither branch
            // matches it.
            if (soundChoice.isItemSelected(0) && settings.getName().equals("no")) {
                settings.setName("yes");
                saveChanges = true;
            } else if (!soundChoice.isItemSelected(0) && settings.getName().equals("yes")) {
                settings.setName("no");
                saveChanges = true;
            }
            if (saveChanges) {
                // The write is skipped when nothing changed, so an unchanged update touches no
                // storage.
                SettingsStore.save(settings);
            }
            ActionListener form = parent;
            SepahMIDlet.getInstance().showScreen(form);
        } else {
            ActionListener form = parent;
            SepahMIDlet.getInstance().showScreen(form);
        }
    }
}
