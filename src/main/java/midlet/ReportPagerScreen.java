/*
 * Fetches a paged transaction report from the server and shows it one page at a time. The
 * constructor sends the request for the first page. process parses each '#'-separated reply into
 * the shared entries array at absolute positions, records that page's start and size in pages, and
 * calls rebuildPage to lay the page out. Navigation commands change currentPage, then either reuse
 * a page already in pages or request its offset, so process stores the reply under whatever
 * currentPage holds when it arrives. Selecting an entry, by text item or choice-list row, maps it
 * back to an entries index and opens a detail form.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Report
 * 
 */
public final class ReportPagerScreen extends BaseScreen
    implements ActionHandler {

    /**
     * total count
     */
    private int totalCount = 0;

    /**
     * start index
     */
    private int pageStart = 0;

    /**
     * page size
     */
    private int pageSize = 0;

    /**
     * bounds of each page
     */
    private Bounds[] pages = null;

    /**
     * current page
     */
    private int currentPage = 0;

    /**
     * report entries
     */
    private ReportEntry[] entries = null;

    /**
     * last selected row
     */
    private int lastRow = 0;

    /**
     * return screen
     */
    private ActionListener parent;

    /**
     * screen title
     */
    private String title;

    /**
     * request code
     */
    private String requestPath;

    /**
     * start of the request body
     */
    private String requestPrefix;

    /**
     * c'tor
     * @param parent parent screen
     */
    public ReportPagerScreen(final ActionListener parent,
        final String title,
        final String requestPath,
        final String requestPrefix) {
        super(title);
        this.parent = parent;
        this.title = title;
        this.requestPath = requestPath;
        this.requestPrefix = requestPrefix;
        addCommand2(Commands.backCommand);
        // The body is the prefix, the offset pageStart (still 0 here) and the joined profile
        // names. Nothing is shown yet: process later shows either this screen or a no-report
        // dialog, depending on the reply.
        String body = requestPrefix
            + pageStart + Config.joinProfileNames();
        RequestMessage request =
            new RequestMessage(requestPath, body);
        RequestSender.sendRequest(request, this);
    }

    /**
     * show report item detail
     * @param index index
     */
    private void showReportDetail(final int index) {
        StringBuffer buf = null;
        BaseForm reportDetail = new BaseForm(null);

        // A null billId marks a payment entry. It gets account, date, optional channel, document
        // number, amount with currency label, source and target account. Any other entry gets the
        // bill layout, which adds bill and payment ids and the bill type and puts the channel
        // last.
        if (entries[index].billId == null) {
            // pay report
            reportDetail.setTitle2(
                MessageStrings.getString("menu.report.pay.detail"));
            ReportEntry e = entries[index];
            buf = new StringBuffer();
            buf.append(MessageStrings.getString("label.accountNumber"));
            buf.append(" ");
            buf.append(Config.getProfile(e.accountIndex).account.getDisplayValue());
            buf.append("\n");
            buf.append(MessageStrings.getString("label.date"));
            buf.append(" ");
            buf.append(ChequeBookInfo.formatDate(e.date));
            buf.append("\n");
            // The channel line is added only when getGateName returns a name for the entry's
            // channel code.
            String channelName = MessageStrings.getGateName(e.channel);
            if (channelName != null) {
                buf.append(MessageStrings.getString("label.channel"));
                buf.append(" ");
                buf.append(channelName);
                buf.append("\n");
            }
            buf.append(MessageStrings.getString("label.docNum"));
            buf.append(" ");
            buf.append(e.documentNumber);
            buf.append("\n");
            buf.append(MessageStrings.getString("label.amount"));
            buf.append(" ");
            buf.append(ChequeBookInfo.formatAmount(e.amount));
            buf.append(MessageStrings.getString("global.rial"));
            buf.append("\n");
            buf.append(MessageStrings.getString("label.srcAccount"));
            buf.append(" ");
            buf.append(e.sourceAccount);
            buf.append("\n");
            buf.append(MessageStrings.getString("label.tarAccount"));
            buf.append(" ");
            buf.append(e.targetAccount);
        } else {
            // bill report
            reportDetail.setTitle2(
                MessageStrings.getString("menu.report.bill.detail"));
            ReportEntry e = entries[index];
            buf = new StringBuffer();
            buf.append(MessageStrings.getString("label.accountNumber"));
            buf.append(" ");
            buf.append(Config.getProfile(e.accountIndex).account.getDisplayValue());
            buf.append("\n");
            buf.append(MessageStrings.getString("label.billId"));
            buf.append(" ");
            buf.append(e.billId);
            buf.append("\n");
            buf.append(MessageStrings.getString("label.payId"));
            buf.append(" ");
            buf.append(e.payId);
            buf.append("\n");
            buf.append(MessageStrings.getString("label.amount"));
            buf.append(" ");
            buf.append(ChequeBookInfo.formatAmount(e.amount));
            buf.append(MessageStrings.getString("global.rial"));
            buf.append("\n");
            buf.append(MessageStrings.getString("label.date"));
            buf.append(" ");
            buf.append(ChequeBookInfo.formatDate(e.date));
            buf.append("\n");
            buf.append(MessageStrings.getString("label.docNum"));
            buf.append(" ");
            buf.append(e.documentNumber);
            buf.append("\n");
            buf.append(MessageStrings.getString("label.billType"));
            buf.append(" ");
            // The bill type text is looked up under the key "bill." followed by the entry's type
            // code.
            buf.append(MessageStrings.getString("bill." + e.billType));
            String channelName = MessageStrings.getGateName(e.channel);
            if (channelName != null) {
                buf.append("\n");
                buf.append(MessageStrings.getString("label.channel"));
                buf.append(" ");
                buf.append(channelName);
            }
        }

        String body = buf.toString();
        // The text direction follows the language setting: right-to-left style for Farsi,
        // left-to-right otherwise.
        if (Config.isFarsi()) {
            reportDetail.addText(body, StyleRegistry.rtlStyle);
        } else {
            reportDetail.addText(body, StyleRegistry.ltrStyle);
        }

        reportDetail.addCommand2(Commands.backCommand);
        // The detail form's commands go to a ForwardingListener built with this pager.
        reportDetail.setListener(new ForwardingListener(this));
        SepahMIDlet.getInstance().showScreen(reportDetail);
    }

    /**
     * Shows the given screen.
     * @param reportPager report pager screen
     * @param screen screen
     */
    static void openScreen(final ReportPagerScreen reportPager,
        final ActionListener screen) {
        // Only the screen argument is used; the pager argument is not read.
        SepahMIDlet.getInstance().showScreen(screen);
    }

    /**
     * Get the row of an item, counting the extra rows spanned
     * by the choice lists before it.
     * @param item item
     * @return row number, or 0 if the item's row is 0.
     */
    private int findFirstRow(final Item item) {
        int row = ((ChoiceList) item).getSelectedIndex();

        // Each earlier choice list holds one heading row plus its entry rows, so adding
        // getRowCount() - 1 for each counts the page's earlier entries, plus one for this list's
        // own heading. Example: the first list has a heading and 3 entries (4 rows) and row 2 of
        // the second list is selected, giving 2 + 3 = 5. Callers subtract 1 to reach page offset
        // 4. A selected heading row (0) skips the loop and returns 0.
        if (row != 0) {
            for (int j = 0; j < size(); ++j) {
                if (getItem(j) == item) {
                    break;
                } else if (getItem(j) instanceof ChoiceList) {
                    row += ((ChoiceList) getItem(j)).getRowCount() - 1;
                }
            }   //end for j
        }

        return row;
    }

    /**
     * rebuild page content
     */
    private void rebuildPage() {
        // refresh() is called before the navigation commands are removed and the new page's items
        // are added.
        refresh();

        // Clear all information from the previous pages change.
        removeCommand(Commands.firstCommand);
        removeCommand(Commands.previousCommand);
        removeCommand(Commands.nextCommand);
        removeCommand(Commands.lastCommand);

        // lastAccountIndex starts at -1, so the first entry always counts as an account change and
        // opens a heading and, in silent mode, a new choice list.
        int lastAccountIndex = -1;
        ChoiceList choiceList = null;
        int cellLayout = 16;

        // Visits entries pageStart to pageStart+pageSize-1, up to the first one that process did
        // not fill.
        for (int i = pageStart, ub = pageStart + pageSize;
            i < ub && entries[i] != null; ++i) {

            // Change the account in multi-account case.
            // Account number that change can be a new choice list,
            // another string item declared as a label,
            // indicating the change of the account.
            if (lastAccountIndex != entries[i].accountIndex) {
                lastAccountIndex = entries[i].accountIndex;

                // There is an old choice list present.
                // The case of a change account.
                if (choiceList != null) {
                    addItem(choiceList);
                }

                // Add another new label in multi-account case.
                if (Config.hasMultipleProfiles()) {
                    StringBuffer buf = new StringBuffer();
                    // A blank line separates a heading from the previous account's items, except
                    // before the page's first heading.
                    if (i > pageStart) {
                        buf.append(" \n");
                    }
                    // Every heading contains this string, and handle relies on that to leave
                    // headings out when counting text items.
                    buf.append(MessageStrings.getString("info.reportInfo"));
                    buf.append("\n");
                    buf.append(Config.getProfile(lastAccountIndex).account.getDisplayValue());

                    // The label style depends on the silent mode option.
                    if (Config.isSilentMode() == false) {
                        addItem(new TextItem(null, buf.toString(),
                            StyleRegistry.plainStyle));
                    } else {
                        addItem(new TextItem(null, buf.toString(),
                            StyleRegistry.silentStyle));
                    }
                }

                // Choice list is created only in silent mode.
                if (Config.isSilentMode()) {
                    // Each list starts with a heading row in row 0. Farsi puts amount in column 0
                    // and date in column 1, and other languages swap them.
                    choiceList =
                        new ChoiceList(2, 1, StyleRegistry.gridStyle);
                    choiceList.setAlignment(cellLayout);
                    choiceList.setSelectCommand(Commands.selectCommand);
                    // The pager receives both the list's select command and its selection changes.
                    choiceList.setListener(this);
                    choiceList.setItemListener(this);

                    // The report headings in silent mode.
                    if (Config.isFarsi()) {
                        choiceList.addCell(0, 0,
                            MessageStrings.getString("param.amount"),
                            StyleRegistry.valueStyle);
                        choiceList.addCell(1, 0,
                            MessageStrings.getString("param.date"),
                            StyleRegistry.valueStyle);
                    } else {
                        choiceList.addCell(1, 0,
                            MessageStrings.getString("param.amount"),
                            StyleRegistry.valueStyle);
                        choiceList.addCell(0, 0,
                            MessageStrings.getString("param.date"),
                            StyleRegistry.valueStyle);
                    }
                }
            }   //end account changed

            // Silent mode with a choice list present
            // (it is created only in silent mode).
            if (Config.isSilentMode() && choiceList != null) {

                // Next free row of the table.
                int rowNumber = choiceList.getRowCount();

                //Entering amount and date ..
                if (Config.isFarsi()) {
                    // rowNumber is the current row count, so each entry appends one row below the
                    // heading and earlier entries.
                    choiceList.addCell(0, rowNumber,
                        ChequeBookInfo.formatAmount(
                            String.valueOf(entries[i].amount)),
                        StyleRegistry.cellStyle);
                    choiceList.addCell(1, rowNumber,
                        ChequeBookInfo.formatDate(entries[i].date),
                        StyleRegistry.cellStyle);
                } else {
                    choiceList.addCell(1, rowNumber,
                        ChequeBookInfo.formatAmount(
                            String.valueOf(entries[i].amount)),
                        StyleRegistry.cellStyle);
                    choiceList.addCell(0, rowNumber,
                        ChequeBookInfo.formatDate(entries[i].date),
                        StyleRegistry.cellStyle);
                }
            } else {

                // Not in silent mode: one text item per entry.
                ReportEntry re = entries[i];

                StringBuffer buffer = new StringBuffer();
                // Entries are numbered by absolute position, so with pageSize 10 the first entry
                // of the second page is labelled 11.
                buffer.append(i + 1).append(" - ");
                buffer.append("  ").append(ChequeBookInfo.formatDate(re.date));
                buffer.append("\n");
                buffer.append(" ");
                buffer.append(ChequeBookInfo.formatAmount(re.amount));
                buffer.append(MessageStrings.getString("global.rial"));

                // Text items in non-silent mode.
                TextItem ti =
                    new TextItem(null, buffer.toString(),
                        StyleRegistry.plainStyle);
                // The select command on each text item reaches handle together with that item.
                ti.setSelectCommand(Commands.selectCommand);
                ti.setListener(this);
                addItem(ti);
            }
        }   // End for i

        // Silent mode case: Items input is a choice list, not a text item.
        if (Config.isSilentMode() && choiceList != null) {
            // The last account's list is added here, because inside the loop a list is added only
            // when the next account starts.
            addItem(choiceList);
        }

        // Commands to navigate pages.
        if ((pageStart + pageSize) < totalCount) {
            // Example with totalCount 25 and pageSize 10: pageStart 10 adds all four commands,
            // while pageStart 20 adds only first and previous.
            addCommand2(Commands.nextCommand);
            addCommand2(Commands.lastCommand);
        }
        if (pageStart > 0) {
            addCommand2(Commands.firstCommand);
            addCommand2(Commands.previousCommand);
        }

        // Status message.
        if (Config.hasMultipleProfiles()) {
            // The status text shows currentPage + 1 of pages.length. The second showMessage
            // argument is false when several profiles exist and true otherwise.
            showMessage(title + "\n"
                + MessageStrings.getString("body.paging",
                    "" + (currentPage + 1), "" + pages.length), false);
        } else {
            showMessage(title + "\n"
                + MessageStrings.getString("body.paging",
                    "" + (currentPage + 1), "" + pages.length), true);
        }
    }

    /**
     * Item Changed
     * @param item item
     * @see ItemChangeListener#onItemChanged
     */
    @Override
    public final void onItemChanged(final Item item) {
        if (item instanceof ChoiceList) {
            ChoiceList choiceList = (ChoiceList) item;

            // A row's detail opens only when the list reports the same selected index as in the
            // previous change. The first change to a row only records it in lastRow.
            int row = findFirstRow(item);

            if (row > 0) {
                if (choiceList.getSelectedIndex() == lastRow) {

                    // Same row selected again: show its detail.
                    showReportDetail(row + pageStart - 1);
                }

                lastRow = choiceList.getSelectedIndex();
            } else {
                // A heading row resets lastRow, so the next row selected must be reported twice
                // before its detail opens.
                lastRow = 0;
            }
        }   //end if
    }

    /**
     * on action
     * @param command command
     * @param item item
     */
    @Override
    public final void handle(final MenuCommand command,
        final Item item) {
        if (item instanceof TextItem) {
            // Exclude the report title style from the selection.
            String str = MessageStrings.getString("info.reportInfo");
            // The page offset is the number of earlier items whose text lacks the account heading
            // string, so headings are skipped. Example: heading, entry, entry, heading, then the
            // selected entry gives index 3, the entry at pageStart + 3.
            int index = 0;
            for (int i = 0; i < size(); ++i) {
                if (getItem(i) == item) {
                    break;
                } else if (((TextItem) getItem(i)).getText().
                    indexOf(str) == -1) {
                    ++index;
                }
            }

            showReportDetail(index + pageStart);
        } else {
            // Other items are treated as choice lists. A heading row yields 0 and opens nothing,
            // and the -1 drops this list's heading row.
            int row = findFirstRow(item);

            if (row > 0) {
                showReportDetail(row + pageStart - 1);
            }
        }
    }

    /**
     * Nothing to validate.
     */
    @Override
    public final Vector validate(final MenuCommand command) {
        return null;
    }

    /**
     * on unhandled
     * @param code code
     * @param type type
     * @see BaseScreen#onUnhandled
     */
    @Override
    public final void onUnhandled(final String code,
        final String type) {
        // Type "41" ends on an info dialog that returns to parent: code "67" gets a bill-specific
        // message and any other code the no-report message. Every other type is passed with parent
        // to showScreen.
        if (type.equals("41")) {

            if (code.equals("67")) {
                // Show a different message for erroneous state messages
                // on the subject of the bill report inquiry.
                Dialogs.showInfo(null,
                    MessageStrings.getString("body.billIsNotPaidByThisAccount"),
                    parent);
            } else {
                // If there are no records number of report inquiry.
                Dialogs.showInfo(null,
                    MessageStrings.getString("body.noReport"),
                    parent);
            }
        } else {
            // Other errors.
            super.showScreen(type, parent);
        }
    }

    /**
     * handle command
     * @param command command
     * @param screen display screen
     */
    @Override
    public final void handleCommand2(final MenuCommand command,
        final ActionListener screen) {
        // First, previous, next and last move currentPage; back returns to parent; any other
        // command does nothing.
        if (command == Commands.firstCommand
            || command == Commands.previousCommand
            || command == Commands.nextCommand
            || command == Commands.lastCommand) {

            if (command == Commands.firstCommand) {
                currentPage = 0;
            } else if (command == Commands.previousCommand) {
                --currentPage;
            } else if (command == Commands.nextCommand) {
                ++currentPage;
            } else {
                // The last page index is ceil(totalCount / pageSize) - 1. With pageSize 10, a
                // totalCount of 25 gives 2. A totalCount of 20 also gives 2 and is lowered to 1
                // because the division was exact.
                currentPage = totalCount / pageSize;
                if (currentPage * pageSize == totalCount) {
                    --currentPage;
                }
            }

            // An index outside pages returns here without a request or a rebuild.
            if (currentPage < 0
                || currentPage >= pages.length) {
                return;
            }

            // A page not fetched yet is requested at offset currentPage times the first page's
            // size, so page 2 with size 10 asks from 20. The reply is stored under currentPage by
            // process.
            if (pages[currentPage] == null) {
                String body = requestPrefix
                    + currentPage * pages[0].end
                    + Config.joinProfileNames();
                RequestMessage request =
                    new RequestMessage(requestPath, body);
                RequestSender.sendRequest(request, this);
            } else {
                // A fetched page is rebuilt from its stored bounds, where end holds the page size,
                // not an end index.
                pageStart = pages[currentPage].start;
                pageSize = pages[currentPage].end;
                rebuildPage();
            }
        } else if (command == Commands.backCommand) {
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }

    /**
     * process response
     * @param rm request message
     */
    @Override
    public final void process(final RequestMessage rm) {
        // The reply holds the total count, then, only when it is non-zero, the page start, the
        // page size and the entry fields in order.
        Tokenizer tz = new Tokenizer(rm.getExtraData(), "#");

        totalCount = Integer.parseInt(tz.nextToken());

        if (totalCount != 0) {
            pageStart = Integer.parseInt(tz.nextToken());
            pageSize = Integer.parseInt(tz.nextToken());

            if (pages == null) {
                // pages is sized once, on the first reply, to ceil(totalCount / pageSize). With 25
                // and 10, the division gives 2, and it is raised to 3 because 2 × 10 = 20 is less
                // than 25.
                int capacity = totalCount / pageSize;
                int multiplier = capacity * pageSize;
                if (multiplier < totalCount) {
                    ++capacity;
                }
                pages = new Bounds[capacity];
            }

            // The bounds are recorded under the current page index, with end holding this reply's
            // page size.
            pages[currentPage] = new Bounds();
            pages[currentPage].start = pageStart;
            pages[currentPage].end = pageSize;
            if (entries == null
                || entries.length == 0) {
                // entries is allocated once with a slot for every position on every page, so 3
                // pages of 10 give 30 slots filled at absolute indexes.
                entries = new ReportEntry[pages.length * pageSize];
            }

            // The loop stops when tokens run out, leaving later slots null. rebuildPage stops at
            // the first null slot.
            for (int i = pageStart, ub = pageStart + pageSize;
                i < ub && tz.hasMoreTokens(); ++i) {
                entries[i] = new ReportEntry();

                // Codes "30", "31" and "32" use the payment layout of seven fields. Codes "67",
                // "68" and "69" use the eight-field bill layout, whose billId later selects the
                // bill detail. Any other code leaves the new entry with no fields set.
                if (rm.getTransactionCode().equals("30")
                    || rm.getTransactionCode().equals("31")
                    || rm.getTransactionCode().equals("32")) {
                    entries[i].accountIndex = Integer.parseInt(tz.nextToken());
                    entries[i].date = tz.nextToken();
                    entries[i].channel = tz.nextToken();
                    entries[i].documentNumber = tz.nextToken();
                    entries[i].amount = tz.nextToken();
                    entries[i].sourceAccount = tz.nextToken();
                    entries[i].targetAccount = tz.nextToken();
                } else if (rm.getTransactionCode().equals("68")
                    || rm.getTransactionCode().equals("69")
                    || rm.getTransactionCode().equals("67")) {
                    entries[i].accountIndex = Integer.parseInt(tz.nextToken());
                    entries[i].billId = tz.nextToken();
                    entries[i].payId = tz.nextToken();
                    entries[i].amount = tz.nextToken();
                    entries[i].date = tz.nextToken();
                    entries[i].documentNumber = tz.nextToken();
                    entries[i].billType = tz.nextToken();
                    entries[i].channel = tz.nextToken();
                }
            }   //end for i
        }   //end totalCount!=0

        // A zero total shows the no-report dialog that returns to parent; otherwise the page is
        // built and this screen is shown.
        if (totalCount == 0) {
            Dialogs.showInfo(null,
                MessageStrings.getString("body.noReport"),
                parent);
        } else {
            rebuildPage();
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}  //end class
