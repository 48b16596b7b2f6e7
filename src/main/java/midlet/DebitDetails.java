/*
 * Holds one debit entry and renders it as labelled multi-line text for display.
 */
package midlet;

public final class DebitDetails {
  public int index;
  public String date;
  public String time;
  public String amount;
  public String description;
  
  public final String describe() {
    StringBuffer desc = new StringBuffer();

    desc.append(index);
    desc.append(" -   ");
    desc.append(MessageStrings.get("label.date"));
    desc.append(" ");
    desc.append(ChequeBookInfo.formatDate(date));
    desc.append("\n");
    
    // A time of "0" drops the time line, so index 3 with time "0" gives three lines: index and
    // date, amount with the rial word, then description. Time must not be null.
    if (!time.equals("0")) {
        desc.append(MessageStrings.get("label.time"));
        desc.append(" ");
        desc.append(ChequeBookInfo.formatTime(time));
        desc.append("\n");
    }
    
    desc.append(MessageStrings.get("label.debitAmount"));
    desc.append(" ");
    desc.append(ChequeBookInfo.formatAmount(amount));
    desc.append(MessageStrings.get("global.rial"));
    desc.append("\n");
    desc.append(MessageStrings.get("label.description"));
    desc.append(" ");
    desc.append(description);
    
    return desc.toString();
  }
}
