/*
 * Fetches a cheque or cheque-book report one page at a time, keeps parsed records and page bounds,
 * shows the current page grouped by account, and opens a detail form for the chosen entry. The
 * constructor sends the request for the first page. Each reply goes to process, which parses it
 * into arrays indexed by absolute record position, records the page's bounds under the current
 * pageIndex and calls buildPage. Paging commands in handleCommand2 either rebuild from cached
 * bounds or request the missing page, so pageIndex must already point at the target page when that
 * reply arrives. Items on the page route selections back through handle and onItemChanged.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * ReportPager is a screen which manages paging of report data.
 */
public final class ReportPager extends BaseScreen implements ActionHandler {

    /** Title of this screen */
    private String title;

    /** Total number of items available */
    private int totalCount = 0;

    /** The first item in the current page */
    private int firstIndex = 0;

    /** Number of items in the current page */
    private int pageSize = 0;

    /** Bounds of each page */
    private Bounds[] pages = null;

    /** Current page index */
    private int pageIndex = 0;

    /** The response records (cheques) */
    private Cheque[] records = null;

    /** The response records (cheque book info) */
    private ChequeBookInfo[] chequeRecords = null;

    /** Type of the report being shown */
    private String reportType;

    /** Prefix of the request data for page requests */
    private String urlPrefix;

    /** The screen to return to */
    private ActionListener parentScreen;

    /** Last selected item */
    private int lastSelected = 0;

    /**
     * Constructs a new ReportPager.
     *
     * @param parentScreen the parent screen
     * @param title the title of the pager
     * @param reportType the type of report
     * @param urlPrefix the prefix of the request data for page requests
     */
    public ReportPager(ActionListener parentScreen, String title,
                       String reportType, String urlPrefix) {
        // call super
        super(title);
        this.parentScreen = parentScreen;
        this.title = title;
        this.reportType = reportType;
        this.urlPrefix = urlPrefix;
        // insert the back command
        addCommand(Commands.backCommand);
        // initiate the pager
        StringBuffer buf = new StringBuffer()
            .append(this.urlPrefix).append(firstIndex)
            .append(Config.joinProfileNames());
        // The first request asks for offset 0, because firstIndex is still 0 here. The reply is
        // delivered to process, which reads reportType and urlPrefix, so those fields have to be
        // set before this call.
        RequestSender.sendRequest(new RequestMessage(this.reportType, buf.toString()), this);
    }

    /**
     * Shows the detail of the selected cheque or cheque book.
     *
     * @param index the selected index
     */
    private void showItemDetail(final int index) {
        BaseForm form = new BaseForm(null);
        // Report type "37" holds cheque-book records in chequeRecords; every other type holds
        // Cheque records in records. The index passed in is an absolute record position, not a
        // position within the page.
        if (reportType.equals("37")) {
            // set title and details
            form.setTitle(Config.getProfile(chequeRecords[index].index).account.getDisplayValue());
            if (Config.isFarsi()) {
                form.addText(chequeRecords[index].describe(), StyleRegistry.farsiStyle);
            } else {
                form.addText(chequeRecords[index].describe(), StyleRegistry.latinStyle);
            }
        } else {
            // set title and details
            form.setTitle(records[index].chequeSerial);
            if (Config.isFarsi()) {
                form.addText(records[index].describe(), StyleRegistry.farsiStyle);
            } else {
                form.addText(records[index].describe(), StyleRegistry.latinStyle);
            }
        }
        // add the ok command
        form.addCommand(Commands.okCommand);
        // The OK command on the detail form goes to a CommandHandlerAdapter built around this
        // pager.
        form.setListener(new CommandHandlerAdapter(this));
        // show the form
        SepahMIDlet.getInstance().showScreen(form);
    }

    /**
     * Shows the given screen.
     *
     * @param rp the pager
     * @param s the screen to show
     */
    static void showScreen(final ReportPager rp, ActionListener s) {
        // The pager argument is not read; the screen is shown through the MIDlet singleton.
        SepahMIDlet.getInstance().showScreen(s);
    }

