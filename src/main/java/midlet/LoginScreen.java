/*
 * Builds a login form for an account or a card, validates the entered secrets, sends the login
 * request and turns the '#'-separated response into profiles stored in Config. The constructor
 * fixes the account list and mode; handleCommand2 sends the request; process parses the entries
 * and, through parseResponse, the trailing fields, then picks the next screen. An added login
 * joins the existing profiles instead of resetting them. The accounts array must stay in step with
 * accountChoice, because the selected index reads into it both when sending and when processing.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.TextField;

import ravi.sepah.SepahMIDlet;

/**
 * Login screen for an account or a card.
 *
 */
public final class LoginScreen extends BaseScreen implements ItemChangeListener {

    private ActionListener  parentScreen;

    /**
     * Accounts offered for login, in the same order as the entries of accountChoice.
     */
    private CardNumber[]  accounts;

    /**
     * True for an account login, false for a card login; chooses labels, validation, request
     * fields and response layout.
     */
    private boolean accountMode;

    /**
     * True when adding a login to profiles already logged in; the current profile and Stopwatch
     * are then not reset.
     */
    private boolean multiAccount;

    private InputTextField   passwordField;

    /**
     * Built in both modes but added to the form only for card logins.
     */
    private InputTextField   cvvField;

    private ChoiceGroup accountChoice;

    /**
     * Creates the login screen.
     *
     */
    public LoginScreen(ActionListener info, CardNumber[] data, boolean isAccount, boolean more, int index) throws NoAccountException {
        super(null);

        parentScreen = info;

        accounts     = data;

        accountMode  = isAccount;

        multiAccount = more;

        // With no accounts supplied, stored ones of the three listed kinds are loaded.
        if (accounts == null) {
            // load all accounts
            accounts = AccountStore.loadAccounts(new String[]{"00", "06", "02"});

            if (more) {
                // skip the accounts that are already logged in
                int count = 0;

                // Sized for the worst case, then trimmed to count. Example: three loaded accounts,
                // one already a profile, leave count 2 and a two-element accounts array.
                CardNumber[] filtes = new CardNumber[accounts.length];

                for (int i = 0; i < accounts.length; i++) {
                    boolean valid = true;

                    // Accounts and profiles are compared by their formatNumber text.
                    for (int j = 0; j < Config.getProfiles().length; j++) {
                        if (accounts[i].formatNumber().equals(
                                    Config.getProfiles()[j].account.formatNumber())) {
                            valid = false;

                            break;
                        }
                    }

                    if (valid) {
                        filtes[count++] = accounts[i];
                    }
                }

                accounts = new CardNumber[count];

                System.arraycopy(filtes, 0, accounts, 0, count);

                if (accounts.length == 0) {
                    throw new NoAccountException();
                }
            }
        } else if (accounts.length == 0) {
            // A caller-supplied empty list is rejected the same way as a fully filtered one.
            throw new NoAccountException();
        }

        String prompt = null;

        String caption;

        if (isAccount) {
            // account login
            prompt = MessageStrings.getString("label.password");

            // Only account mode gives an added login its own title; card login uses one title
            // either way.
            if (more) {
                setTitle(MessageStrings.getString("command.moreLogin"));
            } else {
                setTitle(MessageStrings.getString("menu.login.account"));
            }

            caption = MessageStrings.getString("label.accountNumber");
        } else {
            // card login
            prompt = MessageStrings.getString("label.secondPassword");

            setTitle(MessageStrings.getString("menu.card"));

            caption = MessageStrings.getString("label.cardNumber");
        }

        // Both fields use the NUMERIC and PASSWORD constraints, so input is digits only and shown
        // masked.
        passwordField =
            new InputTextField(MessageStrings.getString("label.password"), null, 12, TextField.NUMERIC | TextField.PASSWORD, StyleRegistry.sepahpassword);

        // Field for the CVV2.
        cvvField      =
            new InputTextField(MessageStrings.getString("label.cvv2"), null, 4, TextField.NUMERIC | TextField.PASSWORD, StyleRegistry.sepahpassword);

        // Replaces the construction label with the mode's prompt, so card logins show the
        // second-password label.
        passwordField.setLabel(prompt);

        accountChoice =
            new ChoiceGroup(caption, Choice.POPUP, StyleRegistry.CHOICE_STYLE);

        for (int i = 0; i < accounts.length; i++) {
            accountChoice.append(accounts[i].getDisplayValue(), null, StyleRegistry.CHOICE_STYLE);
        }

        // Index 0 and out-of-range values leave the choice group's own initial selection.
        if ((index > 0) && (index < accountChoice.size())) {
            accountChoice.setSelected(index, true);
        }

        // The explanatory text for an added login depends on whether several profiles already
        // exist.
        if (more) {
            if (Config.hasMultipleProfiles()) {
                addText(MessageStrings.getString("body.addAccountToMultiAccounts") + "\n",
                        StyleRegistry.BODY_STYLE);
            } else {
                addText(MessageStrings.getString("body.switchToMultiAccounts") + "\n",
                        StyleRegistry.BODY_STYLE);
            }
        }

        addItem(accountChoice);

        addItem(passwordField);

        if (!isAccount) {
            addItem(cvvField);
        }

        if (more) {
            addString(" \n ");
        }

        addCommand(Commands.loginCommand);

        addCommand(Commands.backCommand);
    }


