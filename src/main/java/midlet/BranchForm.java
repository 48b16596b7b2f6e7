/*
 * Collects branch search criteria and starts a search from them. In SMS mode only an intro text
 * and the branch code field are shown; otherwise the state, city, address and service items are
 * added too. Picking a state sends a request whose reply, handled in process, fills the city list,
 * and picking the prompt entry clears it. The find command packs the fields into a "#"-separated
 * string for BranchListForm, and any other command returns to the parent screen.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

public final class BranchForm extends BaseScreen {
    /**
     * This setting's name picks the Farsi or left-to-right item style and is sent as the last
     * search field.
     */
    private ReceiptRecord settings = Config.getSetting(4);
    /**
     * State whose cities are currently loaded; it changes only when a city reply arrives or the
     * prompt is chosen, and onCommand reselects it before other commands.
     */
    private int stateIndex = 0;
    /**
     * Rows of {code, name} from the last reply; city choice index i+1 maps to row i because index
     * 0 is the prompt.
     */
    private String cities [][] = new String[0][0];
    private InputTextField branchCodeField = new InputTextField(MessageStrings.getMessage("label.branchCode"),
            null, 4, 2, StyleRegistry.INPUT_STYLE);
    private ChoiceGroup stateChoice = new ChoiceGroup(MessageStrings.getMessage ("label.state"), 4, StyleRegistry.POPUP_STYLE);
    private ChoiceGroup cityChoice = new ChoiceGroup(MessageStrings.getMessage ("label.city"), 4, StyleRegistry.POPUP_STYLE);
    private InputTextField addressField = new InputTextField(MessageStrings.getMessage("label.branchAddressPart"),
            null, 20, 0, true, StyleRegistry.INPUT_STYLE);
    private ChoiceGroup serviceChoice = new ChoiceGroup(MessageStrings.getMessage ("label.branchService"), 2, StyleRegistry.CHOICE_STYLE);

    private ActionListener parentDisplay;

    public BranchForm(ActionListener parentDisplay) {

        super(MessageStrings.getMessage("menu.branch"));
        this.parentDisplay = parentDisplay;
        // Entry 0 is the prompt, so state indexes 1 to 31 line up with the state.1 to state.31
        // messages and are sent as they are.
        stateChoice.append(MessageStrings.getMessage("popup.select"), (Image) null);
        for (int i = 1; i <= 31; i++)
            stateChoice.append(MessageStrings.getMessage("state." + i), (Image) null);
        cityChoice.append(MessageStrings.getMessage("popup.select"), (Image) null);
        if (settings.getName().equals("fa")) {
            serviceChoice.append(MessageStrings.getMessage("branch.atm"), null, StyleRegistry.ITEM_STYLE_FARSI);
            serviceChoice.append(MessageStrings.getMessage("branch.pos"), null, StyleRegistry.ITEM_STYLE_FARSI);
            serviceChoice.append(MessageStrings.getMessage("branch.box"), null, StyleRegistry.ITEM_STYLE_FARSI);
            serviceChoice.append(MessageStrings.getMessage("branch.arzi"), null, StyleRegistry.ITEM_STYLE_FARSI);
            serviceChoice.append(MessageStrings.getMessage("branch.evening"), null, StyleRegistry.ITEM_STYLE_FARSI);
        } else {
            serviceChoice.append(MessageStrings.getMessage("branch.atm"), null, StyleRegistry.ITEM_STYLE_LTR);
            serviceChoice.append(MessageStrings.getMessage("branch.pos"), null, StyleRegistry.ITEM_STYLE_LTR);
            serviceChoice.append(MessageStrings.getMessage("branch.box"), null, StyleRegistry.ITEM_STYLE_LTR);
            serviceChoice.append(MessageStrings.getMessage("branch.arzi"), null, StyleRegistry.ITEM_STYLE_LTR);
            serviceChoice.append(MessageStrings.getMessage("branch.evening"), null, StyleRegistry.ITEM_STYLE_LTR);
        }
        if(Config.isSmsMode()){
            this.addText(MessageStrings.getMessage("body.advanceSearchBranch") + "\n",
                    StyleRegistry.TEXT_STYLE);
            addItem(branchCodeField);
        }else {
            addItem(branchCodeField);
            addItem(stateChoice);
            addItem(cityChoice);
            addItem(addressField);
            addItem(serviceChoice);
        }
        addCommand(Commands.findCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final void onCommand(String code) {
        // "41" clears the city list
        if (code.equals("41")) {
            cities = new String[0][0];
            cityChoice.resetSelection();
            cityChoice.append(MessageStrings.getMessage("popup.select"), (Image) null);
            SepahMIDlet.getInstance().showScreen(this);
        } else {
            // A state picked while its city request is still pending is put back to the loaded
            // state before the command runs.
            stateChoice.setSelected(stateIndex, true);
            super.onCommand(code);
        }
    }

    @Override
    public final void onItemChanged(Item item) {
        super.onItemChanged(item);
        // Reacts only when the state selection differs from the loaded one; choosing the prompt
        // resets stateIndex and clears the cities through onCommand.
        if (item == stateChoice && stateChoice.getSelectedIndex() != stateIndex)
            if (stateChoice.getSelectedIndex() == 0) {
                stateIndex = 0;
                onCommand("41");
            } else {
                // request the cities of the chosen state
                RequestSender.sendRequest(new RequestMessage("64",
                        null, null, null, null, stateChoice.getSelectedIndex() + ""), this);
            }
    }

    @Override
    public final Vector validate(MenuCommand cmd) {
        Vector errors = new Vector();
        // A query needs a branch code, a state or a non-blank address; a city or services alone
        // are not enough.
        if (branchCodeField.getTextLength() == 0 && stateChoice.getSelectedIndex() == 0 && addressField.getDisplayText().trim().length() == 0)
            errors.addElement(MessageStrings.getMessage("error.invalidQuery"));
        return errors;
    }

    @Override
    public final void handleCommand2(MenuCommand cmd, ActionListener display) {
        if (cmd == Commands.findCommand) {
            // Example: empty code, state 3, city choice 2 with cities {{"12","A"},{"15","B"}},
            // only services 0 and 4 ticked, address " abc " and setting fa give
            // "0#3#15#10001#abc#fa#".
            String param = ((branchCodeField.getTextLength()==0) ? "0" : branchCodeField.getDisplayText()) + "#"
                    + stateChoice.getSelectedIndex() + "#"
                    + (cities.length == 0 || cityChoice.getSelectedIndex() == 0 ? "0" : cities[cityChoice.getSelectedIndex() - 1][0]) + "#"
                    + (serviceChoice.isItemSelected(0) ? "1" : "0")
                    + (serviceChoice.isItemSelected(1) ? "1" : "0")
                    + (serviceChoice.isItemSelected(2) ? "1" : "0")
                    + (serviceChoice.isItemSelected(3) ? "1" : "0")
                    + (serviceChoice.isItemSelected(4) ? "1" : "0") + "#"
                    + addressField.getDisplayText().trim() + "#"
                    + settings.getName() + "#";
            new BranchListForm(this, param);
        } else {
            ActionListener form = parentDisplay;
            SepahMIDlet.getInstance().showScreen(form);
        }
    }

    @Override
    public final void process(RequestMessage msg) {
        String resp = msg.getExtraData();
        Tokenizer responseTok = new Tokenizer(resp, "#");
        // The reply is a count followed by that many code and name tokens; a non-numeric count
        // makes parseInt throw.
        int count = Integer.parseInt(responseTok.nextToken());
        cities = new String[count][];
        cityChoice.resetSelection();
        cityChoice.append(MessageStrings.getMessage("popup.select"), (Image) null);
        for (int i = 0; i < count; i++) {
            cities[i] = new String[]{responseTok.nextToken(), responseTok.nextToken()};
            cityChoice.append(cities[i][1], (Image) null);
        }
        // Recorded only here, once the chosen state's cities are in place.
        stateIndex = stateChoice.getSelectedIndex();
        SepahMIDlet.getInstance().showScreen(this);
    }
}