    /**
     * Finds the position of a given item in the list.
     */
    private int findItemPosition(Item item) {
        // Returns a 1-based record position within the page, or 0 when the header row (index 0) of
        // a list is selected. Callers treat 0 as "no record".
        int i = 0;
        int value = ((ChoiceList)item).getSelectedIndex();
        if (value != 0 ) {
            // Each ChoiceList before the given one adds its data rows, which is its row count
            // minus the header. Example: the first list has 4 rows (3 records) and row 2 of the
            // second list is selected, so the result is 2 + 3 = 5, the fifth record on the page.
            for (i = 0; i < size() && this.getItem(i) != item; i++) {
                if (this.getItem(i) instanceof ChoiceList) {
                    value += (((ChoiceList)this.getItem(i)).getRowCount() - 1);
                }
            }
            i = value;
        }
        return i;
    }

    /**
     * Builds the current page.
     */
    private void buildPage() {
        // clear contents
        refresh();
        // All four paging commands are removed so that only those valid for the new page are added
        // again below.
        removeCommand(Commands.firstCommand);
        removeCommand(Commands.previousCommand);
        removeCommand(Commands.nextCommand);
        removeCommand(Commands.lastCommand);
        // construct the list
        int i;
        ChoiceList clist = null;
        // Starting at -1 makes the first record always start a new owner group.
        int oldOwnerId = -1;
        // end is exclusive. The loops also stop at a null slot, which is a record not received yet
        // or a slot past the last record on a short final page.
        int end = this.firstIndex + this.pageSize;
        if (reportType.equals("37")) {
            for (i=this.firstIndex; i<end && chequeRecords[i] != null; i++) {
                // A header and, in silent mode, a new table begin each time the owner changes.
                // Records of one account are grouped together only if they arrive next to each
                // other.
                if (oldOwnerId != chequeRecords[i].index) {
                    // get a new owner id
                    oldOwnerId = chequeRecords[i].index;
                    // add the old clist
                    if (clist != null) {
                        this.addItem(clist);
                    }
                    // add the profile header
                    if (Config.hasMultipleProfiles()) {
                        StringBuffer buf = new StringBuffer();
                        // The leading blank line separates this group from the group above it,
                        // except at the top of the page.
                        if (i > this.firstIndex) {
                            buf.append(" \n");
                        }
                        buf.append(MessageStrings.getString("info.reportInfo"))
                            .append("\n").append(Config.getProfile(oldOwnerId).account.getDisplayValue());
                        if (!Config.isSilentMode()) {
                            this.addItem(new TextItem(null, buf.toString(), StyleRegistry.textStyle));
                        } else {
                            this.addItem(new TextItem(null, buf.toString(), StyleRegistry.highlightStyle));
                        }
                    }
                    // init new choice list
                    if (Config.isSilentMode()) {
                        // The table is 3 columns wide and starts with a single header row. Its
                        // columns are mirrored in Farsi, so the serial column is column 2 there
                        // and column 0 otherwise.
                        clist = new ChoiceList(3, 1, StyleRegistry.boxStyle);
                        clist.setAlignment(16);
                        clist.setSelectCommand(Commands.selectCommand);
                        clist.setListener(this);
                        clist.setItemListener(this);
                        if (Config.isFarsi()) {
                            clist.addCell(2, 0, MessageStrings.getString("param.startSerialNo"), StyleRegistry.headerStyle);
                            clist.addCell(1, 0, MessageStrings.getString("param.totalCheques"), StyleRegistry.headerStyle);
                            clist.addCell(0, 0, MessageStrings.getString("param.receivedCheques"), StyleRegistry.headerStyle);
                        } else {
                            clist.addCell(0, 0, MessageStrings.getString("param.startSerialNo"), StyleRegistry.headerStyle);
                            clist.addCell(1, 0, MessageStrings.getString("param.totalCheques"), StyleRegistry.headerStyle);
                            clist.addCell(2, 0, MessageStrings.getString("param.receivedCheques"), StyleRegistry.headerStyle);
                        }
                    }
                }
                // Text items are used outside silent mode. In silent mode a table already exists
                // at this point, so its records go to the else branch as table rows.
                if (!Config.isSilentMode() || clist == null) {
                    // normal mode
                    // form the content
                    ChequeBookInfo desc = chequeRecords[i];
                    StringBuffer buf = new StringBuffer();
                    // The displayed number is i+1, a 1-based position across the whole report
                    // rather than within the page.
                    buf.append(i+1).append(" -   ")
                        .append(MessageStrings.getString("label.totalCheques"))
                        .append(" ").append(desc.totalCheques)
                        .append("\n")
                        .append(MessageStrings.getString("label.receivedCheques"))
                        .append(" ").append(desc.receivedCheques);
                    // construct the text
                    TextItem item = new TextItem(null, buf.toString(), StyleRegistry.textStyle);
                    item.setSelectCommand(Commands.selectCommand);
                    item.setListener((ActionHandler)this);
                    this.addItem(item);
                } else {
                    // The new row goes after the existing ones. The header stays at row 0 and the
                    // first record is row 1, which matches the numbering findItemPosition expects.
                    int row = clist.getRowCount();
                    if (Config.isFarsi()) {
                        clist.addCell(2, row, chequeRecords[i].startSerialNo, StyleRegistry.cellStyle);
                        clist.addCell(1, row, chequeRecords[i].totalCheques, StyleRegistry.cellStyle);
                        clist.addCell(0, row, chequeRecords[i].receivedCheques, StyleRegistry.cellStyle);
                    } else {
                        clist.addCell(0, row, chequeRecords[i].startSerialNo, StyleRegistry.cellStyle);
                        clist.addCell(1, row, chequeRecords[i].totalCheques, StyleRegistry.cellStyle);
                        clist.addCell(2, row, chequeRecords[i].receivedCheques, StyleRegistry.cellStyle);
                    }
                }
            }
        } else {
            // This loop mirrors the cheque-book loop, grouping by accountId and using Cheque
            // fields for the table. Here the table gets no item listener, and the header always
            // uses textStyle.
            for (i=this.firstIndex; i<end && records[i] != null; i++) {
                if (oldOwnerId != records[i].accountId) {
                    // get a new owner id
                    oldOwnerId = records[i].accountId;
                    // add the old clist
                    if (clist != null) {
                        this.addItem(clist);
                    }
                    // add the profile header
                    if (Config.hasMultipleProfiles()) {
                        StringBuffer buf = new StringBuffer();
                        if (i > this.firstIndex) {
                            buf.append(" \n");
                        }
                        buf.append(MessageStrings.getString("info.reportInfo"))
                            .append("\n").append(Config.getProfile(oldOwnerId).account.getDisplayValue());
                        this.addItem(new TextItem(null, buf.toString(), StyleRegistry.textStyle));
                    }
                    // init new choice list
                    if (Config.isSilentMode()) {
                        clist = new ChoiceList(3, 1, StyleRegistry.boxStyle);
                        clist.setAlignment(16);
                        clist.setSelectCommand(Commands.selectCommand);
                        clist.setListener(this);
                        if (Config.isFarsi()) {
                            clist.addCell(2, 0, MessageStrings.getString("param.chequeSerial"), StyleRegistry.headerStyle);
                            clist.addCell(1, 0, MessageStrings.getString("param.amount"), StyleRegistry.headerStyle);
                            clist.addCell(0, 0, MessageStrings.getString("param.status"), StyleRegistry.headerStyle);
                        } else {
                            clist.addCell(0, 0, MessageStrings.getString("param.chequeSerial"), StyleRegistry.headerStyle);
                            clist.addCell(1, 0, MessageStrings.getString("param.amount"), StyleRegistry.headerStyle);
                            clist.addCell(2, 0, MessageStrings.getString("param.status"), StyleRegistry.headerStyle);
                        }
                    }
                }
                if (!Config.isSilentMode() || clist == null) {
                    // normal mode
                    // form the content
                    String label = records[i].describeListItem(i+1);
                    // construct the text
                    TextItem item = new TextItem(null, label, StyleRegistry.textStyle);
                    item.setSelectCommand(Commands.selectCommand);
                    item.setListener((ActionHandler)this);
                    this.addItem(item);
                } else {
                    int row = clist.getRowCount();
                    if (Config.isFarsi()) {
                        clist.addCell(2, row, records[i].chequeSerial, StyleRegistry.cellStyle);
                        clist.addCell(1, row, ChequeBookInfo.formatAmount(records[i].amount), StyleRegistry.cellStyle);
                        clist.addCell(0, row, records[i].getTypeLabel(), StyleRegistry.cellStyle);
                    } else {
                        clist.addCell(0, row, records[i].chequeSerial, StyleRegistry.cellStyle);
                        clist.addCell(1, row, ChequeBookInfo.formatAmount(records[i].amount), StyleRegistry.cellStyle);
                        clist.addCell(2, row, records[i].getTypeLabel(), StyleRegistry.cellStyle);
                    }
                }
            }
        }
        // Inside the loops a table is added only when the owner changes, so the table of the last
        // group is added here.
        if (Config.isSilentMode() && clist != null) {
            if (Config.isFarsi()) {
                clist.setSpan(2, 1);
            } else {
                clist.setSpan(0, 1);
            }
            this.addItem(clist);
        }
        // add commands
        if (this.firstIndex+this.pageSize < totalCount) {
            // Example: firstIndex 20, pageSize 10 and totalCount 23 give 30, which is not below
            // 23, so the last page gets no next or last command.
            addCommand(Commands.nextCommand);
            addCommand(Commands.lastCommand);
        }
        if (this.firstIndex > 0) {
            // First and previous are offered on every page except the one that starts at record 0.
            addCommand(Commands.firstCommand);
            addCommand(Commands.previousCommand);
        }
        if (Config.hasMultipleProfiles()) {
            // The page number is shown 1-based against the total page count. The flag passed to
            // showMessage is false when there are several profiles and true otherwise.
            showMessage(new StringBuffer().append(title).append("\n")
                        .append(MessageStrings.getString("body.paging", ""+(pageIndex+1)+"", ""+pages.length)).toString(), false);
        } else {
            showMessage(new StringBuffer().append(title).append("\n")
                        .append(MessageStrings.getString("body.paging", ""+(pageIndex+1)+"", ""+pages.length)).toString(), true);
        }
    }

