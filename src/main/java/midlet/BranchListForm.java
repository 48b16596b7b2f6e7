/*
 * Pages through a branch list supplied by the server. The constructor sends transaction 56 for
 * offset 0, and process parses the '#'-delimited reply into the shared branches array and
 * pageTable, then rebuildList draws the current page. Paging commands move pageIndex first and
 * then either redraw a cached page or request a new offset, so each reply is filed under the index
 * already advanced. In silent mode rows go into a two-column ChoiceList whose row 0 is a header;
 * otherwise each branch is a numbered TextItem. Choosing a row maps it back to an absolute array
 * index and opens a detail form that lists the branch's feature flags.
 */
package midlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Specifies remote branch list screen.
 */
public final class BranchListForm extends BaseScreen implements ActionHandler
{
    /**
     * Table used only in silent mode and rebuilt on every rebuildList call; its row 0 holds the
     * column headers.
     */
    private ChoiceList branchList = null;
    /**
     * Total branch count, taken from the first reply token; zero means no branches.
     */
    private int totalBranches = 0;
    /**
     * Absolute index in branches of the first row on the current page.
     */
    private int pageOffset = 0;
    /**
     * Row count of the current page as the server sent it, so it can differ between pages.
     */
    private int pageSize = 0;
    /**
     * One slot per page, sized on the first reply; a slot stays null until that page is received,
     * and its end field holds the page's row count rather than an end index.
     */
    private Bounds[] pageTable = null;
    /**
     * Zero-based page that is shown or being requested; paging commands change it before the reply
     * arrives.
     */
    private int pageIndex = 0;
    /**
     * Cache of all branches by absolute position, allocated once with pageTable.length * pageSize
     * slots and filled page by page.
     */
    private BranchInfo[] branches = null;
    private ActionListener previousScreen = null;
    /**
     * Last selected ChoiceList row, compared in onItemChanged so that selecting the same row twice
     * opens its details.
     */
    private int lastSelectedIndex = 0;
    /**
     * Prepended to the offset in every branch request's extra data.
     */
    private String requestPrefix = null;

    public BranchListForm(ActionListener prevScreen, String reqPrefix)
    {
        super(MessageStrings.getMessage("menu.branchesList"));
        previousScreen = prevScreen;
        requestPrefix = reqPrefix;
        addCommand(Commands.backCommand);
        // The screen is not shown here; process shows it once the first page arrives, or shows a
        // no-branch dialog if the total is zero.
        requestBranches(0);
    }

    private void requestBranches(int index)
    {
        // Only the extra-data field is set, e.g. index 20 appends "20" to requestPrefix; the reply
        // is delivered to process on this screen.
        RequestSender.sendRequest(new RequestMessage("56", null, null, null,
            null, requestPrefix + index), this);
    }

    static void showScreen(BranchListForm form, ActionListener listener)
    {
        // The form argument is not used; only listener is shown.
        SepahMIDlet.getInstance().showScreen(listener);
    }

    private static void addFeatureLeft(BaseForm form, String message, Image image)
    {
        // Image is added before text, using the left-panel styles, for the non-Farsi layout.
        ItemGroup featureGroup = new ItemGroup(false, StyleRegistry.featureLeftPanelStyle);
        featureGroup.addItem(new ImageOrTextItem(null, image, 0, null));
        featureGroup.addItem(new TextItem(null, message, StyleRegistry.featureLeftTextStyle));
        form.addItem(featureGroup);
    }

    private static void addFeatureRight(BaseForm form, String message, Image image)
    {
        // Mirror of addFeatureLeft with text added before the image and right-panel styles; used
        // for Farsi.
        ItemGroup featureGroup = new ItemGroup(false, StyleRegistry.featureRightPanelStyle);
        featureGroup.addItem(new TextItem(null, message, StyleRegistry.featureRightTextStyle));
        featureGroup.addItem(new ImageOrTextItem(null, image, 0, null));
        form.addItem(featureGroup);
    }

