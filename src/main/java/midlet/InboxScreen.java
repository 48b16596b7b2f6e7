/*
 * Lists the stored messages with read or unread icons and opens a TransactionDetailForm for the
 * selected one. It deletes messages after a yes/no confirmation. The messages array mirrors the
 * list items by index, so a deletion removes the same position from both.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class InboxScreen extends ErrorHandlingScreen {

	private ActionListener parentScreen;

	private StoredMessage messages[];

	private Image readIcon, unreadIcon;

	public InboxScreen(ActionListener screen) {
		super(MessageStrings.getMessage("menu.inbox"), 3);
		parentScreen = screen;
		messages = MessageStore.getAllRecords();
		// If an icon fails to load, unreadIcon is cleared, so unread items show no icon.
		try {
			if (Config.isSilentMode()) {
				this.unreadIcon = Image.createImage("/l-unread.png");
				this.readIcon = Image.createImage("/l-read.png");
			} else {
				this.unreadIcon = Image.createImage("/m-unread.png");
				this.readIcon = Image.createImage("/m-read.png");
			}

		} catch (IOException ex) {
			Injected.handleCatchThrowable(ex);
			unreadIcon = null;
		}

		clear();
		// Without stored messages, no commands or listener are set.
		if (messages != null) {
			for (int i = 0; i < messages.length; i++) {
				StoredMessage message = messages[i];
				Image icon = message.read ? this.readIcon : this.unreadIcon;
				appendItem(message.describe(), icon, StyleRegistry.listItemStyle);
			}

			if (messages.length > 0)
				addCommand2(Commands.deleteCommand);
			addCommand2(Commands.backCommand);
			setLabel(Commands.selectCommand);
			setListener(this);
		}
	}

	/**
	 * Finds the message by id and inserts its updated text with the read icon at its position. If
	 * no id matches, an empty item is inserted at position 0.
	 */
	public final void updateMessageItem(StoredMessage message) {
		int idx = 0;
		String text = "";
		for (int i = 0; i < messages.length; i++) {
			if (message.id == messages[i].id) {
				idx = i;
				text = message.describe();
				break;
			}
		}
		insert(idx, text, this.readIcon, StyleRegistry.listItemStyle);
	}

	@Override
	public final void handleCommand(MenuCommand k) {
		if (k == Commands.selectCommand) {
			int sIdx = getSelectedIndex();
			StoredMessage m = messages[sIdx];
			TransactionDetailForm messageForm = new TransactionDetailForm(m, this);
			SepahMIDlet.getInstance().showScreen(messageForm);
		} else if (k == Commands.deleteCommand) {
			// The confirm dialog reports back to this screen, so yes and no arrive here as
			// commands.
			Dialogs.showConfirm((String) null, MessageStrings.getMessage("body.confirm", "param.deleteMsg"), this);
		} else if (k == Commands.yesCommand) {
			// Deletes from the store first, then copies every entry except the selected one into
			// an array one shorter; removing position 1 of 3 keeps entries 0 and 2.
			MessageStore.deleteRecord(messages[getSelectedIndex()].id);
			final int pos = getSelectedIndex();
			if (pos >= 0 && pos < messages.length) {
				final StoredMessage newList[] = new StoredMessage[messages.length - 1];

				if (pos > 0) {
					System.arraycopy(messages, 0, newList, 0, pos);
				}

				if (pos < messages.length - 1) {
					System.arraycopy(messages, pos + 1, newList, pos, messages.length - 1 - pos);
				}
				messages = newList;
			}
			// The list item at the same index is removed to keep the list aligned with messages.
			removeItem(getSelectedIndex());
			if (messages.length == 0) {
				removeCommand(Commands.deleteCommand);
			}
			Dialogs.showSuccess(null, MessageStrings.formatMessage("message.success", MessageStrings.getMessage("param.deletingMessage")), this);
		} else if (k == Commands.noCommand) {
			// No keeps every message and shows the list again.
			SepahMIDlet.getInstance().showScreen(this);
		} else {
			ActionListener menuScreen = parentScreen;
			SepahMIDlet.getInstance().showScreen(menuScreen);
		}
	}
}