    @Override
    public final void onCommand(String command) {
        // Command "41" shows the no-report message and returns to the parent screen. Any other
        // command is passed to the base screen together with the parent screen.
        if (command.equals("41")) {
            Dialogs.showInfo(null, MessageStrings.getString("body.noReport"), parentScreen);
        } else {
            super.showScreen(command, parentScreen);
        }
    }

    @Override
    public final void onItemChanged(Item item) {
        // A detail form opens only when a change event reports the same row as the previous event.
        // The first move onto a row just records it, and a repeated event on that row opens it.
        // Selecting the header resets the remembered row to 0.
        if (item instanceof ChoiceList) {
            ChoiceList clist = (ChoiceList)item;
            int i = findItemPosition(item);
            if (i > 0) {
                if (clist.getSelectedIndex() == lastSelected) {
                    // findItemPosition is 1-based within the page, so subtracting 1 and adding
                    // firstIndex gives the absolute record index.
                    showItemDetail(i+firstIndex-1);
                }
                lastSelected = clist.getSelectedIndex();
            } else {
                lastSelected = 0;
            }
        }
    }

    @Override
    public final void handle(MenuCommand menuCommand, Item item) {
        // In normal mode every item on the page is a TextItem. The record index is the number of
        // items before the selected one whose text lacks the header string. Example: header,
        // record, record, header, record (selected) gives 3, so the index is firstIndex+3.
        if (item instanceof TextItem) {
            String h = MessageStrings.getString("info.reportInfo");
            int index = 0;
            for (int i=0; i < size() && this.getItem(i) != item; i++) {
                if (((TextItem)this.getItem(i)).getText().indexOf(h) == -1) {
                    index++;
                }
            }
            showItemDetail(firstIndex+index);
        } else {
            // Table selection: a header row (0) opens nothing.
            int i = findItemPosition(item);
            if (i > 0) {
                showItemDetail(i+firstIndex-1);
            }
        }
    }

