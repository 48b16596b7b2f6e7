/*
 * Collects pass numbers for logging in to several accounts at once, sends them as request "52" and
 * turns the reply into a LoggedInAccountsScreen. In multi-login mode the constructor builds a
 * password field for every profile whose code isn't "00". Otherwise it first shows a popup of
 * accountList, and continue replaces the popup with one password field per selected account: at
 * least two, and at most 3 when setting 3's name is "sms". Login copies the typed values into the
 * records' reference fields. process later writes the reply into those same records by index, so
 * the arrays must stay unchanged in between.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class PassNumberMenu extends BaseScreen implements ItemChangeListener {
    private boolean multiLogin = false;
    /**
     * All profiles in multi-login mode. In the other mode continue replaces it with one new record
     * per checked account, in popup order, and login and process index into it.
     */
    private TransferData[] accounts;
    private ActionListener parentScreen;
    private CardNumber[] accountList;
    /**
     * Profiles not coded "00", in profile order; passFields[i] belongs to selectedAccounts[i], and
     * the reply's indexes point into this array in multi-login mode.
     */
    private TransferData[] selectedAccounts;
    /**
     * Parallel to selectedAccounts or to the rebuilt accounts; in the non-multi mode it stays null
     * until continue builds it.
     */
    private InputTextField[] passFields;

    private ChoiceGroup accountSelector;

    /**
     * Throws NoAccountException when accountList is empty, before any widgets are added.
     */
    public PassNumberMenu(ActionListener parentScreen, CardNumber[] accountList, boolean multiLogin) throws NoAccountException {
        super(MessageStrings.getString("menu.login.multiple"));
        this.accounts = Config.getProfiles();
        this.parentScreen = parentScreen;
        this.accountList = accountList;
        this.multiLogin = multiLogin;

        // An empty accountList stops construction even in multi-login mode, where the fields come
        // from the profiles.
        if (accountList.length == 0)
            throw new NoAccountException();

        if (multiLogin) {
            // The first pass counts the profiles whose code isn't "00" so both arrays can be sized
            // exactly, and the second fills them. Example: codes "00", "12", "00", "07" give two
            // fields, for profiles 1 and 3.
            int count = 0;
            for (int i = 0; i < accounts.length; i++)
                if (!accounts[i].code.equals("00"))
                    count++;
            selectedAccounts = new TransferData[count];
            passFields = new InputTextField[count];
            int j = 0;
            for (int i = 0; i < accounts.length; i++) {
                if (!accounts[i].code.equals("00")) {
                    selectedAccounts[j] = accounts[i];
                    passFields[j] = new InputTextField(MessageStrings.format("label.passNo", accounts[i].account.getDisplayValue()), null, 12, 65538, StyleRegistry.passwordStyle);
                    addItem(passFields[j++]);
                }
            }
            addCommand(Commands.loginCommand);
        } else {
            accountSelector = new ChoiceGroup(null, 2, StyleRegistry.popupStyle);
            for (int i = 0; i < accountList.length; i++)
                if (Config.isFarsi())
                    accountSelector.append(accountList[i].getDisplayValue(), null, StyleRegistry.checkboxitemright);
                else
                    accountSelector.append(accountList[i].getDisplayValue(), null, StyleRegistry.checkboxitemleft);
            addItem(accountSelector);
            addCommand(Commands.continueCommand);
        }
        addCommand(Commands.backCommand);
    }

    /**
     * Only code E1 gets its own failure dialog with the change-mobile-number hint; other codes go
     * to the superclass.
     */
    public final void onCommand(String messageCode) {
        if (messageCode.equals("E1"))
            Dialogs.showFailure(null, MessageStrings.getError("E1") + " " + MessageStrings.getString("error.changeMobileNumber"), this);
        else
            super.onCommand(messageCode);
    }

    /**
     * Returns null rather than an empty vector for continue, so no field checks run there. For
     * other commands an empty field gives a required error and fewer than 5 characters an invalid
     * one, so "1234" is rejected. The account named comes from selectedAccounts in multi-login
     * mode and from the rebuilt accounts otherwise, and both line up with passFields.
     */
    public final Vector validate(MenuCommand command) {
        Vector v;
        if (command == Commands.continueCommand)
            v = null;
        else {
            v = new Vector();
            for (int i = 0; i < passFields.length; i++)
                if (passFields[i].getTextLength() == 0)
                    v.addElement(MessageStrings.format("error.isRequired", MessageStrings.format("param.passNo", multiLogin ? selectedAccounts[i].account.getDisplayValue() : accounts[i].account.getDisplayValue())));
                else if (passFields[i].getTextLength() < 5)
                    v.addElement(MessageStrings.format("error.invalid", MessageStrings.format("param.passNo", multiLogin ? selectedAccounts[i].account.getDisplayValue() : accounts[i].account.getDisplayValue())));
        }
        return v;
    }

    public final void handleCommand2(MenuCommand command, ActionListener sender) {
        if (command == Commands.continueCommand) {
            // The number of checked entries decides between the failure dialog, the two info
            // dialogs and building the password fields.
            boolean[] selectedElements = new boolean[accountSelector.size()];
            accountSelector.getSelectedFlags(selectedElements);
            int n = 0;
            for (int i = 0; i < selectedElements.length; i++) {
                if (selectedElements[i])
                    n++;
            }
            if (n == 0)
                Dialogs.showFailure(null, MessageStrings.getString("body.noAccountSelected"), this);
            else if (n == 1)
                Dialogs.showInfo((String) null, MessageStrings.getString("body.selectMoreThanOneAccount"), (ActionListener) this);
            else if (Config.getSetting(3).getName().equals("sms") && n > 3)
                Dialogs.showInfo((String) null, MessageStrings.format("body.exceedMaxAccountInMultiLogin", "3"), (ActionListener) this);
            else {
                refresh();
                // Continue is swapped for login, so the next step sends the pass numbers instead
                // of rebuilding the fields.
                removeCommand(Commands.continueCommand);
                addCommand(Commands.loginCommand);
                // accounts is replaced by fresh records for the checked entries only, so index j
                // matches across accounts and passFields but not the popup position. Example:
                // entries 0 and 2 checked give accounts[0] for accountList[0] and accounts[1] for
                // accountList[2].
                accounts = new TransferData[n];
                passFields = new InputTextField[n];
                for (int i = 0, j = 0; i < selectedElements.length; i++) {
                    if (selectedElements[i]) {
                        accounts[j] = new TransferData();
                        accounts[j].account = accountList[i];
                        // The two branches differ only in the field style, which is chosen by
                        // bearer type.
                        if (Config.getBearerType() == SepahMIDlet.flagOne) {
                            passFields[j] = new InputTextField(MessageStrings.format("label.passNo", accountList[i].getDisplayValue()), null, 12, 65538, StyleRegistry.passwordStyleAlt);
                        } else {
                            passFields[j] = new InputTextField(MessageStrings.format("label.passNo", accountList[i].getDisplayValue()), null, 12, 65538, StyleRegistry.passwordStyle);
                        }
                        addItem(passFields[j++]);
                    }
                }
            }
        } else if (command == Commands.loginCommand) {
            String data;
            if (multiLogin) {
                // Each pass number is stored in its record before the request data is built.
                for (int i = 0; i < selectedAccounts.length; i++)
                    selectedAccounts[i].reference = passFields[i].getDisplayText();

                data = Config.joinSelectableProfileNames(false);
            } else {
                boolean[] selectedElements = new boolean[accountSelector.size()];
                accountSelector.getSelectedFlags(selectedElements);
                // j advances once per checked entry, so accounts[j] receives the text of
                // passFields[j].
                int j = 0;
                for (int i = 0; i < selectedElements.length; i++) {
                    if (selectedElements[i]) {
                        accounts[j].reference = passFields[j].getDisplayText();
                        j++;
                    }
                }

                // The rebuilt records replace the configured profiles before their names are
                // joined into the request data.
                Config.setProfiles(accounts);
                data = Config.joinProfileNames();
            }

            RequestSender.sendRequest(new RequestMessage("52", data), this);
        } else if (command == Commands.backCommand) {
            if (!multiLogin)
                Config.reset();
            SepahMIDlet.getInstance().showScreen(parentScreen);
        }
    }

    /**
     * The reply starts with a record count. Each record then has an index and a code, plus ten
     * more fields when the code is "00". If any record succeeded, the trailing fields follow: a
     * timer value, one skipped token, new values for settings 1 and 3, and a last value.
     */
    public final void process(RequestMessage message) {
        Tokenizer extractedData = new Tokenizer(message.getExtraData(), "#");
        int size = Integer.parseInt(extractedData.nextToken());
        boolean flag = false;
        for (int i = 0; i < size; i++) {
            TransferData record;
            // The index points into selectedAccounts in multi-login mode and into the rebuilt
            // accounts otherwise, the arrays whose records took the pass numbers.
            int accountIndex = Integer.parseInt(extractedData.nextToken());
            if (multiLogin)
                record = selectedAccounts[accountIndex];
            else
                record = accounts[accountIndex];
            record.code = extractedData.nextToken();
            if (record.code.equals("00")) {
                long amount = Tokenizer.parseLongOrZero(extractedData.nextToken());
                long bonus = Tokenizer.parseLongOrZero(extractedData.nextToken());
                // Example: amount 500 and bonus 20 give amountText "500", suffix "20" and
                // formattedAmount "520"; the sum is taken before the string concatenation.
                record.amountText = amount + "";
                record.suffix = bonus + "";
                record.formattedAmount = amount + bonus + "";
                record.authFlags = extractedData.nextToken();
                record.flags = Integer.parseInt(extractedData.nextToken());
                record.setDay(extractedData.nextToken());
                record.setDate(extractedData.nextToken());
                record.setTime(extractedData.nextToken());
                record.key = extractedData.nextToken();
                record.debit = ("1".equals(extractedData.nextToken()));
                record.sepahCard = ("1".equals(extractedData.nextToken()));
                // flag records whether at least one account logged in; only then are the trailing
                // fields read.
                flag = true;
            }
        }
        if (flag) {
            long buddy = Tokenizer.parseLongOrZero(extractedData.nextToken());
            Stopwatch.start(buddy, 10);
            extractedData.nextToken();
            String value = extractedData.nextToken();
            ReceiptRecord setting = Config.getSetting(1);
            // Each setting is saved only when the reply's value differs from the stored one.
            if (!setting.getValue().equals(value)) {
                setting.setValue(value);
                SettingsStore.save(setting);
            }
            value = extractedData.nextToken();
            setting = Config.getSetting(3);
            if (!setting.getValue().equals(value)) {
                setting.setValue(value);
                SettingsStore.save(setting);
            }
            value = extractedData.nextToken();
            // A last value of "0" is passed on as null, the same argument used when no account
            // succeeded.
            if (value.equals("0")) {
                value = null;
            }
            Dialogs.playSound("/success.mid");
            SepahMIDlet.getInstance().showScreen(new LoggedInAccountsScreen(accountList, value));
        } else
            SepahMIDlet.getInstance().showScreen(new LoggedInAccountsScreen(accountList, null));
    }
}
