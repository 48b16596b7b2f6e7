/*
 * Fetches an account's transactions page by page and shows them as a list, opening a detail form
 * for a chosen row. Each constructor sends the first request. process parses the reply into the
 * shared transactions array and the pages table, then buildPage draws the current page. In silent
 * mode the page is a three-column table in this screen; otherwise it is a separate SelectionList.
 * Paging commands move pageIndex and either redraw a stored page or request it, with the reply
 * arriving in process again. Transactions sit at their absolute index, so pageOffset plus a row
 * gives the array slot.
 */
package midlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class TransactionListForm extends BaseScreen implements ActionHandler {

    /**
     * Total transactions reported by the server; zero shows a no-transactions message.
     */
    private int totalCount = 0;
    /**
     * Absolute index in transactions of the current page's first entry.
     */
    private int pageOffset = 0;
    /**
     * Entries per page as reported by the server; it must be non-zero whenever totalCount is not,
     * or the page count divides by zero.
     */
    private int pageSize = 0;
    /**
     * One entry per page, filled as pages arrive; a null entry means that page has not been
     * fetched. Its end field holds the page size, not an end index.
     */
    private Bounds[] pages = null;
    private int pageIndex = 0;
    /**
     * Last data row chosen in the silent-mode table, so choosing the same row again opens it.
     */
    private int selectedIndex = 0;
    /**
     * Holds every page's transactions at their absolute index; unfilled slots stay null and mark
     * the end of a short page.
     */
    private TransactionInfo[] transactions = null;
    private ActionListener parentScreen;
    private String title;
    private String requestCode;
    private String accountId;

    public TransactionListForm(ActionListener parent, String header, String channel, String accountId) {
        super(header);
        parentScreen = parent;
        title = header;
        requestCode = channel;
        this.accountId = accountId;
        addCommand(Commands.backCommand);
        // The offset is appended to the account id as text, so account "123" with offset 0 sends
        // "1230".
        RequestSender.sendRequest(new RequestMessage(channel, accountId + pageOffset), this);
    }

    public TransactionListForm(ActionListener parent, String header, String channel, String accountId, String info) {
        super(header);
        parentScreen = parent;
        title = header;
        requestCode = channel;
        this.accountId = accountId;
        addCommand(Commands.backCommand);
        RequestSender.sendRequest(new RequestMessage(channel, info, null, null, this.accountId + pageOffset), this);
    }

    /**
     * Opens a detail form for one transaction. Debit profiles title it with number plus one,
     * others with the transaction serial. The text is right-aligned in Farsi, and back returns to
     * parent.
     */
    public static void showTransactionItem(int number, TransactionInfo info, ActionListener parent) {
        BaseForm form;
        int labelId;
        PropertyBag style;

        labelId = number + 1;
        style = StyleRegistry.leftStyle;

        if (Config.getCurrentProfile().isDebit()) {
            form = new BaseForm(MessageStrings.getString("label.num") + " " + labelId);
        }
        else {
            form = new BaseForm(MessageStrings.getString("label.docNum") + " " + info.serial);
        }
        if (Config.isFarsi()) {
            style = StyleRegistry.rightStyle;
        }
        form.addText(info.describe(), style);

        form.addCommand(Commands.backCommand);
        form.setListener(new BackListener(parent));
        SepahMIDlet.getInstance().showScreen(form);
    }

    private void buildPage() {
        // Silent mode draws the table into this screen: refresh() is called and all four paging
        // commands are removed, then re-added below only where they apply.
        if (Config.isSilentMode()) {
            refresh();
            removeCommand(Commands.firstCommand);
            removeCommand(Commands.previousCommand);
            removeCommand(Commands.nextCommand);
            removeCommand(Commands.lastCommand);
            ChoiceList list = new ChoiceList(3, 0, StyleRegistry.listStyle);
            list.setAlignment(16);
            list.setSelectCommand(Commands.selectCommand);
            list.setListener((ActionHandler) this);
            list.setItemListener(this);
            int firstRow = list.nextRow();
            // Farsi mirrors the column order so the amount sits in column 0 instead of 2. Debit
            // profiles show row number, date and amount; others show date, channel name and
            // amount.
            if (Config.isFarsi()) {
                if (Config.getCurrentProfile().isDebit()) {
	                list.addCell(0, firstRow, MessageStrings.getString("param.transaction"), StyleRegistry.headerStyle);
	                list.addCell(1, firstRow, MessageStrings.getString("param.date"), StyleRegistry.headerStyle);
	                list.addCell(2, firstRow, MessageStrings.getString("param.row"), StyleRegistry.headerStyle);
                }
                else {
	                list.addCell(0, firstRow, MessageStrings.getString("param.transaction"), StyleRegistry.headerStyle);
	                list.addCell(1, firstRow, MessageStrings.getString("param.channel"), StyleRegistry.headerStyle);
	                list.addCell(2, firstRow, MessageStrings.getString("param.date"), StyleRegistry.headerStyle);
                }
            }
            else {
                if (Config.getCurrentProfile().isDebit()) {
	                list.addCell(0, firstRow, MessageStrings.getString("param.row"), StyleRegistry.headerStyle);
	                list.addCell(1, firstRow, MessageStrings.getString("param.date"), StyleRegistry.headerStyle);
	                list.addCell(2, firstRow, MessageStrings.getString("param.transaction"), StyleRegistry.headerStyle);
                }
                else {
	                list.addCell(0, firstRow, MessageStrings.getString("param.date"), StyleRegistry.headerStyle);
	                list.addCell(1, firstRow, MessageStrings.getString("param.channel"), StyleRegistry.headerStyle);
	                list.addCell(2, firstRow, MessageStrings.getString("param.transaction"), StyleRegistry.headerStyle);
                }
            }
            int transactionIndex;
            int lastIndex = pageOffset + pageSize;
            // The loop stops at the page end or the first empty slot, so a last page shorter than
            // pageSize ends early.
            for (transactionIndex = pageOffset; transactionIndex < lastIndex && transactions[transactionIndex] != null; transactionIndex++) {
                int rowIndex = list.nextRow();
                // When debit is zero the credit is shown, in debit style if negative. Otherwise
                // the debit is shown, in debit style when positive (debit 500 gives -500 < 0) and
                // credit style when negative.
                long transactionAmount = -transactions[transactionIndex].debit;
                if (Config.isFarsi()) {
                    if (transactionAmount == 0) {
                        if (transactions[transactionIndex].credit < 0) {
                            list.addCell(0, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].credit), StyleRegistry.debitStyle);
                        }
                        else {
                            list.addCell(0, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].credit), StyleRegistry.creditStyle);
                        }
                    }
                    else if (transactionAmount < 0) {
                        list.addCell(0, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].debit), StyleRegistry.debitStyle);
                    }
                    else {
                        list.addCell(0, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].debit), StyleRegistry.creditStyle);
                    }
                    if (Config.getCurrentProfile().isDebit()) {
	                    list.addCell(1, rowIndex, ChequeBookInfo.formatDate(transactions[transactionIndex].date), StyleRegistry.cellStyle);
	                    // The row number is the absolute index plus one, so a second page of size
	                    // 10 starts at 11.
	                    list.addCell(2, rowIndex, "" + (transactionIndex + 1), StyleRegistry.cellStyle);
                    }
                    else {
	                    list.addCell(1, rowIndex, MessageStrings.getGateName(transactions[transactionIndex].channelCode), StyleRegistry.cellStyle);
	                    list.addCell(2, rowIndex, ChequeBookInfo.formatDate(transactions[transactionIndex].date), StyleRegistry.cellStyle);
                    }
                }
                else {
                    if (Config.getCurrentProfile().isDebit()) {
	                    list.addCell(0, rowIndex, "" + (transactionIndex + 1), StyleRegistry.cellStyle);
	                    list.addCell(1, rowIndex, ChequeBookInfo.formatDate(transactions[transactionIndex].date), StyleRegistry.cellStyle);
                    }
                    else {
	                    list.addCell(0, rowIndex, ChequeBookInfo.formatDate(transactions[transactionIndex].date), StyleRegistry.cellStyle);
	                    list.addCell(1, rowIndex, MessageStrings.getGateName(transactions[transactionIndex].channelCode), StyleRegistry.cellStyle);
                    }
                    if (transactionAmount == 0) {
                        if (transactions[transactionIndex].credit < 0) {
                            list.addCell(2, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].credit), StyleRegistry.debitStyle);
                        }
                        else {
                            list.addCell(2, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].credit), StyleRegistry.creditStyle);
                        }
                    }
                    else if (transactionAmount < 0) {
                        list.addCell(2, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].debit), StyleRegistry.debitStyle);
                    }
                    else {
                        list.addCell(2, rowIndex, ChequeBookInfo.formatAmount("" + transactions[transactionIndex].debit), StyleRegistry.creditStyle);
                    }
                }
            }

            addItem(list);
            
            // Only non-debit profiles get paging commands and the page counter.
            if (!Config.getCurrentProfile().isDebit()) {
	            if (pageOffset + pageSize < totalCount) {
	                addCommand(Commands.nextCommand);
	                addCommand(Commands.lastCommand);
	            }
	            if (pageOffset > 0) {
	                addCommand(Commands.firstCommand);
	                addCommand(Commands.previousCommand);
	            }
	            // The title gains a second line with the one-based page number and the page count.
	            setTitle(title + "\n" + MessageStrings.getFormatted("body.paging", (pageIndex + 1) + "", "" + pages.length));
            }
            SepahMIDlet.getInstance().showScreen(this);
        }
        else {
	        SelectionList list = new SelectionList(title, 3);
	        list.setListener((CommandListener2) this);
	        list.setLabel(Commands.selectCommand);
	        list.addCommand(Commands.backCommand);
	        int lastIndex = pageOffset + pageSize;
	        for (int transactionIndex = pageOffset; transactionIndex < lastIndex && transactions[transactionIndex] != null; transactionIndex++) {
	            Image image;
	            try {
	                // The icon is credit.png when debit is zero, else debit.png. It is scaled to
	                // the screen width when confirm-on-send is set, and left out if it cannot be
	                // loaded.
	                image = Image.createImage((transactions[transactionIndex].debit == 0)? "/credit.png" : "/debit.png");
	                if (Config.isConfirmOnSend()) {
	                    image = DisplayAdapter.scaleImage(image, MainCanvas.getScreenWidth());
	                }
	            }
	            catch (IOException ex) {
	                Injected.handleCatchThrowable(ex);
	                image = null;
	            }
	            TransactionInfo data = transactions[transactionIndex];
	            // Each entry shows row number, date, then the credit amount if debit is zero or
	            // the debit amount otherwise, followed by the rial label.
	            list.appendItem("" + (transactionIndex + 1) + " -   " + ChequeBookInfo.formatDate(data.date) + "\n " +
	            		((data.debit == 0)? ChequeBookInfo.formatAmount("" + data.credit) : ChequeBookInfo.formatAmount("" + data.debit)) +
	            		MessageStrings.getString("global.rial"), image, StyleRegistry.itemStyle);
	        }

	        if (!Config.getCurrentProfile().isDebit()) {
		        if (pageOffset + pageSize < totalCount) {
		            list.addCommand(Commands.nextCommand);
		            list.addCommand(Commands.lastCommand);
		        }
		        if (pageOffset > 0) {
		            list.addCommand(Commands.firstCommand);
		            list.addCommand(Commands.previousCommand);
		        }
		        list.setTitle(title + "\n" + MessageStrings.getFormatted("body.paging", (pageIndex + 1) + "", "" + pages.length));
	        }
	        
	        SepahMIDlet.getInstance().showScreen(list);
        }
    }

    @Override
    public final void onCommand(String key) {
        // Key "41" is answered with a no-transactions message; other keys go to the base screen
        // handling with the parent behind.
        if (key.equals("41")) {
            Dialogs.showInfo(null, MessageStrings.getString("body.noTrans"), parentScreen);
        }
        else {
            super.showScreen(key, parentScreen);
        }
    }

    @Override
    public final void onItemChanged(Item item) {
        // Row 0 is the header. A data row opens its detail only when chosen again while it is
        // already the last chosen row: moving to row 3, then choosing row 3, opens
        // transactions[pageOffset + 2].
        if (item instanceof ChoiceList) {
            int row = ((ChoiceList) item).getSelectedIndex();
            if (row > 0) {
                if (row == selectedIndex) {
                    // row 0 is the header, so data rows are one-based
                    showTransactionItem(row - 1, transactions[pageOffset + row - 1], this);
                }
                selectedIndex = row;
            }
            else {
                selectedIndex = 0;
            }
        }
    }

    @Override
    public final void handle(MenuCommand command, Item item) {
        int row = ((ChoiceList) item).getSelectedIndex();
        // The select command on the table ignores the header row and shifts the other rows down by
        // one.
        if (row != 0) {
            row--;
            showTransactionItem(row, transactions[pageOffset + row], this);
        }
    }

    @Override
    public final Vector validate(MenuCommand command) {
        return null;
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener screen) {
        if (command == Commands.selectCommand && screen instanceof SelectionList) {
            SelectionList list = (SelectionList) screen;
            // SelectionList has no header, so its index maps directly onto the page.
            int index = list.getSelectedIndex();
            showTransactionItem(index, transactions[pageOffset + index], screen);
        }
        else if (command == Commands.firstCommand || command == Commands.previousCommand || command == Commands.nextCommand || command == Commands.lastCommand) {
            if (command == Commands.firstCommand) {
                pageIndex = 0;
            }
            else if (command == Commands.previousCommand) {
                pageIndex--;
            }
            else if (command == Commands.nextCommand) {
                pageIndex++;
            }
            else if (command == Commands.lastCommand) {
                // The last page is totalCount / pageSize, one less when the division is exact: 25
                // rows of 10 give page 2, 20 rows give page 1.
                pageIndex = totalCount / pageSize;
                if (pageIndex * pageSize == totalCount) {
	                pageIndex--;
                }
            }
            
            // Only an index within the pages table loads or redraws. An unfetched page is
            // requested at offset pageIndex times page 0's size, and the reply reaches process
            // with pageIndex already moved.
            if (pageIndex >= 0 && pageIndex < pages.length) {
				if (pages[pageIndex] == null) {
	                StringBuffer data = new StringBuffer();
					data.append(accountId);
					data.append(pageIndex * pages[0].end);
	                RequestSender.sendRequest(new RequestMessage(requestCode, data.toString()), this);
				}
				else {
					// A stored page restores its offset and size and is redrawn without a request.
					pageOffset = pages[pageIndex].start;
					pageSize = pages[pageIndex].end;
					buildPage();
				}
            }
        }
        else if (command == Commands.backCommand) {
            ActionListener parent = parentScreen;
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }

    @Override
    public final void process(RequestMessage request) {
        String info = request.getExtraData();
        Tokenizer tokenizer = new Tokenizer(info, "#");
        // Reply format: total count, then, if non-zero, the page offset and size, then twelve
        // "#"-separated fields per transaction.
        totalCount = Integer.parseInt(tokenizer.nextToken());
		if (totalCount != 0) {
	        pageOffset = Integer.parseInt(tokenizer.nextToken());
	        pageSize = Integer.parseInt(tokenizer.nextToken());
	
	        if (pages == null) {
	            // Pages are counted once, rounding up: 25 rows of 10 give capacity 2, and since 20
	            // < 25 a third page is added.
	            int capacity = totalCount / pageSize;
	            pages = new Bounds[capacity * pageSize < totalCount ? capacity + 1 : capacity];
	        }
	        // The reply is filed under the current pageIndex, which the paging commands set before
	        // sending.
	        pages[pageIndex] = new Bounds();
	        pages[pageIndex].start = pageOffset;
	        pages[pageIndex].end = pageSize;
			if (transactions == null || transactions.length == 0) {
				// The array is sized once for every page (3 pages of 10 give 30 slots), so later
				// pages fill in place.
				transactions = new TransactionInfo[pages.length * pageSize];
			}
	        // Filling stops after pageSize entries or when the tokens run out, leaving later slots
	        // null.
	        for (int index = pageOffset; index < pageOffset + pageSize && tokenizer.hasMoreTokens(); index++) {
                transactions[index] = new TransactionInfo();
                transactions[index].date = tokenizer.nextToken();
                transactions[index].time = tokenizer.nextToken();
                transactions[index].serial = tokenizer.nextToken();
                transactions[index].description = tokenizer.nextToken();
                transactions[index].debit = Tokenizer.parseLongOrZero(tokenizer.nextToken());
                transactions[index].credit = Tokenizer.parseLongOrZero(tokenizer.nextToken());
                transactions[index].balance = Tokenizer.parseLongOrZero(tokenizer.nextToken());
                transactions[index].oppType = tokenizer.nextToken();
                transactions[index].oppNumber = tokenizer.nextToken();
                transactions[index].channelCode = tokenizer.nextToken();
                transactions[index].branchCode = tokenizer.nextToken();
                transactions[index].bankCode = tokenizer.nextToken();
	        }
		}
		if (totalCount == 0) {
            Dialogs.showInfo(null, MessageStrings.getString("body.noTrans"), parentScreen);
		}
		else {
			buildPage();
		}
    }
}
