/*
 * Base list screen that funnels every command through one error-handling wrapper and adds account
 * context to the title. The two-argument handleCommand, registered as the command listener in each
 * constructor, resets the Stopwatch counter and calls the subclass's one-argument handleCommand,
 * turning any thrown error into a failure dialog. Screen rotation stores a landscape or portrait
 * setting in Config before the base resize runs.
 */
package midlet;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

// Base list screen with uniform error handling
public abstract class ErrorHandlingScreen
extends SelectionList
implements ItemChangeListener, CommandListener2
{
    public ErrorHandlingScreen(final String title, int visibleRows)
    {
        super(title, visibleRows);
        setTitle(title);
        // Resets the Stopwatch counter, as also done on every item change and command, so each
        // user action restarts it.
        Stopwatch.resetCounter();
        setListener((CommandListener2) this);
    }


    public ErrorHandlingScreen(final String title, int visibleRows, PropertyBag style)
    {
        super(title, visibleRows, style);
        setTitle(title);
        Stopwatch.resetCounter();
        setListener((CommandListener2) this);
    }


    @Override
    public void onItemChanged(Item item)
    {
        // Reset the counter on every item change
        Stopwatch.resetCounter();
    }

    // Subclass dispatch point
    public abstract void handleCommand(MenuCommand command);

    @Override
    public void handleCommand(MenuCommand command, ActionListener owner)
    {
        Stopwatch.resetCounter();

        try
        {
            this.handleCommand(command);
        }
        catch (AppRuntimeException appEx)
        {
            appEx = (AppRuntimeException) Injected.handleCatchThrowable(appEx);
            // Distinguish storage-full errors from generic ones
            final String fullToken = "RecordStoreFullException";

            // Store-full failures arrive as AppRuntimeException whose message holds the RMS
            // exception class name, as ChequeStore builds it; those get a plain failure dialog,
            // others a retry dialog with details built from code 216.
            if (appEx.getMessage() != null && appEx.getMessage().indexOf(fullToken) >= 0)
            {
                Dialogs.showFailure(null, MessageStrings.getString("error.recordStoreFull"), this);
            }
            else
            {
                Dialogs.showFailureWithRetry(null,
                        MessageStrings.getString("error.recordStoreException"), ChequeBookInfo.describeError(appEx, this, "216"));
            }
        }
        catch (OutOfMemoryError oomErr)
        {
            Injected.handleCatchThrowable(oomErr);
            // Requests garbage collection before building the dialog, which itself needs memory.
            System.gc();
            Dialogs.showFailure(null, MessageStrings.getString("error.outOfMemory"), this);
        }
        catch (Throwable err)
        {
            err = (Throwable) Injected.handleCatchThrowable(err);
            Dialogs.showFailureWithRetry(null,
                    MessageStrings.getFormattedError("error.unknown", "210"), ChequeBookInfo.describeError(err, this, "210"));
        }
    }

    // Append the current account id to the title
    @Override
    public final void setTitle(String title)
    {
        if (title != null && Config.getCurrentProfile() != null)
        {
            // Example: title "Log" becomes "Log", a newline, then the current account's display
            // value; with no current profile the title is kept as given.
            title = title + "\n" + Config.getCurrentProfile().account.getDisplayValue();
        }

        super.setTitle(title);
    }

    // Select the landscape or portrait setting before resizing
    @Override
    public final void resize(int width, int height)
    {
        // Example: 320x240 selects landscape; a square screen counts as portrait because width
        // must strictly exceed height.
        if (width > height)
        {
            Config.setBearerType(SepahMIDlet.landscapeMode);
        }
        else
        {
            Config.setBearerType(SepahMIDlet.portraitMode);
        }

        super.resize(width, height);
    }
}