    /**
     * No validation for this screen.
     */
    @Override
    public final Vector validate(MenuCommand menuCommand) {
        // no errors
        return null;
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener sourceForm) {
        // check for pager commands
        if (menuCommand == Commands.firstCommand ||
            menuCommand == Commands.previousCommand ||
            menuCommand == Commands.nextCommand ||
            menuCommand == Commands.lastCommand) {
            // get the new page index
            if (menuCommand == Commands.firstCommand) {
                // pageIndex is changed before the bounds check and before any request is sent.
                // process stores the new page's bounds under this value.
                pageIndex = 0;
            } else if (menuCommand == Commands.previousCommand) {
                pageIndex--;
            } else if (menuCommand == Commands.nextCommand) {
                pageIndex++;
            } else {
                // The last page index comes from integer division, minus one when the total
                // divides evenly. Example: 23/10 = 2, which is the third page. 20/10 = 2 and 2*10
                // == 20, so the result is 1.
                pageIndex = totalCount/pageSize;
                if (pageIndex*pageSize == totalCount) {
                    pageIndex--;
                }
            }
            // verify buffer
            if (pageIndex >= 0 && pageIndex < pages.length) {
                // check if the page is already loaded
                if (pages[pageIndex] == null) {
                    // re-create the request message
                    StringBuffer buf = new StringBuffer()
                        .append(this.urlPrefix).append(pageIndex*pages[0].end)
                        .append(Config.joinProfileNames());
                    // The offset is pageIndex times the size of page 0. Example: size 10 and
                    // pageIndex 2 request offset 20. The reply arrives in process.
                    RequestSender.sendRequest(new RequestMessage(reportType, buf.toString()), this);
                } else {
                    // A page already received is rebuilt from cached records without a request.
                    // Bounds.end holds the page's size, not its last index.
                    firstIndex = pages[pageIndex].start;
                    pageSize = pages[pageIndex].end;
                    buildPage();
                }
            }
        } else if (menuCommand == Commands.backCommand) {
            // go back to the previous form
            SepahMIDlet.getInstance().showScreen(parentScreen);
        }
    }

