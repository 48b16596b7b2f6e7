/*
 * Temporary alert screen that moves on to another screen by itself. onStart records the start
 * time, moves the title text into an icon item and remembers the screen that was current as
 * nextScreen; onTick fires returnEvent once the elapsed time exceeds timeoutTicks, and
 * handleCommand shows nextScreen and clears it. Adding a command swaps out returnEvent, and once
 * more than one command has been added the timeout is switched off for good.
 */
package midlet;

// Alert screen which pops up temporarily.
//
public final class TimedAlertScreen extends Host implements CommandListener2
{
    /**
     * Command used for the timeout; it stays in the command list only while openDepth is zero.
     */
    private static MenuCommand returnEvent = StyleRegistry.browserStyleOne;

    protected ActionListener nextScreen;

    private int timeoutTicks;

    private long lastActivityTime;

    private IconItem dialog;

    /**
     * Number of commands added minus commands removed through the overrides below.
     */
    private int openDepth;

    public void onTick(long now, ClippingRegion vis)
    {
        super.onTick(now, vis);
        if (dialog != null) dialog.onTimer(now, vis);
        // -2 disables the timeout; any other value is compared with the milliseconds elapsed since
        // onStart.
        if (timeoutTicks != -2
            && (now - lastActivityTime) > timeoutTicks)
        {
            handleCommand(TimedAlertScreen.returnEvent, this);
        }
    }

    // Advance to next.
    public void handleCommand(MenuCommand cmd, ActionListener from)
    {
        ActionListener temp;
        if (nextScreen != null)
        {
            temp = nextScreen;
            // Cleared before showing, so later ticks or commands find nothing to show and do
            // nothing.
            nextScreen = null;
            StyleRegistry.mainCanvas.show(temp);
        }
    }

    // Set listener which will get messages.
    // @param listener the listener, or null to use this screen
    //
    public void setListener(CommandListener2 listener)
    {
        if (listener == null)
        {
            super.setListener(this);
        }
        else
        {
            super.setListener(listener);
        }
    }

    public void setStyle(PropertyBag style)
    {
        super.setStyle(style);
    }

    // Replaces the timeout command; once nested, the timeout is disabled.
    @Override
    public void addCommand(MenuCommand complete)
    {
        super.removeCommand(TimedAlertScreen.returnEvent);
        super.addCommand(complete);
        openDepth++;
        // timeoutTicks stays -2 from here on, since removeCommand never restores it.
        if (openDepth > 1)
        {
            timeoutTicks = -2;
        }
    }

    @Override
    public void removeCommand(MenuCommand complete)
    {
        super.removeCommand(complete);
        openDepth--;
        if (openDepth == 0)
        {
            super.addCommand(TimedAlertScreen.returnEvent);
        }
    }

    public void onStart()
    {
        // Restart the timeout period
        lastActivityTime = System.currentTimeMillis();
        if (getTitle() != null)
        {
            String m = getTitle();
            // The icon item is created once and reused; later starts only change its text.
            if (dialog == null)
            {
                if (false)
                {
                    dialog = new IconItem(m, null, null);
                }
                else
                {
                    dialog = new IconItem(m, null);
                }
                dialog.setAlignment(0);
                root.addItem(dialog);
            }
            dialog.setText(m);
            // The title is cleared so its text appears only in the item.
            setTitle((String) null);
        }
        // An explicitly set nextScreen is kept; otherwise the current screen is used, unless it is
        // this alert or absent.
        if (nextScreen == null)
        {
            ActionListener curr = StyleRegistry.mainCanvas.getCurrent();
            if (curr != this && curr != null)
            {
                nextScreen = curr;
            }
        }

        super.onStart();
    }

    protected String getTypeName()
    {
        return "alert";
    }

    // Instantiate a new TimedAlertScreen.
    //
    protected TimedAlertScreen()
    {
        super(null, null, false);
    }
}
