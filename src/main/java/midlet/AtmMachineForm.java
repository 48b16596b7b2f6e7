/*
 * Lets the user choose a state and a city, then pages through a server list of ATM entries.
 * Choosing a state sends request "64", and its reply fills the city popup. Continue sends request
 * "49" for the first page, and the paging commands either redraw a cached page or request it.
 * Replies arrive in process and failures in onUnhandled, and both work on the shared paging
 * fields. pageIndex must be set before a page request goes out, because the reply is stored under
 * it.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ravi.sepah.SepahMIDlet;

public final class AtmMachineForm extends BaseScreen implements ItemChangeListener {

    /**
     * State index whose cities are loaded; it is restored when a city request fails.
     */
    private int previousStateIndex = 0;

    /**
     * One id, name pair per city; row i matches popup entry i + 1, since entry 0 is the select
     * prompt.
     */
    private String[][] cityRows = new String[0][];

    private ChoiceGroup stateField = new ChoiceGroup(MessageStrings.getText("label.state"), 4, StyleRegistry.popupStyle);

    private ChoiceGroup cityField = new ChoiceGroup(MessageStrings.getText("label.city"), 4, StyleRegistry.popupStyle);

    private int totalRows = 0;

    private int pageStart = 0;

    private int pageSize = 0;

    /**
     * Loaded pages, sized once from the first ATM reply; a null slot is a page not yet fetched.
     * Bounds.start holds the page's first row and Bounds.end its row count.
     */
    private Bounds[] pages = null;

    private int pageIndex = 0;

    private String[] rowLabels = null;

    private ActionListener owner;

    private ReceiptRecord settings;

    public AtmMachineForm(final ActionListener owner) {
        super(MessageStrings.getText("menu.atmMachine"));
        this.owner = owner;
        this.settings = Config.getSetting(4);
        this.stateField.append(MessageStrings.getText("popup.select"), (Image) null);
        // Entries 1 to 31 follow the keys state.1 to state.31, so the selected index is the state
        // number that gets sent.
        for (int i = 1; i <= 31; i++) {
            this.stateField.append(MessageStrings.getText("state." + i), (Image) null);
        }
        this.cityField.append(MessageStrings.getText("popup.select"), (Image) null);
        this.addItem(stateField);
        this.addItem(cityField);
        this.addCommand(Commands.continueCommand);
        this.addCommand(Commands.backCommand);
    }

    /**
     * Builds state#cityId#settingName#start and sends city id "0" when no cities are loaded; state
     * 5 with city id "17", starting at row 20, begins 5#17#.
     */
    private void sendAtmQuery(final int startIndex) {
        StringBuffer extraData = new StringBuffer();
        extraData.append(this.stateField.getSelectedIndex());
        extraData.append("#");
        extraData.append(this.cityRows.length == 0 ? "0" : this.cityRows[this.cityField.getSelectedIndex() - 1][0]);
        extraData.append("#");
        extraData.append(this.settings.getName());
        extraData.append("#");
        extraData.append(startIndex);
        RequestSender.sendRequest(new RequestMessage("49", null, null, null, null, extraData.toString()), this);
    }

    /**
     * After refresh() it drops all four paging commands and re-adds only the useful ones, then
     * adds one selectable item per row, numbered from 1. Example: pageStart 10, pageSize 10 and
     * totalRows 23 list rows 11 to 20 with next, last, first and previous.
     */
    private void rebuildPage() {
        this.refresh();
        removeCommand(Commands.firstCommand);
        removeCommand(Commands.previousCommand);
        removeCommand(Commands.nextCommand);
        removeCommand(Commands.lastCommand);
        for (int i = pageStart; i < pageStart + pageSize; i++) {
            StringBuffer itemLabel = new StringBuffer();
            itemLabel.append(i + 1);
            itemLabel.append(" - ");
            itemLabel.append(rowLabels[i]);
            TextItem item = new TextItem(null, itemLabel.toString(), StyleRegistry.listItemStyle);
            item.addCommand(Commands.selectCommand);
            this.addItem(item);
        }
        if (pageStart + pageSize < totalRows) {
            addCommand(Commands.nextCommand);
            addCommand(Commands.lastCommand);
        }
        if (pageStart > 0) {
            addCommand(Commands.firstCommand);
            addCommand(Commands.previousCommand);
        }
        this.addString(new StringBuffer().append(MessageStrings.getText("menu.atmMachine")).
                        append("\n").
                        append(MessageStrings.getText("body.paging", new StringBuffer().append("").append(pageIndex + 1).toString(), new StringBuffer().append("").append(pages.length).toString())).
                        toString());
        removeCommand(Commands.continueCommand);
    }

    @Override
    public final void onItemChanged(final Item item) {
        super.onItemChanged(item);
        if (item == stateField && stateField.getSelectedIndex() != previousStateIndex) {
            if (stateField.getSelectedIndex() == 0) {
                previousStateIndex = 0;
                // Choosing the prompt entry reuses the no-city path of onUnhandled, which empties
                // the city list without a request.
                onUnhandled("64", "41");
            } else {
                RequestSender.sendRequest(new RequestMessage("64", null, null, null, null, new StringBuffer().append("").append(stateField.getSelectedIndex()).toString()), this);
            }
        }
    }

    @Override
    public final Vector validate(final MenuCommand command) {
        Vector errorMessages = new Vector();
        // The city is checked only once a state is chosen, so at most one message is returned.
        if (stateField.getSelectedIndex() == 0) {
            errorMessages.addElement(MessageStrings.getText("error.isRequired", "param.selectingState"));
        } else if (this.cityRows.length == 0 || cityField.getSelectedIndex() == 0) {
            errorMessages.addElement(MessageStrings.getText("error.isRequired", "param.selectingCity"));
        }
        return errorMessages;
    }

    @Override
    public final void onUnhandled(final String requestType, final String responseCode) {
        if (requestType.equals("49") && pages != null) {
            // A failed page request returns pageIndex to the page still shown.
            pageIndex = pageStart / pages[0].end;
        }
        // Code "41" on a city request clears the cities and shows the form again; on any other
        // request it means no ATM.
        if (requestType.equals("64") && responseCode.equals("41")) {
            cityRows = new String[0][];
            cityField.resetSelection();
            cityField.append(MessageStrings.getText("popup.select"), (Image) null);
            SepahMIDlet.getInstance().showScreen(this);
        } else if (responseCode.equals("41")) {
            Dialogs.showInfo((String) null, MessageStrings.getText("body.noATM"), (ActionListener) this);
        } else {
            if (requestType.equals("64")) {
                // Puts the state popup back on the state whose cities are still loaded.
                stateField.setSelected(previousStateIndex, true);
            }
            super.onUnhandled(requestType, responseCode);
        }
    }

    @Override
    public final void handleCommand2(final MenuCommand command, final ActionListener sourceScreen) {
        if (command == Commands.continueCommand) {
            sendAtmQuery(0);
        } else if (command == Commands.firstCommand || command == Commands.previousCommand || command == Commands.nextCommand || command == Commands.lastCommand) {
            if (command == Commands.firstCommand) {
                pageIndex = 0;
            } else if (command == Commands.previousCommand) {
                pageIndex--;
            } else if (command == Commands.nextCommand) {
                pageIndex++;
            } else {
                // The last index is ceil(totalRows / pageSize) - 1: 23 rows in pages of 10 give 2,
                // while 20 rows give 2 and then 1, because the division is exact.
                pageIndex = totalRows / pageSize;
                if (pageIndex * pageSize == totalRows) pageIndex--;
            }
            if (pageIndex >= 0 && pageIndex < pages.length) {
                // pages not loaded yet are requested from the server
                if (pages[pageIndex] == null) sendAtmQuery(pageIndex * pages[0].end); else {
                    pageStart = pages[pageIndex].start;
                    pageSize = pages[pageIndex].end;
                    rebuildPage();
                }
            }
        } else if (command == Commands.backCommand) {
            SepahMIDlet.getInstance().showScreen(owner);
        }
    }

    @Override
    public final void process(final RequestMessage response) {
        if (response.getTransactionCode().equals("64")) {
            String extraData = response.getExtraData();
            Tokenizer tokenizer = new Tokenizer(extraData, "#");
            // The reply is a count followed by that many id#name pairs.
            int count = Integer.parseInt(tokenizer.nextToken());
            this.cityRows = new String[count][];
            cityField.resetSelection();
            cityField.append(MessageStrings.getText("popup.select"), (Image) null);
            for (int i = 0; i < count; i++) {
               cityRows[i] = new String[]{tokenizer.nextToken(), tokenizer.nextToken()};
                cityField.append(cityRows[i][1], (Image) null);
            }
            // The state becomes the reference for change checks only after its cities arrive.
            previousStateIndex = stateField.getSelectedIndex();
            SepahMIDlet.getInstance().showScreen(this);
        } else {
            String extraData = response.getExtraData();
            Tokenizer tokenizer = new Tokenizer(extraData, "#");
            // The reply is totalRows#pageStart#pageSize followed by pageSize labels; with
            // totalRows 0 nothing more is read and the no-ATM dialog shows.
            this.totalRows = Integer.parseInt(tokenizer.nextToken());
            if (totalRows != 0) {
                this.pageStart = Integer.parseInt(tokenizer.nextToken());
                this.pageSize = Integer.parseInt(tokenizer.nextToken());
                if (this.pages == null) {
                    // The page count is totalRows over pageSize, rounded up: 23 rows in pages of
                    // 10 give 3.
                    this.pages = new Bounds[(totalRows / pageSize) * pageSize < totalRows ? (totalRows / pageSize) + 1 : (totalRows / pageSize)];
                }
                this.pages[pageIndex] = new Bounds();
                this.pages[pageIndex].start = pageStart;
                this.pages[pageIndex].end = pageSize;
				if (this.rowLabels == null || this.rowLabels.length == 0) {
                    // Room for every page at full size, 30 labels for 3 pages of 10, so each label
                    // sits at its absolute row number.
                    this.rowLabels = new String[pages.length * pageSize];
                }
                for (int i = pageStart; i < pageStart + pageSize; i++) {
                    rowLabels[i] = tokenizer.nextToken();
                }
            }
            if (totalRows == 0) Dialogs.showInfo((String) null, MessageStrings.getText("body.noATM"), (ActionListener) this); else {
                this.rebuildPage();
                SepahMIDlet.getInstance().showScreen(this);
            }
        }
    }

}
