/*
 * A command listener for an account menu that opens the settings list on the setting command and
 * ignores every other command.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

final class RefreshListener implements CommandListener2 {
   private final AccountMenu2 owner;

   RefreshListener(AccountMenu2 owner) {
      this.owner = owner;
   }

   @Override
   public final void handleCommand(MenuCommand command, ActionListener parent) {
      if(command == Commands.settingCommand) {
         SettingsMenu settingsMenu = SepahMIDlet.createListScreen(this.owner);
         AccountMenu2.showScreen(this.owner, settingsMenu);
      }

   }
}
