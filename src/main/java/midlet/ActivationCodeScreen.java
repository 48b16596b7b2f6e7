/*
 * Runs the activation exchange: the screen takes an activation code and sends request "53" with a
 * flag, device info and a count of entries received so far. It reads each reply into saved
 * settings and stored accounts. Replies come in batches, tracked by receivedCount and entryCount;
 * while fewer entries than the announced total have arrived, a confirm dialog asks whether to go
 * on. alreadyActivated is fixed at construction and decides whether the screen is shown first or a
 * request goes out at once, how state codes are handled, and which success text ends the flow.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class ActivationCodeScreen extends BaseScreen {

    /**
     * Set when onCommand gets a state code while alreadyActivated is false; together with
     * alreadyActivated it picks the final success text in process.
     */
    private boolean activated = false;

    /**
     * Name receives the reply's data field, saved only on the first batch.
     */
    private ReceiptRecord dataStore = Config.getSetting(10);
    /**
     * Name holds the typed code, and an empty name is what sets alreadyActivated; value receives
     * the activation key from the first reply batch.
     */
    private ReceiptRecord activationStore = Config.getSetting(1);
    /**
     * Name "yes" or "no" picks which mode toggle the screen offers.
     */
    private ReceiptRecord smsModeStore = Config.getSetting(12);

    /**
     * Offset of the current batch as reported by the reply; zero marks the first batch, the only
     * one whose key and data are saved.
     */
    private int receivedCount = 0;

    /**
     * Entries announced in the current batch; its sum with receivedCount is the progress sent in
     * the next request and compared with the total.
     */
    private int entryCount = 0;

    /**
     * Offered while the stored mode is not "yes"; pressing it stores "yes" and swaps in
     * textModeCommand.
     */
    private final MenuCommand binaryModeCommand =
            new MenuCommand(
                    MessageStrings.getString(
                            "command.changeSmsModeTo", "param.binary"), 4, 2);
    private final MenuCommand textModeCommand =
            new MenuCommand(
                    MessageStrings.getString("command.changeSmsModeTo", "param.text"),
                    4, 2);

    /**
     * Code field holding up to 20 characters; onItemChanged forces its text to upper case.
     */
    private InputTextField codeField = new InputTextField(MessageStrings
            .getString("label.activateCode"), "", 20,
            0, false, StyleRegistry.V);

    private ActionListener parentScreen;

    private boolean alreadyActivated;
    
    public ActivationCodeScreen(ActionListener parentScreen) {
        super(null);

        this.parentScreen = parentScreen;
        // Read only here, so clearing the store's name later in onCommand does not change which
        // branches this screen takes.
        this.alreadyActivated = "".equals(activationStore.getName());

        addText(MessageStrings.getString("body.getActivationCode") + "\n",
                StyleRegistry.D);
        
        addItem(this.codeField);
        addCommand2(Commands.continueCommand);
        if ("yes".equals(smsModeStore.getName())) {
            addCommand2(textModeCommand);
        } else {
            addCommand2(binaryModeCommand);
        }
           
        addCommand2(Commands.exitCommand);
        
        // With an empty stored code the screen waits for input; otherwise a request is sent
        // straight away without showing it first.
        if (alreadyActivated) {
            SepahMIDlet.getInstance().showScreen(this);
        } else {
            sendActivationRequest();
        }
    }

    /**
     * Package-level static helper that runs the private sendActivationRequest on the given screen.
     */
    static void requestActivation(ActivationCodeScreen screen) {
        screen.sendActivationRequest();
    }

    /**
     * The screen argument is not used; the call just shows next, exactly like displayNext below.
     */
    static void displayScreen(ActivationCodeScreen screen, ActionListener next) {
        SepahMIDlet.getInstance().showScreen(next);
    }

    static ActionListener getParentScreen(ActivationCodeScreen screen) {
        return screen.parentScreen;
    }

    static void displayNext(ActivationCodeScreen screen, ActionListener next) {
        SepahMIDlet.getInstance().showScreen(next);
    }
    
    /**
     * Sends the activation request with the device info and the number of
     * entries received so far.
     */
    private void sendActivationRequest() {
        StringBuffer activationMessage = new StringBuffer();
        // Fields are joined by '#', e.g. flag "0" and a count of 0 give "0#" + device info + "#0".
        activationMessage.append(alreadyActivated ? "1" : "0").append("#");
        activationMessage.append(FilterCode.deviceInfo()).append("#");
        activationMessage.append(receivedCount + entryCount);

        RequestMessage message = new RequestMessage(
                "53", null, null,
                null, null,
                activationMessage.toString());

        RequestSender.sendRequest(message, this);
    }
    
    @Override
    public final void onCommand(final String stateCode) {
        // The code is cleared and a yes/no confirm is shown; yes in handleCommand2 stores the
        // field text again and resends.
        if (alreadyActivated) {
            activationStore.setName("");
        
            String message = stateCode;
            String key = "body.generalServices";
            // State "42" is reported as invalidActivationCode; "206" swaps the body to
            // generalServices2; any other code is shown unchanged with the generalServices body.
            if (message.equals("42")) {
                message = "invalidActivationCode";
            } else if (message.equals("206")) {
                key = "body.generalServices2";
            }
                    
            BaseForm confirm = Dialogs.buildMessage(
                null,
                MessageStrings.getString(key),
                "confirm");            
                    
            confirm.addCommand2(Commands.yesCommand);
            confirm.addCommand2(Commands.noCommand);
            confirm.setListener(new ActivationRollbackCallback(this));
            super.showScreen(message, confirm);
        } else {
            String message = stateCode;
            // Here "42" is reported as expiredActivationCode; setting activated makes a later
            // successful process show the activated-success text.
            if (message.equals("42")) {
                message = "expiredActivationCode";
            }
                                
            activated = true;
            
            super.showScreen(message, this);
        }
        
    }

    @Override
    public final void onItemChanged(Item item) {
        if (item == codeField) {
            codeField.setText(codeField.getDisplayText().toUpperCase());
        }

        super.onItemChanged(item);
    }
    
    @Override
    public final Vector validate(final MenuCommand command) {
        Vector errors = new Vector();

        // Only the two mode toggles work with an empty field; every other command, continue and
        // exit included, gets an error.
        if (!(command == textModeCommand || command == binaryModeCommand)) {
            if (codeField.getTextLength() == 0) {
                errors.addElement(MessageStrings.getMessage(
                        "error.isRequired", MessageStrings
                                .getString("param.activationCode")));
            }
        }

        return errors;
    }
    
    @Override
    public final void handleCommand2(final MenuCommand command,
            final ActionListener _parentScreen) {
        if (command == Commands.continueCommand) {
            // The typed code goes into the store's name before sending; the reply's key later goes
            // into its value.
            activationStore.setName(codeField.getDisplayText());
            sendActivationRequest();
            
        } else if (command == binaryModeCommand) {
            // The mode is saved at once and the toggles swapped, so the offered command always
            // switches to the other mode.
            smsModeStore.setName("yes");
            SettingsStore.save(smsModeStore);

            removeCommand(binaryModeCommand);
            addCommand2(textModeCommand);

            Dialogs
                    .showSuccess(
                            null,
                            MessageStrings
                                    .getMessage(
                                            "message.changedSMSModeSuccess",
                                            MessageStrings
                                                    .getString("list.binary")),
                            this);
        } else if (command == textModeCommand) {
            smsModeStore.setName("no");
            SettingsStore.save(smsModeStore);

            removeCommand(textModeCommand);
            addCommand2(binaryModeCommand);

            Dialogs
                    .showSuccess(
                            null,
                            MessageStrings
                                    .getMessage(
                                            "message.changedSMSModeSuccess",
                                            MessageStrings
                                                    .getString("list.text")),
                            this);
        } else if (command == Commands.exitCommand) {
            SepahMIDlet.getInstance().exit();
        } else if (command == Commands.yesCommand) {
            if (alreadyActivated) activationStore.setName(codeField.getDisplayText());
            sendActivationRequest();
        } else {
            // Any other command, such as no, returns to the parent screen.
            ActionListener actionListener = parentScreen;
            final SepahMIDlet instance = SepahMIDlet.getInstance();
            instance.showScreen(actionListener);
        }
    }

    @Override
    public final void process(final RequestMessage message) {
        String response = message.getExtraData();
        Tokenizer tokenizer = new Tokenizer(response, "#");

        // Reply layout, '#'-separated: key, data, last code, an unused token, total, then for a
        // non-zero total the batch offset, batch size and the entries.
        String activationKey = tokenizer.nextToken();
        String data = tokenizer.nextToken();
        String lastCode = tokenizer.nextToken();
        // this token is not used
        tokenizer.nextToken();

        // A total of zero leaves receivedCount and entryCount as they were.
        int records = Integer.parseInt(tokenizer.nextToken());
        if (records > 0) {
            receivedCount = Integer.parseInt(tokenizer.nextToken());
            entryCount = Integer.parseInt(tokenizer.nextToken());

            for (int i = 0; i < entryCount; i++) {
                // Each entry is a kind token and a number token, plus an account token for kind
                // "02".
                if (tokenizer.hasMoreTokens()) {
                    CardNumber card = new CardNumber();
                    card.kind = tokenizer.nextToken();

                    String kind = card.kind;
                    String number = tokenizer.nextToken();

                    // For kinds "00", "06" and "02" the first two digits form the prefix; for "02"
                    // the next four, zeros stripped, form the bank: "1200071234567" gives prefix
                    // "12", bank "7", number "1234567".
                    if (kind.equals("00")
                            || kind.equals("06")
                            || kind.equals("02")) {
                        card.prefix = number.substring(0, 2);
                        card.number = number.substring(2, number.length());

                        if (kind.equals("02")) {
                            card.bank = ChequeBookInfo.stripLeadingZeros(card.number
                                    .substring(0, 4));
                            card.number = card.number.substring(4, card.number
                                    .length());
                        }

                    } else if (kind.equals("13")) {
                        card.number = IbanUtils.packString(number);
                    } else {
                        card.number = number;
                    }

                    if (card.kind.equals("02")) {
                        card.account = tokenizer.nextToken();
                    }

                    // An entry whose bank and number already match a stored account is skipped, so
                    // repeated batches add no duplicates.
                    if (AccountStore.findAccount(card.bank, card.number) == null) {
                        AccountStore.addAccount(card);
                    }
                }
            }
        }

        // Key, data and last code are saved only from the first batch, where the offset is zero.
        if (receivedCount == 0) {
            this.dataStore.setName(data);
            SettingsStore.save(dataStore);

            this.activationStore.setValue(activationKey);
            SettingsStore.save(activationStore);
            
            Config.lastMessage = lastCode;
        }

        // E.g. total 25, offset 0, batch 10: 10 is below 25, so the dialog shows 25 and 10 and
        // asks whether to fetch more.
        if (receivedCount + entryCount < records) {            
            Dialogs.showConfirm(null, MessageStrings
                                    .getString(
                                            "body.more",
                                            new String[] {
                                                    "" + records,
                                                    ""
                                                            + (receivedCount + entryCount) }),
                            new ActivationCallback(this));
        } else {
            // When all entries have arrived, the success text depends on the flags and the parent
            // screen comes next.
            if (alreadyActivated || activated)
                Dialogs.showSuccess(null,
                        MessageStrings.getString("body.activatedSuccessfully"), parentScreen);
            else
                Dialogs.showSuccess(null, MessageStrings.getString("message.success", "menu.changeKey"), parentScreen);
        }
    }
}