    /**
     * Reads the trailing fields of the login response and stores the changed settings.
     */
    private String parseResponse(Tokenizer tok) {
        // Tokens are read in fixed order: time, one ignored field, the values for settings 1 and
        // 3, then the result, so tok must already sit past the per-entry fields.
        long time   = Tokenizer.parseLongOrZero(tok.nextToken());

        // Only a single login starts the Stopwatch with the received time.
        if (!multiAccount) {
            Stopwatch.start(time, 10);
        }

        String change;

        ReceiptRecord setting;

        tok.nextToken();  // skipped field

        setting = Config.getSetting(1);

        change  = tok.nextToken();

        // A setting is written to SettingsStore only when the received value differs from the
        // stored one.
        if (!setting.getValue().equals(change)) {
            setting.setValue(change);

            SettingsStore.save(setting);
        }

        setting = Config.getSetting(3);

        change  = tok.nextToken();

        if (!setting.getValue().equals(change)) {
            setting.setValue(change);

            SettingsStore.save(setting);
        }

        // The last token is the result; process treats "0" as no message and anything else as text
        // to pass on.
        return tok.nextToken();
    }


    /**
     * Shows the alert for the received result code.
     */
    @Override
    public final void onCommand(String code) {
        // E1 gets its error text followed by the change-mobile-number message, in both login
        // modes.
        if (code.equals("E1")) {
            Dialogs.showFailure(null, MessageStrings.getError("E1") + " " + MessageStrings.getString("error.changeMobileNumber"), this);
        } else if (!accountMode && (code.equals("01") || code.equals("02") || code.equals("46") || code.equals("47"))) {
            // For a card login, the codes 01, 02, 46 and 47 are shown as an invalid input.
            Dialogs.showFailure(null, MessageStrings.getString("error.invalidCardInput"), this);
        } else {
            super.onCommand(code);
        }
    }


    /**
     * Verifies the password and, for a card, the CVV2.
     *
     * @param command is not used.
     *
     * @return is the list of errors found during validation.
     */
    @Override
    public final Vector validate(final MenuCommand command) {
        Vector msgs = new Vector();

        // Password: empty gives a required error, 1 to 4 characters an invalid error, 5 or more
        // passes.
        if (accountMode) {
            if (passwordField.getTextLength() == 0) {
                msgs.addElement(MessageStrings.getMessage("error.isRequired", MessageStrings.getString("param.password")));
            } else if (passwordField.getTextLength() < 5) {
                msgs.addElement(MessageStrings.getMessage("error.invalid", MessageStrings.getString("param.password")));
            }
        } else {
            if (passwordField.getTextLength() == 0) {
                msgs.addElement(MessageStrings.getMessage("error.isRequired", MessageStrings.getString("param.secondPassword")));
            } else if (passwordField.getTextLength() < 5) {
                msgs.addElement(MessageStrings.getMessage("error.invalid", MessageStrings.getString("param.secondPassword")));
            }

            // The CVV2 needs at least 3 characters; for example "12" gives an invalid error while
            // "123" passes, and both CVV2 and password errors can be returned together.
            if (cvvField.getTextLength() == 0) {
                msgs.addElement(MessageStrings.getMessage("error.isRequired", MessageStrings.getString("param.cvv2")));
            } else if (cvvField.getTextLength() < 3) {
                msgs.addElement(MessageStrings.getMessage("error.invalid", MessageStrings.getString("param.cvv2")));
            }
        }

        return msgs;
    }


    /**
     * Sends the login request or goes back to the parent screen.
     */
    @Override
    public final void handleCommand2(final MenuCommand command, final ActionListener curScreen) {
        if (command == Commands.loginCommand) {
            // A single login discards the current profile and stops the Stopwatch before sending; an added
            // account keeps both.
            if (!multiAccount) {
                // reset current profile
                Config.reset();

                Stopwatch.stop();
            }

            // Both modes use the same request type and the selected account's kind and number;
            // card mode adds the CVV2 text through the longer RequestMessage constructor.
            RequestMessage request = (accountMode) ? new RequestMessage("52", accounts[accountChoice.getSelectedIndex()].kind, accounts[accountChoice.getSelectedIndex()].formatNumber(), passwordField.getDisplayText(), null, null) : new RequestMessage("52", accounts[accountChoice.getSelectedIndex()].kind, accounts[accountChoice.getSelectedIndex()].formatNumber(), passwordField.getDisplayText(), cvvField.getDisplayText(), null, null);

            RequestSender.sendRequest(request, this);
        } else if (command == Commands.backCommand) {
            ActionListener curParent = parentScreen;

            // show the parent screen
            SepahMIDlet.getInstance().showScreen(curParent);
        }
    }


