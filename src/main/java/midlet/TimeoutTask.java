/*
 * Each run advances the Stopwatch by one second and steps its counter. When the counter equals
 * this task's session id, the session is reset and a timeout notice returns the user to the home
 * screen.
 */
package midlet;

import java.util.TimerTask;

import ravi.sepah.SepahMIDlet;

final class TimeoutTask extends TimerTask
{
    private final int sessionId;
    
    TimeoutTask(int sessionId)
    {
        this.sessionId = sessionId;
    }
    
    @Override
    public final void run()
    {
        Stopwatch.tick(1000L);
        Stopwatch.nextCount();
        if(Stopwatch.currentCount() == sessionId)
        {
            Config.reset();
            Stopwatch.stop();
            Dialogs.showInfo(null, MessageStrings.getString("body.bankTimeout"), SepahMIDlet.createHomeScreen());
        }
    }
}
