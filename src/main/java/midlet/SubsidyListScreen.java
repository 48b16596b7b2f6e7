/*
 * Pages through subsidy debit entries for an account, fetched with transaction "71". The
 * constructor requests the first page. Each reply's extra data gives the total count, page offset
 * and page size, two balances, and then four-token entries, which process stores in entries and
 * records in pages. Navigation shows a cached page, or requests it when its slot in pages is still
 * null. The last page shows a debit total once every page is cached, plus any balance that is not
 * "0".
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class SubsidyListScreen extends ScreenBase {

	private String realBalance, availableBalance;

	/**
	 * Total entries reported by the server; 0 means there is nothing to show.
	 */
	private int totalCount = 0;

	private int pageOffset = 0;

	private int pageSize = 0;

	/**
	 * One Bounds per page, holding the page offset in start and the page size in end. A null slot
	 * means that page has not been fetched.
	 */
	private Bounds[] pages = null;

	private int pageIndex = 0;

	private long totalDebits = 0;

	/**
	 * Entries indexed by absolute position, sized pages.length times the first page size.
	 */
	private DebitDetails[] entries = null;

	private ActionListener previousScreen;

	private String accountNumber;

	public SubsidyListScreen(ActionListener screen, String accountNo) {
		super(MessageStrings.getMessage("menu.subsidy.list"), 3);
		previousScreen = screen;

		accountNumber = accountNo;

		RequestMessage rm = null;
		// Without a current profile the request carries only extra data. The account number is
		// followed directly by the offset, so account "123" at offset 0 gives "1230".
		if (Config.getCurrentProfile() == null)
			rm = new RequestMessage("71", null, null, null, null, this.accountNumber + pageOffset);
		else
			rm = new RequestMessage("71", this.accountNumber + pageOffset);

		RequestSender.sendRequest(rm, this);
	}

	/**
	 * Rebuilds the list for the current page and offers only the navigation commands that have
	 * somewhere to go.
	 */
	private final void showPage() {
		clear();
		removeCommand(Commands.firstCommand);
		removeCommand(Commands.previousCommand);
		removeCommand(Commands.nextCommand);
		removeCommand(Commands.lastCommand);
		for (int i = pageOffset; i < pageOffset + pageSize; i++) {
			DebitDetails c = entries[i];
			// Slots a short reply did not fill are skipped.
			if (c == null)
				continue;
			String idx = c.index + " -   " + MessageStrings.getMessage("label.date") + " " + ChequeBookInfo.formatDate(c.date) + "\n"
					+ MessageStrings.getMessage("label.debitAmount") + " "
					+ ChequeBookInfo.formatAmount(c.amount) + MessageStrings.getMessage("global.rial");
			appendItem(idx, null, StyleRegistry.menuStyle);
		}
		// Only the last page, whose end equals totalCount, carries the summary lines.
		if (pageOffset + pageSize == totalCount) {
			// The debit total sums the pages received, so it is shown only once none is missing.
			boolean allPages = true;
			for (int p = 0; p < pages.length; p++)
				allPages &= pages[p] != null;
			if (allPages)
				appendItem(MessageStrings.formatMessage("body.totalDebits", ChequeBookInfo.formatAmount("" + totalDebits)), null,
						StyleRegistry.menuStyle);
			if (!"0".equals(realBalance))
				appendItem(MessageStrings.formatMessage("body.realBalance", realBalance), null, StyleRegistry.menuStyle);
			if (!"0".equals(availableBalance))
				appendItem(MessageStrings.formatMessage("body.availableBalance", availableBalance), null, StyleRegistry.menuStyle);
		}
		if (pageOffset + pageSize < totalCount) {
			addCommand2(Commands.nextCommand);
			addCommand2(Commands.lastCommand);
		}
		if (pageOffset > 0) {
			addCommand2(Commands.firstCommand);
			addCommand2(Commands.previousCommand);
		}
		setTitle(MessageStrings.getMessage("menu.subsidy.list") + "\n"
				+ MessageStrings.getMessage("body.paging", (pageIndex + 1) + "", pages.length + ""));
	}

	static void showScreen(SubsidyListScreen list, ActionListener screen) {
		SepahMIDlet.getInstance().showScreen(screen);
	}

	@Override
	public final void handleErrorKey(String key) {
		// Codes 41 and 02 mean there is no subsidy and are shown as information. Other codes go to
		// the shared handler, with the previous screen as target.
		if (key.equals("41") || key.equals("02")) {
			Dialogs.showInfo(null, MessageStrings.getMessage("body.noSubsidy"), previousScreen);
		} else {
			dispatchCode(key, previousScreen);
		}
	}

	@Override
	public final void handleCommand(MenuCommand k) {
		if (k == Commands.firstCommand || k == Commands.previousCommand || k == Commands.nextCommand || k == Commands.lastCommand) {
			if (k == Commands.firstCommand)
				pageIndex = 0;
			else if (k == Commands.previousCommand)
				pageIndex--;
			else if (k == Commands.nextCommand) {
				pageIndex++;
			} else {
				// The last page index is totalCount/pageSize, less one when the division is exact;
				// 25 entries in pages of 10 give 2, and 20 give 1.
				pageIndex = totalCount / pageSize;
				if (pageIndex * pageSize == totalCount)
					pageIndex--;
			}
			if (pageIndex >= 0 && pageIndex < pages.length) {
				if (pages[pageIndex] == null) {
					StringBuffer extraData = new StringBuffer();
					extraData.append(accountNumber);
					// The requested offset is the page index times the first page's size, so page
					// 2 with size 10 asks for offset 20.
					extraData.append(pageIndex * pages[0].end);
					RequestMessage rm = null;
					if (Config.getCurrentProfile() == null)
						rm = new RequestMessage("71", null, null, null, null, extraData.toString());
					else
						rm = new RequestMessage("71", extraData.toString());
					RequestSender.sendRequest(rm, this);
					return;
				} else {
					pageOffset = pages[pageIndex].start;
					pageSize = pages[pageIndex].end;
					showPage();
					return;
				}
			}
		} else if (k == Commands.selectCommand) {
			int i = getSelectedIndex();
			// The selection is relative to the page; adding the page offset turns it into an entry
			// index.
			i += pageOffset;
			if (i >= 0 && i < entries.length && entries[i] != null) {
				BaseForm form = new BaseForm(MessageStrings.getMessage("menu.subsidy.details"));
				if (Config.isFarsi()) {
					form.addText(entries[i].describe(), StyleRegistry.farsiDetailStyle);
				} else {
					form.addText(entries[i].describe(), StyleRegistry.detailStyle);
				}
				form.addCommand2(Commands.backCommand);
				form.setListener(new BoundCallback(this));
				SepahMIDlet.getInstance().showScreen(form);
			}
		} else {
			ActionListener menu = previousScreen;
			SepahMIDlet.getInstance().showScreen(menu);
		}
	}

	@Override
	public final void process(RequestMessage msg) {
		String extraData = msg.getExtraData();
		Tokenizer tk = new Tokenizer(extraData, "#");
		// Negative counts are treated as zero.
		totalCount = Integer.parseInt(tk.nextToken());
		if (totalCount < 0)
			totalCount = 0;
		if (totalCount != 0) {
			pageOffset = Integer.parseInt(tk.nextToken());
			pageSize = Integer.parseInt(tk.nextToken());
			String realBalance = tk.nextToken();
			String availableBalance = tk.nextToken();
			// A non-positive page size or a negative offset makes the reply count as empty.
			if (pageSize <= 0 || pageOffset < 0)
				totalCount = 0;
		}
		// Page slots are sized from the first valid reply, so 25 entries in pages of 10 need 3
		// slots.
		if (totalCount != 0 && pages == null) {
			int totalPages = totalCount / pageSize;
			if (totalPages * pageSize < totalCount) {
				totalPages++;
			}
			pages = new Bounds[totalPages];
		}
		// A page that would run past the entries capacity, or past Integer.MAX_VALUE, empties the
		// result instead of overflowing.
		if (totalCount != 0 && !pageFitsEntries())
			totalCount = 0;
		if (totalCount != 0) {
			String realBalance = msgToken(extraData, 3);
			String availableBalance = msgToken(extraData, 4);

			// Balances are taken only from the reply for offset 0.
			if (pageOffset == 0) {
				this.realBalance = ChequeBookInfo.formatAmount(realBalance);
				this.availableBalance = ChequeBookInfo.formatAmount(availableBalance);
			}
			// The reply is stored under pageIndex, which handleCommand set before sending the
			// request.
			pages[pageIndex] = new Bounds();
			pages[pageIndex].start = pageOffset;
			pages[pageIndex].end = pageSize;

			if (entries == null || entries.length == 0) {
				entries = new DebitDetails[pages.length * pageSize];
			}
			// Each entry uses four tokens: date, time, amount and description. Running out of
			// tokens ends the page early.
			for (int i = pageOffset; i < pageOffset + pageSize; i++) {
				if (tk.hasMoreTokens()) {
					entries[i] = new DebitDetails();
					entries[i].index = i + 1;
					entries[i].date = tk.nextToken();
					entries[i].time = tk.nextToken();
					entries[i].amount = tk.nextToken();
					entries[i].description = tk.nextToken();

					// The debit total grows with each page reply and is shown on the last page once
					// every page has come.
					totalDebits += Tokenizer.parseLongOrZero(entries[i].amount);
				} else {
					break;
				}
			}
		}
		if (totalCount == 0)
			Dialogs.showInfo(null, MessageStrings.getMessage("body.noSubsidy"), previousScreen);
		else {
			showPage();
			setLabel(Commands.selectCommand);
			addCommand2(Commands.backCommand);
			SepahMIDlet.getInstance().showScreen(this);
		}
	}

	/**
	 * Checks that pageIndex is a valid slot and that offset plus size fits the entries capacity.
	 * The check is computed in long so that large sizes cannot overflow.
	 */
	private boolean pageFitsEntries() {
		if (pageIndex < 0 || pageIndex >= pages.length)
			return false;
		long capacity = (entries == null || entries.length == 0) ? (long) pages.length * pageSize : entries.length;
		return capacity <= Integer.MAX_VALUE && (long) pageOffset + pageSize <= capacity;
	}

	/**
	 * Returns the token at a zero-based position; index 3 skips count, offset and size to reach
	 * the real balance.
	 */
	private String msgToken(String data, int index) {
		Tokenizer tk = new Tokenizer(data, "#");
		for (int i = 0; i < index; i++)
			tk.nextToken();
		return tk.nextToken();
	}

	private void unusedPlaceholder() {
		if (totalCount == 0)
			Dialogs.showInfo(null, MessageStrings.getMessage("body.noSubsidy"), previousScreen);
		else {
			showPage();
			setLabel(Commands.selectCommand);
			addCommand2(Commands.backCommand);
			SepahMIDlet.getInstance().showScreen(this);
		}
	}
}