    /**
     * Processes the response message and initializes the page.
     */
    @Override
    public final void process(RequestMessage response) {
        // The reply fields are separated by "#": the total count, the first index and the page
        // size come first, followed by each record's fields in order.
        Tokenizer tok = new Tokenizer(response.getExtraData(), "#");
        // get total records
        totalCount = Integer.parseInt(tok.nextToken());
        // A zero total is followed by no further fields and leads to the no-report message below.
        if (totalCount != 0) {
            // get first index
            firstIndex = Integer.parseInt(tok.nextToken());
            // get page size
            pageSize = Integer.parseInt(tok.nextToken());
            // initialize pages
            if (pages == null) {
                // The page count is the ceiling of total/size. Example: 23 records with size 10
                // give 2, and since 20 < 23 the count becomes 3. It is computed only for the first
                // reply.
                int pageCount = totalCount/pageSize;
                if (pageSize*pageCount < totalCount) {
                    pageCount++;
                }
                pages = new Bounds[pageCount];
            }
            // The bounds are stored under the current pageIndex, which marks the page as received
            // for later paging.
            pages[pageIndex] = new Bounds();
            pages[pageIndex].start = firstIndex;
            pages[pageIndex].end = pageSize;
            // get buffer records
            if (reportType.equals("37")) {
                if (chequeRecords == null || chequeRecords.length == 0) {
                    // The array is allocated once with room for every page and indexed by absolute
                    // record position, so records of earlier pages stay cached when later pages
                    // are loaded.
                    chequeRecords = new ChequeBookInfo[pages.length*pageSize];
                }
                // get items
                for (int i=this.firstIndex, end=this.firstIndex + this.pageSize;
                     i<end && tok.hasMoreTokens(); i++) {
                    // set default flag to false
                    chequeRecords[i] = new ChequeBookInfo(false);
                    // read fields
                    chequeRecords[i].index = Integer.parseInt(tok.nextToken());
                    chequeRecords[i].startSerialNo = tok.nextToken();
                    chequeRecords[i].issuerBranch = tok.nextToken();
                    chequeRecords[i].issueDate = tok.nextToken();
                    chequeRecords[i].totalCheques = tok.nextToken();
                    chequeRecords[i].receivedCheques = tok.nextToken();
                    chequeRecords[i].lostCheques = tok.nextToken();
                    chequeRecords[i].rejectedCheques = tok.nextToken();
                }
            } else {
                if (records == null || records.length == 0) {
                    records = new Cheque[pages.length*pageSize];
                }
                // get items
                for (int i=this.firstIndex, end=this.firstIndex + this.pageSize;
                     i<end && tok.hasMoreTokens(); i++) {
                    // the record kind depends on the report type
                    if (reportType.equals("41") ||
                        reportType.equals("83") ||
                        reportType.equals("84")) {
                        // The Cheque kind is chosen by report type: 41, 83 and 84 give 1; 42, 85
                        // and 86 give 2; every other type gives 3.
                        records[i] = new Cheque((byte) 1);
                    } else if (reportType.equals("42") ||
                               reportType.equals("85") ||
                               reportType.equals("86")) {
                        records[i] = new Cheque((byte) 2);
                    } else {
                        records[i] = new Cheque((byte) 3);
                    }
                    // read fields
                    records[i].accountId = Integer.parseInt(tok.nextToken());
                    records[i].chequeSerial = tok.nextToken();
                    // The number of fields per record depends on status. Status 3 adds chequeDate
                    // here and eight fields at the end, status 2 adds three fields at the end, and
                    // other statuses add none. A count mismatch shifts every later record.
                    if (records[i].status == 3) {
                        records[i].chequeDate = tok.nextToken();
                    }
                    records[i].branch = tok.nextToken();
                    records[i].receivedDate = tok.nextToken();
                    records[i].amount = tok.nextToken();
                    records[i].typeCode = tok.nextToken();
                    if (records[i].status == 2) {
                        records[i].deleteDate = tok.nextToken();
                        records[i].letterNumber = tok.nextToken();
                        records[i].letterDate = tok.nextToken();
                    } else if (records[i].status == 3) {
                        records[i].solveCode = tok.nextToken();
                        records[i].solveReason = tok.nextToken();
                        records[i].registerCode = tok.nextToken();
                        records[i].registerNumber = tok.nextToken();
                        records[i].registerDate = tok.nextToken();
                        records[i].rejectBalance = tok.nextToken();
                        records[i].sendBalance = tok.nextToken();
                        records[i].owner = tok.nextToken();
                    }
                }
            }
        }
        // handle response
        if (totalCount == 0) {
            // An empty report never shows this pager and returns to the parent screen through an
            // info dialog.
            Dialogs.showInfo(null, MessageStrings.getString("body.noReport"), parentScreen);
        } else {
            buildPage();
            // The page is built before the pager is shown, so the first display already has its
            // items, commands and paging message.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

}
