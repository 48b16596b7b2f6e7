/*
 * List screen of cheques that belong to the current profile's account. The cheques array is loaded
 * from ChequeStore when the screen is built and kept parallel to the list items, index for index;
 * refreshView, addCheque, deleteCheque and reloadCheque each change both together. handleCommand
 * turns menu commands into local forms, a confirmation dialog, or server requests: "40" fetches
 * cheques and "39" deletes one. process applies the replies to those requests. loadedCount and
 * pendingCount hold the figures from the latest "40" reply, and loadedCount is sent back with the
 * next fetch.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class ChequeListScreen extends ScreenBase {

	private ChequeInfo[] cheques = ChequeStore.loadCheques(Config.getCurrentProfile().account.formatNumber());
	private Image icon = null;

	private ActionListener parentScreen;

	private int loadedCount = 0;
	private int pendingCount = 0;

	public ChequeListScreen(ActionListener parentScreen) {
		super(MessageStrings.getMessage("menu.chequeList"), 3);
		this.parentScreen = parentScreen;

		// If an image cannot be loaded, the exception is only reported and icon stays null.
		try {
			if (Config.isSilentMode()) {
				this.icon = Image.createImage("/l-cheque.png");
			} else {
				this.icon = Image.createImage("/m-cheque.png");
			}
		} catch (IOException e) {
			Injected.handleCatchThrowable(e);
		}

		refreshView();
	}

	final ChequeInfo[] getCheques() {
		return this.cheques;
	}

	final int getLoadedCount() {
		return this.loadedCount;
	}

	final int getPendingCount() {
		return this.pendingCount;
	}

	/**
	 * Appends items to the current list, so a rebuild needs clear() first, as process does.
	 */
	final void refreshView() {
		// With no cheques a single placeholder item is shown, and the select label, edit and
		// delete are removed since none of them has a target.
		if (this.cheques == null || this.cheques.length == 0) {
			append3(MessageStrings.getMessage("body.noSavedInfo"), (Image) null);
			this.setLabel(null);
			this.removeCommand(Commands.editCommand);
			this.removeCommand(Commands.deleteCommand);
		} else {
			for (int i = 0; i < this.cheques.length; i++) {
				appendItem((this.cheques[i]).describeWithNumber(i + 1), icon, StyleRegistry.itemStyle);
			}

			this.setLabel(Commands.selectCommand);
			addCommand(Commands.editCommand);
			addCommand(Commands.deleteCommand);
		}

		// Accounts whose hasFormat is false get only the update command, which fetches cheques
		// from the server; once hasFormat is set, the local add command replaces it.
		if (Config.getCurrentProfile().account.hasFormat) {
			this.addCommand(Commands.addCommand);
			this.removeCommand(Commands.updateCommand);
		} else {
			this.addCommand(Commands.updateCommand);
			this.removeCommand(Commands.addCommand);
		}

		this.addCommand(Commands.backCommand);
	}

	/**
	 * Deletes the stored record whose first field equals the cheque's currency value, stopping at
	 * the first match, then removes the entry from the array and the list.
	 */
	private void deleteCheque(int index) {
		String currency = this.cheques[index].currency;

		RecordStore store = RetryController.openStore("sepahChequeRecordStore");

		try {
			byte[] data = new byte[1024];
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			DataInputStream dataStream = new DataInputStream(byteStream);

			RecordEnumeration enumer = store.enumerateRecords(null, null, false);

			while (enumer.hasNextElement()) {
				int id = enumer.nextRecordId();
				store.getRecord(id, data, 0);

				if (currency.equals(dataStream.readUTF())) {
					store.deleteRecord(id);
					break;
				}

				// Rewinds so the next record is read from the start of the shared buffer.
				byteStream.reset();
			}

			byteStream.reset();
			byteStream.close();
			dataStream.close();
		} catch (Exception ex) {
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}

		// Builds an array one shorter that skips index: deleting index 1 of four keeps the entries
		// at 0, 2 and 3.
		ChequeInfo[] cheques2 = new ChequeInfo[this.cheques.length - 1];
		System.arraycopy(this.cheques, 0, cheques2, 0, index);
		System.arraycopy(this.cheques, index + 1, cheques2, index, this.cheques.length - index - 1);
		this.cheques = cheques2;

		this.removeItem(index);

		if (this.cheques.length == 0) {
			append3(MessageStrings.getMessage("body.noSavedInfo"), (Image) null);
			this.setLabel(null);
			this.removeCommand(Commands.editCommand);
			this.removeCommand(Commands.deleteCommand);
		} else {
			// Items from index onward are redisplayed so their shown numbers follow their new
			// positions; in the four-entry example the former third and fourth become numbers 2
			// and 3.
			for (int i = index; i < this.cheques.length; i++) {
				insert(i, (this.cheques[i]).describeWithNumber(i + 1), icon, StyleRegistry.itemStyle);
			}
		}
	}

	/**
	 * Saves the edited cheque held at index, redraws its item with the same number, then selects
	 * it.
	 */
	public final void reloadCheque(int index) {
		ChequeStore.updateCheque(this.cheques[index]);
		insert(index, (this.cheques[index]).describeWithNumber(index + 1), icon, StyleRegistry.itemStyle);
		setSelected(index, true);
	}

	@Override
	public final void handleCommand(MenuCommand k) {
		if (k == Commands.updateCommand) {
			// Sends the count of cheques loaded so far as the request's data.
			RequestSender.sendRequest(
				new RequestMessage("40", "" + this.loadedCount),
				this);
		} else if (k == Commands.addCommand) {
			// A null cheque and index -1 open the form for a new entry, while edit passes the
			// selected cheque and its position.
			ChequeEditForm form = new ChequeEditForm(this, null, -1);
			SepahMIDlet.getInstance().showScreen(form);
		} else if (k == Commands.editCommand) {
			int index = this.getSelectedIndex();
			ChequeEditForm form = new ChequeEditForm(this, this.cheques[index], index);
			SepahMIDlet.getInstance().showScreen(form);
		} else if (k == Commands.deleteCommand) {
			// The dialog reports back to this screen through yesCommand or noCommand.
			Dialogs.showConfirm(null, MessageStrings.getMessage("body.confirm", "param.deleteCheque"), this);
		} else if (k == Commands.selectCommand) {
			int index = this.getSelectedIndex();

			BaseForm form = new BaseForm(MessageStrings.getMessage("menu.chequeDetails"));
			if (Config.isFarsi()) {
				form.addText(this.cheques[index].describe(), StyleRegistry.farsiStyle);
			} else {
				form.addText(this.cheques[index].describe(), StyleRegistry.latinStyle);
			}
			form.addCommand(Commands.backCommand);
			form.addCommand(Commands.editCommand);
			form.setListener(new ItemSelectListener(this, index));

			SepahMIDlet.getInstance().showScreen(form);
		}
		else if (k == Commands.yesCommand) {
			// The cheque is removed only after the server replies, in process under code "39".
			RequestSender.sendRequest(
				new RequestMessage("39", this.cheques[getSelectedIndex()].currency),
				this);
		} else if (k == Commands.noCommand) {
			SepahMIDlet.getInstance().showScreen(this);
		} else {
			// Any other command returns to the parent screen.
			ActionListener parent = parentScreen;
			SepahMIDlet.getInstance().showScreen(parent);
		}
	}

	public final void addCheque(ChequeInfo cheque) {
		ChequeStore.saveCheque(cheque);

		ChequeInfo[] cheques2 = new ChequeInfo[this.cheques.length + 1];
		System.arraycopy(this.cheques, 0, cheques2, 0, this.cheques.length);
		cheques2[this.cheques.length] = cheque;
		this.cheques = cheques2;

		// The first cheque replaces the placeholder item at position 0 and brings back the select
		// label, edit and delete.
		if(this.cheques.length == 1) {
			this.removeItem(0);
			this.setLabel(Commands.selectCommand);
			addCommand(Commands.editCommand);
			addCommand(Commands.deleteCommand);
		}

		this.appendItem(cheque.describeWithNumber(this.cheques.length), icon, StyleRegistry.itemStyle);
	}

	@Override
	public final void process(RequestMessage g) {
		// Reply layout: total count, then loaded and pending counts, then for each cheque the
		// currency, serial, date, amount, description and an alarm flag. An alarm date and an
		// e-mail flag follow only when the flag is "1".
		if (g.getTransactionCode().equals("40")) {
			Tokenizer b = new Tokenizer(g.getExtraData(), "#");

			int totalCount = Integer.parseInt(b.nextToken());

			// With a total of zero, no count or cheque tokens are read.
			if (totalCount == 0) {
				Dialogs.showSuccess(
					null,
					MessageStrings.formatMessage("message.success", Commands.updateCommand.getLabel()),
					this);
			} else {
				this.loadedCount = Integer.parseInt(b.nextToken());
				this.pendingCount = Integer.parseInt(b.nextToken());

				// The array grows to loaded+pending and keeps the earlier entries. With loaded 10
				// and pending 5 it holds 15 entries, and slots 10 to 14 are filled below. If
				// tokens run out early, the loop stops and the array keeps only the filled slots.
				if (this.cheques == null || this.cheques.length == 0) {
					this.cheques = new ChequeInfo[this.loadedCount + this.pendingCount];
				} else {
					ChequeInfo[] cheques2 = this.cheques;
					this.cheques = new ChequeInfo[this.loadedCount + this.pendingCount];
					System.arraycopy(cheques2, 0, this.cheques, 0, cheques2.length);
				}

				for (int i = this.loadedCount; i < this.loadedCount + this.pendingCount && b.hasMoreTokens(); i++) {
					ChequeInfo inf = new ChequeInfo();
					inf.currency = b.nextToken();
					inf.owner = Config.getCurrentProfile().account.formatNumber();
					inf.serial = b.nextToken();
					inf.date = b.nextToken();
					inf.amount = b.nextToken();
					inf.description = b.nextToken();

					inf.alarmEnabled = "1".equals(b.nextToken());
					if (inf.alarmEnabled) {
						inf.alarmDate = b.nextToken();
						inf.emailReport = "1".equals(b.nextToken());
					}

					ChequeStore.saveCheque(inf);
					this.cheques[i] = inf;
				}

				// Moves non-null entries to the front and trims the rest. Three earlier cheques
				// with loaded 10 and pending 5 leave slots 3 to 9 empty, so 8 entries remain.
				int filled = 0;
				for (int i = 0; i < this.cheques.length; i++) {
					if (this.cheques[i] != null) {
						this.cheques[filled++] = this.cheques[i];
					}
				}
				if (filled < this.cheques.length) {
					ChequeInfo[] cheques3 = new ChequeInfo[filled];
					System.arraycopy(this.cheques, 0, cheques3, 0, filled);
					this.cheques = cheques3;
				}

				// more cheques are waiting on the server: ask whether to fetch them
				if (this.loadedCount + this.pendingCount < totalCount) {
					Dialogs.showConfirm(
						null,
						MessageStrings.getMessage(
							"body.more",
							new String[] { "" + totalCount, "" + (this.loadedCount + this.pendingCount)}),
						new ReportListener(this));
					// Returning here leaves hasFormat unchanged, and the list is not rebuilt,
					// until the confirmation is handled.
					return;
				}
			}

			// Marking the account as formatted and saving it makes refreshView offer add instead
			// of update.
			Config.getCurrentProfile().account.hasFormat = true;
			AccountStore.updateAccount(Config.getCurrentProfile().account);
			// Clears the existing items so refreshView rebuilds the list from the compacted array.
			this.clear();

			refreshView();

			Dialogs.showSuccess(
				null,
				MessageStrings.formatMessage("message.success", Commands.updateCommand.getLabel()),
				this);
		} else if (g.getTransactionCode().equals("39")) {
			// The server has accepted deletion of the selected cheque, so it is now removed from
			// the store and the list.
			deleteCheque(this.getSelectedIndex());
			Dialogs.showSuccess(
				null,
				MessageStrings.formatMessage("message.success", Commands.deleteCommand.getLabel()),
				this);
		}
	}
}
