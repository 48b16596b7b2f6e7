/*
 * Answers a yes/no prompt for an ActivationCodeScreen: yes asks the owner to request activation,
 * and any other command shows the activated-successfully message and then the owner's parent
 * screen.
 */
package midlet;

final class ActivationCallback implements CommandListener2
{
    private final ActivationCodeScreen owner;

    ActivationCallback(ActivationCodeScreen owner)
    {
        this.owner = owner;
    }

    public void handleCommand(MenuCommand cmd, ActionListener from)
    {
        if (cmd == Commands.yesCommand)
        {
            ActivationCodeScreen.requestActivation(owner);
        }
        else
        {
            Dialogs.showSuccess(
                null,
                MessageStrings.getMessage("body.activatedSuccessfully"),
                ActivationCodeScreen.getParentScreen(owner));
        }
    }
}