    private void showBranchDetails(int index)
    {
        // index is absolute into branches, so the caller must already have added pageOffset.
        BaseForm form = new BaseForm(
            MessageStrings.getMessage("menu.branchInfo") + " : " +
            branches[index].branchCode);

        Image image = null;
        try
        {
            // Silent mode uses the l-select icon; otherwise m-select is used, scaled to the screen
            // width only when confirm-on-send is on.
            if (Config.isSilentMode())
            {
                image = Image.createImage("/l-select.png");
            }
            else
            {
                image = Image.createImage("/m-select.png");
                if (Config.isConfirmOnSend())
                {
                    image = DisplayAdapter.scaleImage(image,
                        MainCanvas.getScreenWidth());
                }
            }
        }
        catch (IOException exp)
        {
            // A failed load leaves image null, and the feature rows are still added with it.
            Injected.handleCatchThrowable(exp);
        }

        // Both branches add the same five flags in the same order; Farsi uses the right-panel
        // helper and header style, other languages the left-panel helper.
        if (Config.isFarsi())
        {
            form.addText(branches[index].getDetails(),
                StyleRegistry.branchHeaderStyle);

            // Each set flag adds one feature row; a branch with no flags gets only its details
            // text.
            if (branches[index].isDefault)
            {
                addFeatureRight(form, MessageStrings.getMessage("branch.atm"),
                    image);
            }

            if (branches[index].isActive)
            {
                addFeatureRight(form, MessageStrings.getMessage("branch.pos"),
                    image);
            }

            if (branches[index].supportsSms)
            {
                addFeatureRight(form, MessageStrings.getMessage("branch.box"),
                    image);
            }

            if (branches[index].supportsCard)
            {
                addFeatureRight(form, MessageStrings.getMessage("branch.arzi"),
                    image);
            }

            if (branches[index].isMain)
            {
                addFeatureRight(form, MessageStrings.getMessage("branch.evening"),
                    image);
            }
        }
        else
        {
            form.addText(branches[index].getDetails(),
                StyleRegistry.contentleftstringstyle);

            if (branches[index].isDefault)
            {
                addFeatureLeft(form, MessageStrings.getMessage("branch.atm"),
                    image);
            }

            if (branches[index].isActive)
            {
                addFeatureLeft(form, MessageStrings.getMessage("branch.pos"),
                    image);
            }

            if (branches[index].supportsSms)
            {
                addFeatureLeft(form, MessageStrings.getMessage("branch.box"),
                    image);
            }

            if (branches[index].supportsCard)
            {
                addFeatureLeft(form, MessageStrings.getMessage("branch.arzi"),
                    image);
            }

            if (branches[index].isMain)
            {
                addFeatureLeft(form, MessageStrings.getMessage("branch.evening"),
                    image);
            }
        }

        form.addCommand(Commands.backCommand);
        // Commands on the detail form go to a CallbackListener built around this screen.
        form.setListener(new CallbackListener(this));
        SepahMIDlet.getInstance().showScreen(form);
    }

    private void rebuildList()
    {
        // All four paging commands are removed so that only those valid for the new page are added
        // again below.
        refresh();
        removeCommand(Commands.firstCommand);
        removeCommand(Commands.previousCommand);
        removeCommand(Commands.nextCommand);
        removeCommand(Commands.lastCommand);

        if (Config.isSilentMode())
        {
            // Add list control in a silent mode.
            PropertyBag propBag = StyleRegistry.choiceListStyle;
            // A new list is built on each call; the header row added below is why selected indexes
            // are later reduced by one.
            branchList = new ChoiceList(2, 1, propBag);
            branchList.setMaxRows(16);
            branchList.setSelectCommand(Commands.selectCommand);
            branchList.setListener(this);
            branchList.setItemListener(this);

            // Farsi puts the code in column 1 and the name in column 0, the reverse of the other
            // layout; data rows below follow the same mapping.
            if (Config.isFarsi())
            {
                branchList.addCell(1 /* column number */,
                    0 /* row number */,
                    MessageStrings.getMessage("param.branchCode"),
                    StyleRegistry.choiceItemStyle);

                branchList.addCell(0 /* column number */,
                    0 /* row number */,
                    MessageStrings.getMessage("param.branchName"),
                    StyleRegistry.choiceItemStyle);
            }
            else
            {
                branchList.addCell(0 /* column number */,
                    0 /* row number */,
                    MessageStrings.getMessage("param.branchCode"),
                    StyleRegistry.choiceItemStyle);

                branchList.addCell(1 /* column number */,
                    0 /* row number */,
                    MessageStrings.getMessage("param.branchName"),
                    StyleRegistry.choiceItemStyle);
            }
        }

        // Add items in a list.
        for (int i = pageOffset; i < (pageOffset + pageSize); i++)
        {
            if (Config.isSilentMode())
            {
                // Add cells in a list control in a silent mode.
                int rowNum = branchList.nextRow();

                if (Config.isFarsi())
                {
                    branchList.addCell(1 /* column number */,
                        rowNum /* row number */,
                        String.valueOf(branches[i].branchCode),
                        StyleRegistry.branchItemStyle);

                    branchList.addCell(0 /* column number */,
                        rowNum /* row number */,
                        String.valueOf(branches[i].branchName),
                        StyleRegistry.branchItemStyle);
                }
                else
                {
                    branchList.addCell(0 /* column number */,
                        rowNum /* row number */,
                        String.valueOf(branches[i].branchCode),
                        StyleRegistry.branchItemStyle);

                    branchList.addCell(1 /* column number */,
                        rowNum /* row number */,
                        String.valueOf(branches[i].branchName),
                        StyleRegistry.branchItemStyle);
                }
            }
            else
            {
                // Then add text items in a full-mode.
                BranchInfo branch = branches[i];
                // Numbering is 1-based and absolute, e.g. the first row of a page at offset 10 is
                // labelled 11.
                String message = (i + 1) + " -   " +
                    MessageStrings.getMessage("label.branchCode") +
                    branch.branchCode +
                    "\n" +
                    MessageStrings.getMessage("label.branchName") +
                    branch.branchName;

                PropertyBag propBag = StyleRegistry.sepahlistitem;
                TextItem item = new TextItem(null, message, propBag);
                // Every item shares the select command and this listener; handle finds the item's
                // position to recover its branch.
                item.setSelectCommand(Commands.selectCommand);
                item.setListener(this);
                addItem(item);
            }
        }

        if (Config.isSilentMode())
        {
            addItem(branchList);
        }

        // Example: offset 20, size 10, total 25 gives 30, which is not below 25, so next and last
        // are left off the final page.
        if ((pageOffset + pageSize) < totalBranches)
        {
            addCommand(Commands.nextCommand);
            addCommand(Commands.lastCommand);
        }

        // First and previous appear on any page past offset 0.
        if (pageOffset > 0)
        {
            addCommand(Commands.firstCommand);
            addCommand(Commands.previousCommand);
        }

        // Caption shows the 1-based page number and the page count, e.g. page index 1 of 3 pages
        // displays 2 and 3.
        addString(MessageStrings.getMessage("menu.branchesList") + "\n" +
            MessageStrings.getMessage("body.paging", "" + (pageIndex + 1),
            "" + pageTable.length));
    }

