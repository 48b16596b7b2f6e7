/*
 * Offers a choice between showing the menus as a list or as a grid, preselected from the name of
 * setting 7. Continue writes the choice into that setting, saves it, rebuilds the menus and goes
 * to the home screen; any other command returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Display settings: the menus as a list or a grid (setting 7).
 */
public final class DisplayForm extends BaseScreen3 {
    private final ChoiceGroup modelList = new ChoiceGroup(MessageStrings.getMessage("label.viewModels"), 1, StyleRegistry.choiceStyle);

    private final ActionListener parent;

    public DisplayForm(ActionListener parent) {
        super(MessageStrings.getMessage("menu.view"));
        this.parent = parent;
        PropertyBag style = Config.isFarsi() ? StyleRegistry.rtlItemStyle : StyleRegistry.ltrItemStyle;
        modelList.append(MessageStrings.getMessage("list.list"), null, style);
        modelList.append(MessageStrings.getMessage("list.grid"), null, style);
        // Index 1 is grid, in the order appended above; any stored name other than "grid" selects
        // list.
        modelList.setSelected(Config.getSetting(7).getName().equals("grid") ? 1 : 0, true);
        addItem(modelList);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
        setListener((CommandListener2) this);
    }

    @Override
    public final Vector validate(MenuCommand command) {
        return null;
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener screen) {
        if (command == Commands.continueCommand) {
            ReceiptRecord model = Config.getSetting(7);
            // The setting record itself gets the new name before it is saved.
            model.setName(modelList.getSelectedIndex() == 1 ? "grid" : "list");
            SettingsStore.save(model);
            // the menus are built anew in the chosen model
            SepahMIDlet.applyMenuStyles();
            SepahMIDlet.getInstance().showHome();
        } else {
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }
}
