/*
 * Timer task that, on each run, writes the heap in use (total minus free) and the total heap in
 * kilobytes into the labels of a SystemInfoScreen, then calls refreshUsedMemory on it when
 * confirm-on-send is off.
 */
package midlet;

import java.util.TimerTask;

final class MemoryMonitorTask extends TimerTask {
    private final SystemInfoScreen target;
    private final Runtime runtime;
    
    MemoryMonitorTask(SystemInfoScreen target, Runtime runtime) {
        this.target = target;
        this.runtime = runtime;
    }

    public final void run() {
        // Example: total 4,194,304 bytes and free 1,048,576 give "3072KB"; integer division drops
        // any remainder under a kilobyte.
        SystemInfoScreen.getUsedMemoryLabel(target).setText((runtime.totalMemory() - runtime.freeMemory()) / 1024 + "KB");

        SystemInfoScreen.getTotalMemoryLabel(target).setText(runtime.totalMemory() / 1024 + "KB");

        if (!Config.isConfirmOnSend())
            SystemInfoScreen.refreshUsedMemory(target);
    }
}
