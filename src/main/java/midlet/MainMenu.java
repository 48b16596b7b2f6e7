/*
 * Builds the home menu of thirteen icon items and routes the chosen one to its destination screen.
 * The constructor pairs each label with an icon base name and loads that icon from the silent or
 * normal image set. It then picks a style from the view and language settings and appends the
 * item, so item positions match the cases in handleCommand. handleCommand creates the screen for
 * the selected position and shows it, while exit goes through a confirm dialog whose yes answer
 * ends the app. createHelpScreen loads the help icons and the text table for the current language
 * before it builds the help screen.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Home screen with the bank's feature icons. Select dispatches via
 * getSelectedIndex() to a Screen and shows it.
 */
public final class MainMenu extends ErrorHandlingScreen {
    public MainMenu(PropertyBag parentStyle) {
        super(MessageStrings.getString("header.main"), 3, parentStyle);
        // menu order: a matrix pairing the label with the icon base name
        String[][] items = new String[][] {
                { MessageStrings.getString("menu.account"), "account" },
                { MessageStrings.getString("menu.card"), "card" },
                { MessageStrings.getString("menu.log"), "log" },
                { MessageStrings.getString("menu.settings"), "setting" },
                { MessageStrings.getString("menu.branch"), "branch" },
                { MessageStrings.getString("menu.atmMachine"), "atm" },
                { MessageStrings.getString("menu.subsidy"), "subsidy" },
                { MessageStrings.getString("menu.currency"), "currency" },
                { MessageStrings.getString("menu.shaba"), "sheba" },
                { MessageStrings.getString("menu.service"), "service" },
                { MessageStrings.getString("menu.inbox"), "inbox" },
                { MessageStrings.getString("menu.help"), "help" },
                { MessageStrings.getString("menu.about"), "us" } };
        // The icon background path is set only when not roaming: /l-icon-bg.png in silent mode,
        // /m-icon-bg.png otherwise. It is cleared again after the loop, so the value only spans
        // the appending of these items.
        if (!Config.isRoaming()) {
            IconItem.iconPath = Config.isSilentMode() ? new StringBuffer()
                    .append("/l-").append("icon-bg.png").toString()
                    : new StringBuffer().append("/m-").append("icon-bg.png")
                            .toString();
        }
        // Each pass turns the base name into a resource path. For example, entry 2 with base name
        // log becomes /m-log.png in normal mode or /l-log.png in silent mode.
        for (int i = 0; i < items.length; i++) {
            try {
                Image icon = null;
                if (Config.isSilentMode()) {
                    icon = Image.createImage(new StringBuffer().append(
                            "/l-").append(items[i][1]).append(".png")
                            .toString());
                } else {
                    icon = Image.createImage(new StringBuffer().append(
                            "/m-").append(items[i][1]).append(".png")
                            .toString());
                    // Only normal-mode icons are refit to the screen width and available height,
                    // and only when confirm-on-send is on; silent-mode icons keep their size.
                    if (Config.isConfirmOnSend()) {
                        icon = DisplayAdapter.fitImage(icon, MainCanvas.getScreenWidth(),
                                getAvailableHeight());
                    }
                }
                // Setting 7 named grid takes priority over language, and a grid view always uses
                // maincommand. Otherwise Persian gets faIconStyle and every other language gets
                // listIconStyle.
                if (Config.getSetting(7).getName().equals("grid")) {
                    appendItem(items[i][0], icon, StyleRegistry.maincommand);
                } else if (Config.getSetting(4).getName().equals("fa")) {
                    appendItem(items[i][0], icon, StyleRegistry.faIconStyle);
                } else {
                    appendItem(items[i][0], icon, StyleRegistry.listIconStyle);
                }
                // The background image of the item just appended, at size2() - 1, is refit to the
                // screen in the same way when confirm-on-send is on and the app is not roaming.
                if (Config.isConfirmOnSend() && !Config.isRoaming()) {
                    IconItem tmpx = getItem(size2() - 1);
                    tmpx.backgroundImage = DisplayAdapter.fitImage(
                            tmpx.backgroundImage, MainCanvas.getScreenWidth(),
                            getAvailableHeight());
                }
            } catch (IOException ioe) {
                // A failed icon load keeps the item without its icon, so the positions that
                // handleCommand switches on stay in place.
                Injected.handleCatchThrowable(ioe);
                appendItem(items[i][0], null, StyleRegistry.listIconStyle);
            }
        }
        // Cleared so the background path chosen above does not carry over to items created after
        // this constructor.
        IconItem.iconPath = null;
        setLabel(Commands.selectCommand);
        addCommand2(Commands.exitCommand);
        // The menu is its own listener, so handleCommand receives select, exit and the confirm
        // dialog's answers.
        setListener(this);
    }

