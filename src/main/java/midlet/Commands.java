/*
 * Holds the application's shared menu commands as static fields, which stay null until
 * initCommands builds each one from a localized label fetched through MessageStrings. initCommands
 * must therefore run after the message strings can be read and before any screen attaches or
 * compares these commands. Screens test commands by reference, as ReportMenu does with command ==
 * Commands.selectCommand. Calling initCommands again would replace every instance, so screens
 * still holding the old objects would no longer match the new fields and their comparisons would
 * fail silently.
 */
package midlet;

/**
 * List of predefined application utilization commands.
 */
public final class Commands
{
    /**
     * Every field below is null until initCommands assigns it, so reading one earlier hands a null
     * command to whatever screen uses it.
     */
    public static MenuCommand newFilterCommand; // create new filter
    public static MenuCommand deleteFilterCommand; // delete the filter
    public static MenuCommand updateFilterCommand; // update the filter
    public static MenuCommand settingCommand; // view application options   
    public static MenuCommand helpCommand; // view guide for using application
    public static MenuCommand settingOfReportCommand; // set options for viewing & saving reports
    public static MenuCommand javaInfoCommand; // view Java platform information
    public static MenuCommand saveFilterCommand; // save the filter
    public static MenuCommand filtersListCommand; // display filter list
    public static MenuCommand blankCommand; // blank
    public static MenuCommand addCommand; // add
    public static MenuCommand agreeCommand; // agree
    public static MenuCommand backCommand; // back
    public static MenuCommand balanceCommand; // balance
    public static MenuCommand cancelCommand; // cancel
    public static MenuCommand changeCommand; // change
    public static MenuCommand deleteAllCommand; // delete all
    public static MenuCommand continueCommand; // continue
    public static MenuCommand deleteCommand; // delete
    public static MenuCommand editCommand; // edit
    public static MenuCommand exitCommand; // exit
    public static MenuCommand findCommand; // find
    public static MenuCommand firstCommand; // first
    public static MenuCommand lastCommand; // last
    public static MenuCommand loginCommand; // login
    public static MenuCommand nextCommand; // next
    public static MenuCommand noCommand; // no
    public static MenuCommand okCommand; // ok
    public static MenuCommand payCommand; // pay
    public static MenuCommand previousCommand; // previous
    public static MenuCommand retryCommand; // retry
    public static MenuCommand selectCommand; // select
    public static MenuCommand updateCommand; // update
    public static MenuCommand updateMerchantsCommand; // merchants and bills list updating
    public static MenuCommand yesCommand; // yes

    /**
     * Initializes the commands.
     */
    public static void initCommands()
    {
        // The blank command is the only one whose label is a literal single space instead of a
        // MessageStrings key, so its text does not change with the localized strings.
        blankCommand = new MenuCommand(" ", 4, 1);
        addCommand = new MenuCommand(MessageStrings.getString("command.add"), 4, 1);        
        agreeCommand = new MenuCommand(MessageStrings.getString("command.agree"), 4, 1);        
        new MenuCommand(MessageStrings.getString("command.agreement"), 4, 1);        
        // Back, cancel, change and no are built with 2 as the second argument, exit uses 7 and
        // every other command uses 4; screens get whichever values are fixed here.
        backCommand = new MenuCommand(MessageStrings.getString("command.back"), 2, 1);
        balanceCommand = new MenuCommand(MessageStrings.getString("command.balance"), 4, 1);        
        cancelCommand = new MenuCommand(MessageStrings.getString("command.cancel"), 2, 1);
        changeCommand = new MenuCommand(MessageStrings.getString("command.change"), 2, 1);
        deleteAllCommand = new MenuCommand(MessageStrings.getString("command.deleteAll"), 4, 1);
        continueCommand = new MenuCommand(MessageStrings.getString("command.continue"), 4, 1);        
        // The third argument is not uniform: delete, last, settingOfReport, saveFilter and
        // filtersList use 3, edit, next, previous, retry, help and javaInfo use 2, and the rest
        // use 1.
        deleteCommand = new MenuCommand(MessageStrings.getString("command.delete"), 4, 3);        
        editCommand = new MenuCommand(MessageStrings.getString("command.edit"), 4, 2);
        exitCommand = new MenuCommand(MessageStrings.getString("command.exit"), 7, 1);
        findCommand = new MenuCommand(MessageStrings.getString("command.find"), 4, 1);        
        firstCommand = new MenuCommand(MessageStrings.getString("command.first"), 4, 1);
        lastCommand = new MenuCommand(MessageStrings.getString("command.last"), 4, 3);
        loginCommand = new MenuCommand(MessageStrings.getString("command.login"), 4, 1);        
        nextCommand = new MenuCommand(MessageStrings.getString("command.next"), 4, 2);
        noCommand = new MenuCommand(MessageStrings.getString("command.no"), 2, 1);
        okCommand = new MenuCommand(MessageStrings.getString("command.ok"), 4, 1);        
        payCommand = new MenuCommand(MessageStrings.getString("command.pay"), 4, 1);        
        previousCommand = new MenuCommand(MessageStrings.getString("command.previous"), 4, 2);
        retryCommand = new MenuCommand(MessageStrings.getString("command.retry"), 4, 2);
        selectCommand = new MenuCommand(MessageStrings.getString("command.select"), 4, 1);        
        updateCommand = new MenuCommand(MessageStrings.getString("command.update"), 4, 1);        
        updateMerchantsCommand = new MenuCommand(MessageStrings.getString("command.updateMerchants"), 4, 1);        
        yesCommand = new MenuCommand(MessageStrings.getString("command.yes"), 4, 1);
        new MenuCommand(MessageStrings.getString("command.multiple"), 4, 1);
        // The filter and settings commands are created after the general ones, but each field is
        // assigned exactly once per initCommands call, so their order does not matter to callers.
        newFilterCommand = new MenuCommand(MessageStrings.getString("command.newFilter"), 4, 1);
        deleteFilterCommand = new MenuCommand(MessageStrings.getString("command.deleteFilter"), 4, 1);
        updateFilterCommand = new MenuCommand(MessageStrings.getString("command.updateFilter"), 4, 1);
        settingCommand = new MenuCommand(MessageStrings.getString("command.setting"), 4, 1);        
        // The help command takes its label from the "menu.help" key rather than a "command." key,
        // so changing that menu text also renames this command.
        helpCommand = new MenuCommand(MessageStrings.getString("menu.help"), 4, 2);        
        settingOfReportCommand = new MenuCommand(MessageStrings.getString("command.settingOfReport"), 4, 3);
        javaInfoCommand = new MenuCommand(MessageStrings.getString("command.javaInfo"), 4, 2);
        saveFilterCommand = new MenuCommand(MessageStrings.getString("command.saveFilter"), 4, 3);
        filtersListCommand = new MenuCommand(MessageStrings.getString("command.filtersList"), 4, 3);
    }
}