    /**
     * Shows a no-branch message for error code 41, otherwise lets
     * the super class handle the error.
     *
     * @param request {@inheritDoc}
     */
    @Override
    public final void onCommand(String request)
    {
        if (request.equals("41"))
        {
            // No branch found.
            Dialogs.showInfo(null, MessageStrings.getMessage("body.noBranch"), previousScreen);
        }
        else
        {
            super.showScreen(request, previousScreen);
        }
    }

    @Override
    public final void onItemChanged(Item item)
    {
        // Row 0 is the header, so selecting it, or a change on any other item, resets the
        // remembered row.
        if ((item instanceof ChoiceList) && (branchList.getSelectedIndex() > 0))
        {
            // Only a repeated selection of the same row opens details; the first one just records
            // it. Row 3 at offset 10 opens branch 12, the -1 skipping the header.
            if (lastSelectedIndex == branchList.getSelectedIndex())
            {
                showBranchDetails(branchList.getSelectedIndex() +
                    pageOffset - 1);
            }

            lastSelectedIndex = branchList.getSelectedIndex();
        }
        else
        {
            lastSelectedIndex = 0;
        }
    }

    /**
     * Handler invoked when a single-click selection occurred
     * on any menu item.
     *
     * @param command Select command used for selecting menu items.
     * @param item Item that was clicked.
     */
    @Override
    public final void handle(MenuCommand command, Item item)
    {
        if (item instanceof TextItem)
        {
            // Find the index of the clicked item.
            int index = 0;

            // Position among the screen's items is found by identity; if no item matches, index
            // ends at size().
            for (; index < size(); index++)
            {
                if (getItem(index) == item)
                {
                    break;
                }
            }

            // Adds pageOffset to map the position to an absolute branch, e.g. the third item on a
            // page at offset 10 is branch 12.
            showBranchDetails(index + pageOffset);
        }
        else if (branchList.getSelectedIndex() > 0)
        {
            showBranchDetails(branchList.getSelectedIndex() +
                pageOffset - 1);
        }
    }

    /**
     * Method invoked on every menu command prior to building
     * a request. This screen has nothing to validate.
     *
     * @param command A valid command.
     * @return validation error list.
     */
    @Override
    public final Vector validate(MenuCommand command)
    {
        return null;
    }

