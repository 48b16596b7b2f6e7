/*
 * A settings screen for the connection type (SMS or GPRS), the SMS centre and a binary or text
 * mode, stored in setting slots 3 and 12. The constructor reflects the stored values in three
 * choice groups. Continue with SMS writes them back through saveSettings and returns to the
 * parent, while continue with GPRS hands this screen to a RetryController without saving.
 * onConfirm saves and returns to the parent, and onCancel moves the type back to SMS and
 * redisplays the screen. The update command sends request "59"; process rebuilds the centre list
 * from the reply, stores it, calls SmsReceiver.start2 and stores the centre that ends up selected.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class GatewayMenu extends BaseScreen implements Refreshable {
    /**
     * Setting slot 3: its name holds "sms" or "gprs" and its value holds the name of the chosen
     * SMS centre.
     */
    private ReceiptRecord gatewaySetting = Config.getSetting(3);
    /**
     * Setting slot 12: its name is "yes" for the first mode entry (binary) and "no" for the second
     * (text).
     */
    private ReceiptRecord confirmSetting = Config.getSetting(12);
    private ChoiceGroup connTypeList = new ChoiceGroup(MessageStrings.getMessage("label.connTypes"), 1, StyleRegistry.choiceStyle);
    private ChoiceGroup smsCenterList = new ChoiceGroup(MessageStrings.getMessage("label.smsCenters"), 1, StyleRegistry.choiceStyle);
    private ChoiceGroup modeList = new ChoiceGroup(MessageStrings.getMessage("label.mode"), 1, StyleRegistry.choiceStyle);
    private ActionListener parent;

    public GatewayMenu(ActionListener screen) {
        super(MessageStrings.getMessage("menu.gateway"));
        this.parent = screen;
        if (Config.isFarsi()) {
            this.connTypeList.append(MessageStrings.getMessage("list.sms"), null, StyleRegistry.rtlItemStyle);
            this.connTypeList.append(MessageStrings.getMessage("list.gprs"), null, StyleRegistry.rtlItemStyle);
        } else {
            this.connTypeList.append(MessageStrings.getMessage("list.sms"), null, StyleRegistry.ltrItemStyle);
            this.connTypeList.append(MessageStrings.getMessage("list.gprs"), null, StyleRegistry.ltrItemStyle);
        }
        // Any stored name other than "sms" preselects GPRS.
        if (this.gatewaySetting.getName().equals("sms")) {
            this.connTypeList.setSelected(0, true);
        } else {
            this.connTypeList.setSelected(1, true);
        }
        loadSmsCenters();
        if (Config.isFarsi()) {
            this.modeList.append(MessageStrings.getMessage("list.binary"), null, StyleRegistry.rtlItemStyle);
            this.modeList.append(MessageStrings.getMessage("list.text"), null, StyleRegistry.rtlItemStyle);
        } else {
            this.modeList.append(MessageStrings.getMessage("list.binary"), null, StyleRegistry.ltrItemStyle);
            this.modeList.append(MessageStrings.getMessage("list.text"), null, StyleRegistry.ltrItemStyle);
        }
        if (this.confirmSetting.getName().equals("yes")) {
            this.modeList.setSelected(0, true);
        } else {
            this.modeList.setSelected(1, true);
        }
        addItem(this.connTypeList);
        addString("");
        addItem(this.smsCenterList);
        addString("");
        addItem(this.modeList);
        addCommand(Commands.continueCommand);
        addCommand(Commands.updateCommand);
        addCommand(Commands.backCommand);
        setListener((CommandListener2) this);
    }

    /**
     * The list is reset and refilled from the store; when no centre name equals the stored value
     * the first entry is selected.
     */
    private void loadSmsCenters() {
        this.smsCenterList.resetSelection();
        GatewayEntry[] smsCenters = SmsCenterStore.loadCentres();
        int selectedIndex = 0;
        for (int i = 0; i < smsCenters.length; i++) {
            GatewayEntry item = smsCenters[i];
            if (Config.isFarsi()) {
                this.smsCenterList.append(item.getName(), null, StyleRegistry.rtlItemStyle);
            } else {
                this.smsCenterList.append(item.getName(), null, StyleRegistry.ltrItemStyle);
            }
            // If several centres share the stored name, the last of them is selected.
            if (item.getName().equals(this.gatewaySetting.getValue())) {
                selectedIndex = i;
            }
        }
        this.smsCenterList.setSelected(selectedIndex, true);
    }

    private void saveSettings() {
        if (this.connTypeList.getSelectedIndex() == 0) {
            this.gatewaySetting.setName("sms");
        } else {
            this.gatewaySetting.setName("gprs");
        }
        // The value saved is the centre's display text, which is what loadSmsCenters matches
        // against.
        this.gatewaySetting.setValue(this.smsCenterList.getItemText(this.smsCenterList.getSelectedIndex()));
        SettingsStore.save(this.gatewaySetting);
        if (this.modeList.getSelectedIndex() == 0) {
            this.confirmSetting.setName("yes");
        } else {
            this.confirmSetting.setName("no");
        }
        SettingsStore.save(this.confirmSetting);
    }

    @Override
    public final Vector validate(MenuCommand menuCommand) {
        return null;
    }

    @Override
    public final void onCancel() {
        // Cancelling moves the type back to SMS before the screen is redisplayed, so an unsaved
        // GPRS choice is not left selected.
        this.connTypeList.setSelected(0, true);
        SepahMIDlet.getInstance().showScreen(this);
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener screen) {
        if (menuCommand == Commands.updateCommand) {
            RequestSender.sendRequest(new RequestMessage("59", null, null, null, null, null), this);
        } else {
            if (menuCommand == Commands.continueCommand) {
                // GPRS is not saved here; the RetryController gets this screen, and saving happens
                // in onConfirm.
                if (this.connTypeList.getSelectedIndex() == 1) {
                    new RetryController(this).retry();
                    return;
                }
                saveSettings();
            }
            // Back and any other command return to the parent without saving.
            SepahMIDlet.getInstance().showScreen(this.parent);
        }
    }

    @Override
    public final void onConfirm() {
        saveSettings();
        SepahMIDlet.getInstance().showScreen(this.parent);
    }

    @Override
    public final void process(RequestMessage requestMessage) {
        String extraData = requestMessage.getExtraData();
        Tokenizer tokenizer = new Tokenizer(extraData, "#");
        // The first token is the entry count; the loop stops at that count or when tokens run out,
        // so "2#a#b#c" stores two entries and a short reply stores fewer.
        int status = Integer.parseInt(tokenizer.nextToken());
        Vector entries = new Vector();
        for (int i = 0; i < status && tokenizer.hasMoreTokens(); i++) {
            String gatewayData = tokenizer.nextToken();
            entries.addElement(new GatewayEntry(gatewayData));
        }
        GatewayEntry[] gatewayEntries = new GatewayEntry[entries.size()];
        entries.copyInto(gatewayEntries);
        SmsCenterStore.saveCentres(gatewayEntries);
        SmsReceiver.start2();
        // The list is reloaded so it shows the new centres, and the stored value is then set to
        // whatever is selected, which falls back to the first entry when the old name is gone.
        loadSmsCenters();
        this.gatewaySetting.setValue(this.smsCenterList.getItemText(this.smsCenterList.getSelectedIndex()));
        SettingsStore.save(this.gatewaySetting);
        // The success dialog returns to this screen rather than to the parent.
        Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", Commands.updateCommand.getLabel()), this);
    }
}
