/*
 * Writes and purges log entries in the record store "sepahLogRecordStore", and both depend on the
 * logging option in setting 5. writeLog serializes an entry as five UTF strings followed by a long
 * timestamp, and does so only when the option's name is "yes". purgeOldLogs deletes entries older
 * than the configured number of days, or every entry once logging is off. Neither method passes
 * exceptions to its caller. As a command listener, the class simply returns to the screen given to
 * its constructor.
 */
package midlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class LogStore implements CommandListener2
{
    /**
     * Remains null when the no-argument constructor is used, in which case handleCommand shows a
     * null screen.
     */
    private ActionListener screen; // parent screen (a goto screen when dialog screen is dismissed)
    
    public LogStore()
    {
    }
    
    LogStore(ActionListener screen)
    {
        this.screen = screen;
    }

    public static void purgeOldLogs()
    {
        ReceiptRecord options = Config.getSetting(5); // loading log options

        if(options.getName().equals("yes")) // logging is on: delete logs older than the configured days
        {
            // The option's value holds the retention period in days.
            long days = Tokenizer.parseLongOrZero(options.getValue());

            Vector oldLogs = new Vector();
            LogEntry[] logs = LogEntry.loadAll();
            for(int i=0; i<logs.length; i++)
            {
                LogEntry log = logs[i];
                // checking whether the log should be deleted or not
                if((Stopwatch.getElapsed() - log.getTimestamp()) > (days * 24 * 3600 * 1000))
                    oldLogs.addElement(log);
            }

            // Deletion failures are swallowed, so the purge never throws and any entries that were
            // not deleted simply remain.
            try
            {
                LogEntry.deleteRecords(oldLogs);
            }
            catch(Exception e)
            {
            }
        }
        else // logging is off -> delete all log records
        {
            Vector logs = new Vector();
            LogEntry[] entries = LogEntry.loadAll();
            for(int i=0; i<entries.length; i++)
                logs.addElement(entries[i]);

            try
            {
                LogEntry.deleteRecords(logs); // delete all log records
            }
            catch(Exception e)
            {
            }
        }
    }
    
    public static void writeLog(String name, String username, String recNum, String type, String status)
    {
        // Returns before building the entry or opening the store whenever logging is not switched
        // on.
        if(!("yes".equals(Config.getSetting(5).getName())))   return;

        LogEntry log = new LogEntry(name, username, recNum, type, status, Stopwatch.getElapsed());

        try
        {
            // openStore returns null on failure. In that case addRecord throws inside the inner
            // try, and both that exception and closeStore's own failure end up swallowed.
            RecordStore store = RetryController.openStore("sepahLogRecordStore");
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(log.getName2());
                dos.writeUTF(log.getType());
                dos.writeUTF(log.getUser());
                dos.writeUTF(log.getDetail());
                dos.writeUTF(log.getStatus());
                dos.writeLong(log.getTimestamp());
                dos.flush();

                byte[] data = baos.toByteArray();
                // The record id returned by the store is stored back on the entry.
                log.setId(store.addRecord(data, 0, data.length));

                baos.close();
                dos.close();
            }
            catch(Exception e)
            {
                // The exception is wrapped here but then caught by the outer handler, so a failed
                // write never reaches the caller.
                throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
            }
            finally
            {
                RetryController.closeStore(store);
            }
        }
        catch(Exception e)
        {
        }
    }
    
    @Override
    public void handleCommand(MenuCommand command, ActionListener screen)
    {
        // Both the command and the screen argument are ignored; every command returns to the
        // constructor's screen.
        Dialogs.showScreen(this.screen);
    }
}
