/*
 * Shows log entries as a numbered, multi-line list and can delete them from the log record store.
 * One constructor loads every entry and allows delete-all; the other shows entries handed in by a
 * caller without that command. Delete-all asks for confirmation, and the yes answer comes back to
 * handleCommand, which removes each shown record and empties the list.
 */
package midlet;

import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

// List of log entries
public final class LogListScreen extends ErrorHandlingScreen
{
    /**
     * True only for the load-all constructor; it gates adding the delete-all command.
     */
    private boolean freshlyOpened = false;
    private ActionListener parentListener;
    private LogEntry[] logs;

    public LogListScreen(ActionListener parent)
    {
        super(MessageStrings.getString("menu.log.total"), 3);
        parentListener = parent;
        logs = LogEntry.loadAll();
        freshlyOpened = true;
        this.buildList();
    }

    public LogListScreen(ActionListener parent, String title, LogEntry[] entries)
    {
        super(title, 3);
        parentListener = parent;
        logs = entries;
        this.buildList();
    }

    /**
     * An empty logs array gets a single placeholder item and no delete-all command.
     */
    private void buildList()
    {
        setLabel(null);
        addCommand(Commands.backCommand);

        if (logs.length == 0)
        {
            append3(MessageStrings.getString("list.noLog"), null);
        }
        else
        {
            for (int i = 0; i < logs.length; ++i)
            {
                final LogEntry log = logs[i];
                // The first eight characters of getDetail are split 4/2/2, so "12345678" becomes
                // "1234/56/78"; a detail shorter than eight characters throws here.
                StringBuffer dateBuilder = (new StringBuffer()).append(log.getDetail().substring(0, 4)).append("/").append(log.getDetail().substring(4, 6))
                                           .append("/").append(log.getDetail().substring(6, 8));
                String typeName = "";

                // Type codes 11, 06, 07, 90 and 48 map to menu labels; any other type leaves the
                // label empty.
                if ("11".equals(log.getType()))
                {
                    typeName = MessageStrings.getString("menu.pay");
                }
                else if ("06".equals(log.getType()))
                {
                    typeName = MessageStrings.getString("menu.bill");
                }
                else if ("07".equals(log.getType()))
                {
                    typeName = MessageStrings.getString("menu.buy");
                }
                else if ("90".equals(log.getType()))
                {
                    typeName = MessageStrings.getString("menu.payCredit");
                }
                else if ("48".equals(log.getType()))
                {
                    typeName = MessageStrings.getString("menu.buyCharge");
                }

                // Each entry reads: a separator with its 1-based position, getName2, the date, the
                // type label, then the document-number label with getStatus.
                appendItem((new StringBuffer()).append("----").append(i + 1)
                           .append("----").append("\n").append(log.getName2()).append("\n").append((Object) dateBuilder)
                           .append("\n").append(typeName).append("\n").append(MessageStrings.getString("label.docNum")).append(" ").append(log.getStatus())
                           .toString(), null, StyleRegistry.logEntryStyle);
            }

            if (freshlyOpened && logs.length > 0)
            {
                this.addCommand(Commands.deleteAllCommand);
            }
        }
    }

    @Override
    public final void handleCommand(MenuCommand command)
    {
        if (command == Commands.deleteAllCommand)
        {
            Dialogs.showConfirm((String) null,
                                MessageStrings.getFormatted("body.confirm", "param.clearLogs"), (CommandListener2) this);
        }
        else if (command == Commands.backCommand)
        {
            ActionListener parent = parentListener;
            SepahMIDlet.getInstance().showScreen(parent);
        }
        else
        {
            // Reached when the confirm dialog answers; yes deletes, and any other answer just
            // redisplays this screen.
            if (command == Commands.yesCommand)
            {
                LogEntry[] recs = logs;
                RecordStore store = RetryController.openStore("sepahLogRecordStore");

                try
                {
                    for (int i = 0; i < recs.length; ++i)
                    {
                        // A failed delete is wrapped and rethrown to the ErrorHandlingScreen
                        // wrapper; records deleted before it stay deleted and the list is not
                        // cleared.
                        store.deleteRecord((recs[i]).getId());
                    }
                }
                catch (Exception error)
                {
                    Exception e = (Exception) Injected.handleCatchThrowable(error);
                    throw new AppRuntimeException(e.getClass().getName() + ", msg: " +
                                                  e.getMessage());
                }
                finally
                {
                    RetryController.closeStore(store);
                }

                // Empties the view and drops delete-all so it cannot be run again on records
                // already removed.
                this.clear();
                this.removeCommand(Commands.deleteAllCommand);
            }

            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}
