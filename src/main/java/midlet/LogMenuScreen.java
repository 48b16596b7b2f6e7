/*
 * Menu of four log views: all entries, by account, by service and by date. Selecting opens the
 * matching screen with this menu as its parent, so those screens return here; back returns to the
 * parent given at construction.
 */
package midlet;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

// Log section menu
public final class LogMenuScreen extends ErrorHandlingScreen
{
    private ActionListener parentListener;

    public LogMenuScreen(ActionListener parent)
    {
        super(MessageStrings.getString("menu.log"), 3);
        parentListener = parent;
        String total = MessageStrings.getString("menu.log.total");
        String account = MessageStrings.getString("menu.log.account");
        String service = MessageStrings.getString("menu.log.service");
        String date = MessageStrings.getString("menu.log.date");
        String[] options = new String[]
        {
            total, account, service, date
        };

        for (int i = 0; i < options.length; ++i)
        {
            appendItem(options[i], null, StyleRegistry.logItemStyle);
        }

        setLabel(Commands.selectCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final void handleCommand(MenuCommand command)
    {
        if (command == Commands.selectCommand)
        {
            // Indexes follow the options array order; an index outside 0 to 3 does nothing.
            switch (getSelectedIndex())
            {
            case 0:
                LogListScreen listScreen = new LogListScreen(this);
                SepahMIDlet.getInstance().showScreen(listScreen);
                return;
            case 1:
                try
                {
                    AccountSelectForm selectForm = new AccountSelectForm(this);
                    SepahMIDlet.getInstance().showScreen(selectForm);
                }
                catch (NoAccountException ex)
                {
                    Injected.handleCatchThrowable(ex);
                    Dialogs.showFailure(null, MessageStrings.getString("error.noAccountOrCard"), this);
                }
                return;
            case 2:
                LogServiceMenu serviceMenu = new LogServiceMenu(this);
                SepahMIDlet.getInstance().showScreen(serviceMenu);
                return;
            case 3:
                LogDateScreen dateScreen = new LogDateScreen(this);
                SepahMIDlet.getInstance().showScreen(dateScreen);
            }
        }
        else if (command == Commands.noCommand)
        {
            // A no answer from a dialog redisplays this menu; every other command is treated as
            // back.
            SepahMIDlet.getInstance().showScreen(this);
        }
        else
        {
            ActionListener parent = parentListener;
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }
}