    /**
     * Processes the login response and shows the next screen.
     *
     * @param response is the response received
     */
    @Override
    public final void process(RequestMessage response) {
        // Layout: an entry count, then per entry its index, code and, only for code "00", further
        // fields, then the trailing fields read by parseResponse.
        Tokenizer tok = new Tokenizer(response.getExtraData(), "#");

        int  count = Integer.parseInt( tok.nextToken());

        // A count below 1 is rejected before any array is allocated.
        if (count < 1) {
            throw new NumberFormatException("count: " + count);
        }

        TransferData[] datas = new TransferData[count];

        boolean success = false;

        for (int i = 0; i < count; i++) {
            int index = Integer.parseInt( tok.nextToken());

            // Entries may arrive in any order; a filled datas[index] marks a duplicate. Example:
            // count 2 with indexes 1 then 1 fails on the second.
            if ((index < 0) || (index >= count) || (datas[index] != null)) {
                throw new NumberFormatException("index: " + index);
            }

            datas[index]         = new TransferData();

            // Every entry is tied to the account currently selected, not to one named in the
            // response.
            datas[index].account = accounts[accountChoice.getSelectedIndex()];

            if (accountMode) {
                datas[index].reference = passwordField.getDisplayText();
            } else {
                datas[index].reference = "";
            }

            datas[index].code = tok.nextToken();

            // success becomes true if any entry has code "00"; other entries read only index and
            // code, so the next tokens belong to the following entry.
            if (datas[index].code.equals("00")) {
                success = true;

                long amt  = Tokenizer.parseLongOrZero(tok.nextToken());

                long amt1 = Tokenizer.parseLongOrZero(tok.nextToken());

                // Example: tokens 1500 and 250 give amountText "1500", suffix "250" and
                // formattedAmount "1750".
                datas[index].amountText  = new StringBuffer().append("").append(amt).toString();

                datas[index].suffix      = new StringBuffer().append("").append(amt1).toString();

                datas[index].formattedAmount = new StringBuffer().append("").append((amt + amt1)).toString();

                // Account mode reads eight more fields in this order; card mode reads none and
                // stores the CVV2 text as the label.
                if (accountMode) {
                    datas[index].authFlags = tok.nextToken();

                    datas[index].flags  = Integer.parseInt(tok.nextToken());

                    datas[index].setDay(tok.nextToken());

                    datas[index].setDate(tok.nextToken());

                    datas[index].setTime(tok.nextToken());

                    datas[index].key      = tok.nextToken();

                    // Only the exact token "1" sets these flags; anything else leaves them false.
                    datas[index].debit    = "1".equals( tok.nextToken());

                    datas[index].sepahCard = "1".equals( tok.nextToken());
                } else {
                    datas[index].label   = cvvField.getDisplayText();

                    datas[index].bank    = null;
                }
            }
        }

        // An added login keeps only datas[0] as the new profile, then shows the logged-in accounts
        // screen.
        if (multiAccount) {
            if (success) {
                // add the profile in UI data list
                Config.addProfile(datas[0]);

                String error = parseResponse(tok);

                Dialogs.playSound("/success.mid");

                LoggedInAccountsScreen accountsScreen = new LoggedInAccountsScreen(accounts, error.equals("0") ? null : error);

                SepahMIDlet.getInstance().showScreen(accountsScreen);
            } else {
                // The failure message uses datas[0].code even when several entries were received.
                Dialogs.showFailure(null, MessageStrings.getError(datas[0].code), this);
            }
        } else {
            // Profiles are stored before the result is checked; on failure Config.reset clears
            // them again.
            Config.setProfiles(datas);

            if (success) {
                String error = parseResponse(tok);

                // Day, date and time of the current profile fill the last-login message.
                String[] arg = new String[]
                               {
                                   Config.getCurrentProfile().getDayName(),
                                   Config.getCurrentProfile().getFormattedDate(),
                                   Config.getCurrentProfile().getFormattedTime()
                               };

                AccountMenu menu = SepahMIDlet.createMainMenu(null);

                // Debit profiles, by isDebit() or the debit field, skip the last-login message:
                // with result "0" they go straight to the menu, otherwise into MerchantSession
                // with the result.
                if (error.equals("0")) {
                    if (Config.getCurrentProfile().isDebit() ||
                            Config.getCurrentProfile().debit) {
                        Dialogs.playSound("/success.mid");

                        SepahMIDlet.getInstance().showScreen(menu);
                    } else {
                        Dialogs.showSuccess(null, MessageStrings.getFormatted("body.lastLogin", arg), menu);
                    }
                } else {
                    if ((Config.getCurrentProfile().isDebit() == true) ||
                            (Config.getCurrentProfile().debit == true)) {
                        Dialogs.playSound("/success.mid");

                        new MerchantSession(menu, error);
                    } else {
                        // Other profiles with a non-"0" result see the last-login message and then
                        // ConfirmationListener, given this screen, the menu and the result.
                        Dialogs.showSuccessWithListener(
                            MessageStrings.getFormatted("body.lastLogin", arg),
                            new ConfirmationListener(this, menu, error));
                    }
                }
            } else {
                // clear the session data.
                Config.reset();

                Dialogs.showFailure(null, MessageStrings.getError(datas[0].code), this);
            }
        }
    }
}
