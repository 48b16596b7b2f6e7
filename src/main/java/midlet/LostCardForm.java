/*
 * Screen that shows the lost-card warning with continue and back commands, then handles its own
 * confirmation dialog. Continue opens the dialog with this form as listener, yes sends request
 * "54" whose reply arrives in process, and back returns to parentScreen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Warns that the card will be blocked, asks yes/no, then announces the current card as lost
 * ("54").
 */
public final class LostCardForm extends BaseScreen {
    private ActionListener parentScreen;

    public LostCardForm(ActionListener parentScreen) {
        super(MessageStrings.getString("menu.announceLostCard"));
        this.parentScreen = parentScreen;
        addText(MessageStrings.getString("body.announceLostCard") + "\n", StyleRegistry.bodyStyle);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    /**
     * The form takes no input, so there is nothing to check and nothing is reported.
     */
    public final Vector validate(MenuCommand command) {
        return null;
    }

    public final void handleCommand2(MenuCommand command, ActionListener sender) {
        if (command == Commands.continueCommand) {
            Dialogs.showConfirm((String) null, MessageStrings.getString("body.confirmAnnounceLostCard"), (CommandListener2) this);
        } else if (command == Commands.yesCommand) {
            RequestSender.sendRequest(new RequestMessage("54", null), this);
        } else if (command == Commands.backCommand) {
            SepahMIDlet.getInstance().showScreen(parentScreen);
        } else {
            // Declining the confirmation returns to this form.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

    public final void process(RequestMessage response) {
        // The success message is formatted with this form's title, and parentScreen is handed to
        // the dialog.
        Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", getTitle()), parentScreen);
    }
}