    /**
     * This method overrides method from super class. It is invoked
     * by super class for each selected command. Paging commands show
     * a cached page or request it from the server, and the back
     * command returns to the previous screen.
     *
     * @param command {@inheritDoc}
     * @param requestMessage {@inheritDoc}
     */
    @Override
    public final void handleCommand2(MenuCommand command,
        ActionListener requestMessage)
    {
        if ((command == Commands.firstCommand) ||
            (command == Commands.previousCommand) ||
            (command == Commands.nextCommand) ||
            (command == Commands.lastCommand))
        {
            // pageIndex is moved before any request, so process files the reply under the new
            // page.
            if (command == Commands.firstCommand)
            {
                pageIndex = 0;
            }
            else if (command == Commands.previousCommand)
            {
                pageIndex--;
            }
            else if (command == Commands.nextCommand)
            {
                pageIndex++;
            }
            else
            {
                // Last page index from the current pageSize: total 25 with size 10 gives 2; total
                // 20 also gives 2, reduced to 1 since 20 fills exactly two pages.
                pageIndex = totalBranches / pageSize;

                if ((pageIndex * pageSize) == totalBranches)
                {
                    pageIndex--;
                }
            }

            // Indexes outside the table do nothing.
            if ((pageIndex >= 0) && (pageIndex < pageTable.length))
            {
                if (pageTable[pageIndex] == null)
                {
                    // Uncached pages are requested at pageIndex times the first page's size, e.g.
                    // page 2 with a first page of 10 requests offset 20.
                    requestBranches(pageIndex * pageTable[0].end);
                }
                else
                {
                    // Cached pages are redrawn without a server round trip.
                    pageOffset = pageTable[pageIndex].start;
                    pageSize = pageTable[pageIndex].end;
                    rebuildList();
                }
            }
        }
        else if (command == Commands.backCommand)
        {
            // Go back to the previous screen.
            ActionListener prevScreen = previousScreen;
            SepahMIDlet.getInstance().showScreen(prevScreen);
        }
    }

    /**
     * This method overrides method from super class to handle
     * response messages. This method is invoked by super class when
     * response is received from the server. It saves the received
     * branches in a table and displays the current page of branches.
     *
     * @param response {@inheritDoc}
     */
    @Override
    public final void process(RequestMessage response)
    {
        String responseText = response.getExtraData();
        Tokenizer st = new Tokenizer(responseText, "#");
        // Reply tokens: total, then, if nonzero, offset, page size and five tokens per branch:
        // code, name, phone, address and feature string.
        totalBranches = Integer.parseInt(st.nextToken());

        if (totalBranches != 0)
        {
            pageOffset = Integer.parseInt(st.nextToken());
            pageSize = Integer.parseInt(st.nextToken());

            // Sized once from the first reply with a ceiling division: total 25 with size 10 gives
            // 2, raised to 3 for the partial page.
            if (pageTable == null)
            {
                int maxPages = totalBranches / pageSize;

                if ((maxPages * pageSize) < totalBranches)
                {
                    maxPages++;
                }

                pageTable = new Bounds[maxPages];
            }

            // Bounds go under the current pageIndex, which the paging command has already set.
            pageTable[pageIndex] = new Bounds();
            pageTable[pageIndex].start = pageOffset;
            pageTable[pageIndex].end = pageSize;

            // Allocated once, so every later offset + pageSize must fit within pageTable.length *
            // pageSize from the first reply.
            if ((branches == null) || (branches.length == 0))
            {
                branches = new BranchInfo[pageTable.length * pageSize];
            }

            for (int i = pageOffset; i < (pageOffset + pageSize); i++)
            {
                branches[i] = new BranchInfo();
                branches[i].branchCode =
                    Integer.parseInt(st.nextToken());
                branches[i].branchName = st.nextToken();
                branches[i].branchTel = st.nextToken();
                branches[i].branchAddress = st.nextToken();
                // Needs at least five characters, each '1' setting the flag in this order:
                // default, active, SMS, card, main.
                String features = st.nextToken();
                branches[i].isDefault = (features.charAt(0) == '1');
                branches[i].isActive = (features.charAt(1) == '1');
                branches[i].supportsSms = (features.charAt(2) == '1');
                branches[i].supportsCard = (features.charAt(3) == '1');
                branches[i].isMain = (features.charAt(4) == '1');
            }
        }

        // A zero total shows the no-branch dialog, and this screen is never shown.
        if (totalBranches == 0)
        {
            // No branch found.
            Dialogs.showInfo(null, MessageStrings.getMessage("body.noBranch"), previousScreen);
        }
        else
        {
            // rebuildList needs pageTable, which is always set by this point because the total is
            // nonzero.
            rebuildList();
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}
