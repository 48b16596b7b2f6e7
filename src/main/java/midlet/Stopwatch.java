/*
 * Static single-timer stopwatch: start cancels any running timer, restores the elapsed total,
 * clears the counter and schedules a TimeoutTask to run one second later and every second after;
 * stop zeroes everything and cancels the timer.
 */
package midlet;

import java.util.Timer;

public final class Stopwatch {
    private static Timer timer;
    private static long elapsedMillis = 0;
    private static int counter = 0;

    public static long getElapsed() {
        return elapsedMillis;
    }
    
    static long tick(long ms) {
        elapsedMillis += 1000;
        return elapsedMillis;
    }
    
    public static void start(long currentElapsed, int lastResponse) {
        if (timer != null)
            timer.cancel();
        elapsedMillis = currentElapsed;
        counter = 0;
        timer = new Timer();
        timer.schedule(new TimeoutTask(600), 1000, 1000);
    }
    
    public static void stop() {
        elapsedMillis = 0;
        counter = 0;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
    public static void resetCounter() {
        counter = 0;
    }
    
    /**
     * Returns the count before adding one, so after a reset it yields 0, then 1.
     */
    static int nextCount() {
        return counter++;
    }
    
    static int currentCount() {
        return counter;
    }
}
