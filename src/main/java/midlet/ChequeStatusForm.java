package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Asks for the state of the current cheque book ("35") at once and shows itself only with the
 * reply: total and received cheques, and whether the next book is enabled.
 */
public final class ChequeStatusForm extends BaseScreen {
    private ActionListener parentScreen;

    public ChequeStatusForm(ActionListener parentScreen) {
        super(MessageStrings.getString("menu.cheque.status"));
        this.parentScreen = parentScreen;
        addCommand(Commands.backCommand);
        RequestSender.sendRequest(new RequestMessage("35", null), this);
    }

    /**
     * Errors return to the parent, because this form is not shown before the reply.
     */
    public void onCommand(String code) {
        showScreen(code, parentScreen);
    }

    public final Vector validate(MenuCommand command) {
        return null;
    }

    public final void handleCommand2(MenuCommand command, ActionListener sender) {
        SepahMIDlet.getInstance().showScreen(parentScreen);
    }

    /**
     * The reply is total#received#next, where next "0" means the next book is not enabled.
     */
    public final void process(RequestMessage response) {
        Tokenizer tokenizer = new Tokenizer(response.getExtraData(), "#");
        ChequeBookInfo info = new ChequeBookInfo(true);
        info.totalCheques = tokenizer.nextToken();
        info.receivedCheques = tokenizer.nextToken();
        info.nextChequeBook = tokenizer.nextToken();

        refresh();
        if (Config.isFarsi())
            addText(info.describe(), StyleRegistry.farsiStyle);
        else
            addText(info.describe(), StyleRegistry.latinStyle);
        SepahMIDlet.getInstance().showScreen(this);
    }
}
