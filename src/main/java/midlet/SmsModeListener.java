/*
 * Handles the switch-to-SMS prompt. Yes stores "sms" as the name of transport setting 3 and then
 * calls the navigator's onConfirm. Any other command exits the MIDlet.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

final class SmsModeListener implements CommandListener2
{
    private final SplashScreen navigator;
    
    SmsModeListener(SplashScreen navigator)
    {
        this.navigator = navigator;
    }
    
    @Override
    public final void handleCommand(MenuCommand command, ActionListener screen)
    {
        if(command == Commands.yesCommand) // yes command
        {
            ReceiptRecord hostInfo = Config.getSetting(3);
            hostInfo.setName("sms");
            SettingsStore.save(hostInfo); // save SMS network as a transport protocol
            navigator.onConfirm();
        }
        else
            SepahMIDlet.getInstance().exit();
    }
    
    
}
