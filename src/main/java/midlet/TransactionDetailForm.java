/*
 * Shows one stored message with its date, time and text. As soon as the form is built, it marks
 * the message read and saves that through MessageStore.updateRecord. Any command returns to the
 * owner, first refreshing the owner's entry when the owner is an InboxScreen.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class TransactionDetailForm extends BaseScreen3 {

    private ActionListener owner;

    private StoredMessage transaction;

    public TransactionDetailForm(final StoredMessage transaction, final ActionListener owner) {
        super("");
        this.owner = owner;
        this.transaction = transaction;
        this.transaction.read = true;
        MessageStore.updateRecord(this.transaction);
        setTitle(this.transaction.title);
        addText(new StringBuffer().append(this.transaction.date).append(" ").append(this.transaction.time).toString(), StyleRegistry.headerTextStyle);
        addText(this.transaction.text, StyleRegistry.bodyTextStyle);
        addCommand(Commands.okCommand);
    }

    @Override
    public final Vector validate(final MenuCommand command) {
        return null;
    }

    @Override
    public final void handleCommand2(final MenuCommand command, final ActionListener sourceScreen) {
        if (owner instanceof InboxScreen) ((InboxScreen) owner).updateMessageItem(transaction);
        SepahMIDlet.getInstance().showScreen(owner);
    }

}
