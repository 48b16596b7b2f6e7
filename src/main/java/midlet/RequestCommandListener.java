/*
 * Listens for commands on the main menu; only the settings command acts, building a settings list
 * for the owner and showing it through MainMenu.showScreen.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

final class RequestCommandListener implements CommandListener2 {
    private final MainMenu owner;

    RequestCommandListener(final MainMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void handleCommand(final MenuCommand command,
            final ActionListener parentScreen) {
        if (command == Commands.settingCommand) {
            SettingsMenu nextScreen = SepahMIDlet.createListScreen(owner);
            MainMenu.showScreen(owner, nextScreen);
        }
    }
}
