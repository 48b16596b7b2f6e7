/*
 * Answers a yes/no prompt for an ActivationCodeScreen: yes shows the owner's parent screen through
 * displayScreen, and any other command calls displayNext with the owner as both arguments.
 */
package midlet;

final class ActivationRollbackCallback implements CommandListener2
{
    private final ActivationCodeScreen owner;

    ActivationRollbackCallback(ActivationCodeScreen owner)
    {
        this.owner = owner;
    }

    public void handleCommand(MenuCommand cmd, ActionListener from)
    {
        if (cmd == Commands.yesCommand)
            ActivationCodeScreen.displayScreen(
                owner,
                ActivationCodeScreen.getParentScreen(owner));
        else
            ActivationCodeScreen.displayNext(owner, owner);
    }
}
