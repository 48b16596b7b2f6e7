/*
 * Holds one saved payee and builds two string forms of its number, format for requests and
 * getDisplayNumber for display, both chosen by typeCode.
 */
package midlet;

public final class Payee {
  public int index;
  public String title;
  public String typeCode;
  public byte kind;
  public String date;
  public String value;
  public String prefix = null;
  public String secondary = null;
  public String tertiary = null;
  public String bankCode = null;
  public String quaternary = null;

  public final String format() {
    StringBuffer sb = new StringBuffer();
    // Types "00", "06" and "02" put prefix, padded to two places, before the value; type "02" also
    // inserts bankCode padded to four.
    if (typeCode.equals("00") || typeCode.equals("06") || typeCode.equals("02")) {
      sb.append(ChequeBookInfo.padLeft(prefix, 2));
      if (typeCode.equals("02")) {
        sb.append(ChequeBookInfo.padLeft(bankCode, 4));
      }
      sb.append(value);
    } else if (typeCode.equals("13")) {
      sb.append(IbanUtils.compressNumber(value));
    } else {
      sb.append(value);
    }
    
    return sb.toString();
  }
  
  /**
   * Only checkWith "00" is refined: a toCheck of 13 characters keeps "00", and one of 14 or more
   * gives "06". Any other checkWith is stored as given.
   */
  public final void setType(String toCheck, String checkWith) {
    if (checkWith.equals("00")) {
      if (toCheck.length() < 14) {
        this.typeCode = "00";
      } else {
        this.typeCode = "06";
      }
      return;
    }
    this.typeCode = checkWith;
  }
  
  /**
   * Type "02" shows bankCode-value, "01" groups the value with dashes, "13" prepends IR, and other
   * types show the value unchanged.
   */
  public final String getDisplayNumber() {
    if (typeCode.equals("02")) {
      return this.bankCode + "-" + this.value;
    }
    
    if (typeCode.equals("01")) {
      return ChequeBookInfo.groupWithDashes(this.value, '-');
    }
    
    if (typeCode.equals("13")) {
      return "IR" + this.value;
    }
    
    return this.value;
  }
}
