/*
 * A command listener that shows the screen it was built with, whatever the command or source
 * screen.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

final class BackListener implements CommandListener2 {

    private final ActionListener target;

    BackListener(final ActionListener target) {
        this.target = target;
    }

    @Override
    public final void handleCommand(final MenuCommand command, final ActionListener sourceScreen) {
        SepahMIDlet.getInstance().showScreen(target);
    }

}
