/*
 * Holds one transfer's fields and derives display text from raw values: a day name, a slashed
 * date, a shortened time, a summed amount, and a key built from the account and reference.
 */
package midlet;

public final class TransferData {
  public String key;
  public String amountText;
  public String reference;
  public String label;
  public String code;
  public String bank;
  private String dayName;
  private String formattedDate;
  private String formattedTime;
  public boolean debit = false;
  public boolean sepahCard = false;
  public int flags = 0;
  public String formattedAmount;
  public String suffix;
  public String authFlags;
  public CardNumber account;
  
  public final String getDayName() {
    return dayName;
  }
  
  public final void setAmount(String amount) {
    this.amountText = amount;
    // Set suffix first, since its parsed value is added to the amount; "1500" with suffix "20"
    // gives "1520".
    this.formattedAmount = ("" + (Tokenizer.parseLongOrZero(amount) + Tokenizer.parseLongOrZero(suffix)));
  }
  
  public final String getFormattedDate() {
    return formattedDate;
  }
  
  public final void setDay(String digit) {
    // Falls back to an empty string when no message exists for the key.
    this.dayName = MessageStrings.get("day." + digit);
    if (this.dayName == null) {
      this.dayName = "";
    }
  }
  
  public final String getFormattedTime() {
    return formattedTime;
  }
  
  public final void setDate(String date) {
    // Needs at least eight characters: "12345678" becomes "1234/56/78".
    this.formattedDate = (date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8));
  }
  
  public final void setTime(String time) {
    // Keeps the first five characters, so "12:34:56" gives "12:34".
    this.formattedTime = time.substring(0, 5);
  }
  
  public final boolean isDebit() {
    // Reads account directly, so account must be set; the debit field plays no part.
    return this.account.kind.equals("01");
  }
  
  public final boolean isSepahCard() {
    // Adds a fixed number-prefix test to the same kind check that isDebit uses.
    return (account.kind.equals("01")) && (account.number.startsWith("589210"));
  }
  
  public final String buildKey() {
    // Key has the form kind#formattedNumber#reference.
    return (this.account.kind + "#" + this.account.formatNumber() + "#" +this.reference);
  }
}