    /**
     * Build the help screen shown via the help entry on the main menu.
     * 
     * @param s the screen to return to
     * @return a fully populated HelpScreen
     */
    public static ActionListener createHelpScreen(ActionListener s) {
        // load the info icons matching the current icon set
        try {
            // Icons are loaded into JalaliCalendar's static fields before the form is built. If a
            // load fails, the fields keep whatever they held and the help screen is still built.
            if (Config.isSilentMode()) {
                JalaliCalendar.activeIcon = Image.createImage("/l-help-info.png");
                JalaliCalendar.inactiveIcon = Image.createImage("/l-description-info.png");
            } else {
                JalaliCalendar.activeIcon = Image.createImage("/m-help-info.png");
                JalaliCalendar.inactiveIcon = Image.createImage("/m-description-info.png");
            }
        } catch (IOException ioe) {
            Injected.handleCatchThrowable(ioe);
        }
        ActionListener helpScreen = null;
        // Setting 4 holds the language. fa selects the Persian text table and the Farsi screen
        // style, and anything else selects the English ones. The text table is loaded before the
        // form and the help screen are created.
        ReceiptRecord language = Config.getSetting(4);
        if (language.getName().equals("fa")) {
            TextResources.loadPersian();
        } else {
            TextResources.loadEnglish();
        }
        JalaliCalendar reviewForm = new JalaliCalendar("t", null, null);
        if (language.getName().equals("fa")) {
            helpScreen = new HelpScreen(s, reviewForm, StyleRegistry.farsiScreenStyle);
        } else {
            helpScreen = new HelpScreen(s, reviewForm, StyleRegistry.englishScreenStyle);
        }
        return helpScreen;
    }

    static void showScreen(MainMenu mainMenu, ActionListener screen) {
        SepahMIDlet.getInstance().showScreen(screen);
    }

    /**
     * Dispatch each menu item to its destination screen and show it;
     * handle exit confirmation otherwise.
     *
     * @param mc the command triggered
     */
    @Override
    public final void handleCommand(MenuCommand mc) {
        if (mc == Commands.selectCommand) {
            ActionListener nextScreen = null;
            // Positions follow the items matrix in the constructor, from 0 for accounts through 12
            // for about.
            switch (getSelectedIndex()) {
            case 0:
                nextScreen = new AccountMenu2(this);
                break;
            case 1:
                try {
                    // Only kind 01 records are loaded. With none, a failure dialog offering the
                    // settings command is shown and no screen is pushed.
                    CardNumber[] cards = AccountStore.loadAccounts(new String[] { "01" });
                    nextScreen = new LoginScreen(this, cards, false, false, 0);
                } catch (NoAccountException nae) {
                    Injected.handleCatchThrowable(nae);
                    MenuCommand[] commands = new MenuCommand[] { Commands.settingCommand };
                    Dialogs.showFailureWithButtons(null, MessageStrings.getString("error.noCard"), this, commands,
                            new RequestCommandListener(this));
                    nextScreen = null;
                }
                break;
            case 2:
                nextScreen = new LogMenuScreen(this);
                break;
            case 3:
                nextScreen = SepahMIDlet.createListScreen(this);
                break;
            case 4:
                nextScreen = new BranchForm(this);
                break;
            case 5:
                nextScreen = new AtmMachineForm(this);
                break;
            case 6:
                nextScreen = new SubsidyForm(this, false);
                break;
            case 7:
                // The currency form is constructed but not passed to showScreen here, so
                // nextScreen stays null.
                new CurrencyRatesForm(this);
                nextScreen = null;
                break;
            case 8:
                nextScreen = new ShabaForm(this);
                break;
            case 9:
                if (Config.getSetting(4).getName().equals("fa")) {
                    nextScreen = new ServiceListScreen(this, null, null, StyleRegistry.farsiScreenStyle);
                } else {
                    nextScreen = new ServiceListScreen(this, null, null, StyleRegistry.englishScreenStyle);
                }
                break;
            case 10:
                nextScreen = new InboxScreen(this);
                break;
            case 11:
                nextScreen = createHelpScreen(this);
                break;
            case 12:
                nextScreen = new InfoScreen(this, 1);
                break;
            default:
                nextScreen = null;
                break;
            }
            // A null nextScreen skips showScreen. This happens after the card failure, for the
            // currency form or for an unknown position.
            ActionListener target = nextScreen;
            if (target != null) {
                SepahMIDlet.getInstance().showScreen(target);
            }
        } else if (mc == Commands.exitCommand) {
            // Exit only asks for confirmation; the yes answer comes back as yesCommand and ends
            // the app.
            Dialogs.showDialogOfType(null, MessageStrings.getString("body.confirm", "param.exit"), this, "confirm");
        } else if (mc == Commands.yesCommand) {
            SepahMIDlet.getInstance().exit();
        } else {
            // Any other command, such as a dialog's no, redisplays this menu.
            ActionListener homeScreen = this;
            SepahMIDlet.getInstance().showScreen(homeScreen);
        }
    }

}
