/*
 * Loads currency rates page by page and appends each page under the previous ones on the same
 * form. In SMS mode the constructor only shows an info dialog. Otherwise it sends a "55" request
 * starting at offset 0. process parses the header, writes or refreshes the update date and time
 * items, and appends one row per currency. It then either asks whether to load more or shows the
 * form. A yes answer requests the next page from pageOffset + pageCount, so these two fields carry
 * state between responses.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class CurrencyRatesForm extends BaseScreen {
  /**
   * pageOffset and pageCount are the first row and the row count of the last page received. They
   * stay 0 until the first response.
   */
  private int pageOffset = 0;
  private int pageCount = 0;
  private ActionListener parentScreen;
  
  public CurrencyRatesForm(ActionListener previousScreen) {
    super(MessageStrings.getMessage("menu.currency"));
    parentScreen = previousScreen;
    addCommand2(Commands.backCommand);
    if (Config.isSmsMode()) {
      String number = MessageStrings.getMessage("body.currencyNumber");
      Dialogs.showInfoWithListener(number, new RequestListener(this));
    } else {
      // The empty-string concatenation sends the offset as the text "0".
      RequestSender.sendRequest(new RequestMessage("55", null, null, null, null, "" + pageOffset), this);
    }
  }

  /**
   * Gives package-level read access to a form's current page offset.
   */
  static int getPageOffset(CurrencyRatesForm form) {
    return form.pageOffset;
  }
  
  @Override
  public void onCommand(String transactionCode) {
    super.showScreen(transactionCode, parentScreen);
  }
  
  @Override
  public Vector validate(MenuCommand command) {
    return null;
  }
  
  @Override
  public void handleCommand2(MenuCommand command, ActionListener disp) {
    // Date, time and rate rows use blankCommand as their select command, so selecting them does
    // nothing.
    if (command == Commands.blankCommand) {
      return;
    } else if (command == Commands.yesCommand) {
      // Requests the page after the one already shown. For example, offset 0 with count 5 sends
      // "5".
      RequestSender.sendRequest(new RequestMessage("55", "" + (pageOffset + pageCount)), this);
    } else if (command == Commands.noCommand) {
      SepahMIDlet.getInstance().showScreen(this);
    } else {
      ActionListener mainScreen = this.parentScreen;
      SepahMIDlet.getInstance().showScreen(mainScreen);
    }
  }
  
  @Override
  public void process(RequestMessage response) {
    // response: total#offset#count#updateDate#updateTime, then name#price#buy#sell per currency
    Tokenizer splitter = new Tokenizer(response.getExtraData(), "#");
    // The first token is the total row count, compared below with pageOffset + pageCount. A total
    // of 0 shows the "41" error text and returns to the parent.
    int maxPageNumber = Integer.parseInt(splitter.nextToken());
    if (maxPageNumber == 0) {
      String errorText = MessageStrings.getError("41");
      Dialogs.showFailure(null, errorText, parentScreen);
    } else {
      pageOffset = Integer.parseInt(splitter.nextToken());
      pageCount = Integer.parseInt(splitter.nextToken());
      String updateDate = splitter.nextToken();
      String updateTime = splitter.nextToken();
      // The first page adds the date item and, when the time is not "0", a time item. Later pages
      // replace item 0, and replace item 1 only if it already holds the time label, so the header
      // stays at the top while rows accumulate beneath.
      if (size() == 0) {
        TextItem dateItem = new TextItem(null, MessageStrings.getMessage("label.updateDate") + " " + ChequeBookInfo.formatDate(updateDate), StyleRegistry.textItemStyle);
        dateItem.setSelectCommand(Commands.blankCommand);
        addItem(dateItem);
        if (!updateTime.equals("0")) {
          TextItem timeItem = new TextItem(null, MessageStrings.getMessage("label.updateTime") + (updateTime.equals("0") ? "" : " " + ChequeBookInfo.formatTime(updateTime)), StyleRegistry.textItemStyle);
          timeItem.setSelectCommand(Commands.blankCommand);
          addItem(timeItem);
        }
      } else {
        TextItem dateItem = new TextItem(null, MessageStrings.getMessage("label.updateDate") + " " + ChequeBookInfo.formatDate(updateDate), StyleRegistry.textItemStyle);
        dateItem.setSelectCommand(Commands.blankCommand);
        setItemAt(0, dateItem);
        if ((!updateTime.equals("0")) && (getItem(1) instanceof TextItem) && ((TextItem)getItem(1)).getText().startsWith(MessageStrings.getMessage("label.updateTime"))) {
          TextItem timeItem = new TextItem(null, MessageStrings.getMessage("label.updateTime") + (updateTime.equals("0") ? "" : " " + ChequeBookInfo.formatTime(updateTime)), StyleRegistry.textItemStyle);
          timeItem.setSelectCommand(Commands.blankCommand);
          setItemAt(1, timeItem);
        }
      }
      
      // In silent mode each page builds a one-column table, added once after the loop. Otherwise
      // every currency becomes its own multi-line TextItem.
      ChoiceList outerList = new ChoiceList(1, 0, StyleRegistry.tableStyle);
      int lastRowIndex = pageOffset + pageCount;
      // Each row consumes four tokens. The loop stops early if the response runs out of tokens
      // before pageCount rows.
      for (int i = pageOffset; i < lastRowIndex && splitter.hasMoreTokens(); ++i) {
        String name = splitter.nextToken();
        String price = splitter.nextToken();
        String buyPrice = splitter.nextToken();
        String sellPrice = splitter.nextToken();
        if (Config.isSilentMode()) {
          outerList.addCell(0, outerList.nextRow(), MessageStrings.getMessage(name), StyleRegistry.labelCellStyle);
          ChoiceList selectedItem = new ChoiceList(2, 0, StyleRegistry.rowStyle);
          // Farsi puts labels in column 1 and values in column 0, mirroring the row for
          // right-to-left reading. A price of "0" is shown as "-".
          if (Config.isFarsi()) {
            int bpIndex = selectedItem.nextRow();
            selectedItem.addCell(1, bpIndex, MessageStrings.getMessage("param.basePrice"), StyleRegistry.valueCellStyle);
            selectedItem.addCell(0, bpIndex, price.equals("0") ? "-" : ChequeBookInfo.formatAmount(price), StyleRegistry.valueCellStyle);
            int bpurIndex = selectedItem.nextRow();
            selectedItem.addCell(1, bpurIndex, MessageStrings.getMessage("param.buyPrice"), StyleRegistry.valueCellStyle);
            selectedItem.addCell(0, bpurIndex, buyPrice.equals("0") ? "-" : ChequeBookInfo.formatAmount(buyPrice), StyleRegistry.valueCellStyle);
            int bpIndex2 = selectedItem.nextRow();
            selectedItem.addCell(1, bpIndex2, MessageStrings.getMessage("param.sellPrice"), StyleRegistry.valueCellStyle);
            selectedItem.addCell(0, bpIndex2, sellPrice.equals("0") ? "-" : ChequeBookInfo.formatAmount(sellPrice), StyleRegistry.valueCellStyle);
          } else {
            int bpIndex = selectedItem.nextRow();
            selectedItem.addCell(0, bpIndex, MessageStrings.getMessage("param.basePrice"), StyleRegistry.valueCellStyle);
            selectedItem.addCell(1, bpIndex, price.equals("0") ? "-" : ChequeBookInfo.formatAmount(price), StyleRegistry.valueCellStyle);
            int bpurIndex = selectedItem.nextRow();
            selectedItem.addCell(0, bpurIndex, MessageStrings.getMessage("param.buyPrice"), StyleRegistry.valueCellStyle);
            selectedItem.addCell(1, bpurIndex, buyPrice.equals("0") ? "-" : ChequeBookInfo.formatAmount(buyPrice), StyleRegistry.valueCellStyle);
            int bpIndex2 = selectedItem.nextRow();
            selectedItem.addCell(0, bpIndex2, MessageStrings.getMessage("param.sellPrice"), StyleRegistry.valueCellStyle);
            selectedItem.addCell(1, bpIndex2, sellPrice.equals("0") ? "-" : ChequeBookInfo.formatAmount(sellPrice), StyleRegistry.valueCellStyle);
          }
          outerList.addCell(0, outerList.nextRow(), selectedItem, StyleRegistry.nestedCellStyle);
        } else {
          // Text mode builds the currency name, then three "label value" lines. Nonzero prices get
          // the rial unit; zero prices show a bare "-".
          StringBuffer rowText = new StringBuffer();
          rowText.append(MessageStrings.getMessage(name)).append("\n");
          rowText.append(MessageStrings.getMessage("label.basePrice")).append(" ");
          if (price.equals("0")) {
            rowText.append("-");
          } else {
            rowText.append(ChequeBookInfo.formatAmount(price)).append(MessageStrings.getMessage("global.rial"));
          }
          rowText.append("\n");
          rowText.append(MessageStrings.getMessage("label.buyPrice")).append(" ");
          if (buyPrice.equals("0")) {
            rowText.append("-");
          } else {
            rowText.append(ChequeBookInfo.formatAmount(buyPrice)).append(MessageStrings.getMessage("global.rial"));
          }
          rowText.append("\n");
          rowText.append(MessageStrings.getMessage("label.sellPrice")).append(" ");
          if (sellPrice.equals("0")) {
            rowText.append("-");
          } else {
            rowText.append(ChequeBookInfo.formatAmount(sellPrice)).append(MessageStrings.getMessage("global.rial"));
          }
          TextItem rowItem = new TextItem(null, rowText.toString(), StyleRegistry.textItemStyle);
          rowItem.setSelectCommand(Commands.blankCommand);
          addItem(rowItem);
        }
      }
      if (Config.isSilentMode()) {
        addItem(outerList);
      }
      // For example, a total of 12 after offset 0 and count 5 gives 5 < 12, so the dialog asks
      // with "12" and "5". Once all rows are in, the form is shown directly.
      if (pageOffset + pageCount < maxPageNumber) {
        Dialogs.showConfirm((String)null, MessageStrings.getMessage("body.more", new String[] {maxPageNumber + "", pageOffset + pageCount + ""}), (CommandListener2)this);
      } else {
        SepahMIDlet.getInstance().showScreen(this);
      }
    }
  }
}
