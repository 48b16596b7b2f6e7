/*
 * Wraps year, month and optional day text fields in one ItemGroup and converts between them and
 * compact date strings such as YYYYMMDD; it also hosts static little-endian short and hex
 * conversion helpers. Type 1 holds a full date with a four-digit year, while other types hold year
 * and month only. normalize pads the fields in place and runs before isValid and getDate read
 * them, so both calls can change what the user sees.
 */
package midlet;

import org.microemu.Injected;

public class DateField
{
  private InputTextField yearField;
  private InputTextField monthField;
  private InputTextField dayField;
  private byte type;
  private ItemGroup form;

  /**
   * Reads two bytes little-endian: num[0] is the low byte, so {0x34, 0x12} gives 0x1234.
   */
  public static short bytesToShort(byte[] num) {
    return (short)(((num[1] & 0xFF) << 8) + (num[0] & 0xFF));
  }

  /**
   * After ChequeBookInfo.stripLeadingZeros, an odd length is padded with a leading zero and each
   * pair of digits becomes one byte, so "1A2" becomes "01A2" and then {0x01, 0xA2}.
   */
  public static byte[] hexToBytes(String hex) {
    hex = ChequeBookInfo.stripLeadingZeros(hex);
    if (hex.length() % 2 > 0)
      hex = "0" + hex;

    hex = hex.toUpperCase();

    int bufLength = hex.length();
    byte[] buf = new byte[bufLength / 2];
    for (int i = 0; i < bufLength; i += 2) {
      int highNibble;
      int rawHigh = "0123456789ABCDEF".indexOf(hex.charAt(i));
      int lowNibble;
      if (i + 1 < bufLength) {
        highNibble = rawHigh << 4;
        lowNibble = "0123456789ABCDEF".indexOf(hex.charAt(i + 1));
      }
      else {
        highNibble = rawHigh;
        lowNibble = 0;
      }
      buf[i / 2] = (byte)(highNibble | lowNibble);
    }
    return buf;
  }

  /**
   * Inverse of bytesToShort, low byte first, so 0x1234 gives {0x34, 0x12}.
   */
  public static byte[] shortToBytes(short num) {
    byte[] buf = new byte[2];
    buf[1] = ((byte)(num >> 8));
    buf[0] = ((byte)num);
    return buf;
  }

  public DateField()
  {
  }

  /**
   * Emits two uppercase hex digits per byte, high nibble first, so {0x0F, 0xA0} gives "0FA0"; null
   * input gives null.
   */
  public static String bytesToHex(byte[] buf)
  {
    if (buf == null) {
      return null;
    }
    StringBuffer strBuf = new StringBuffer();
    for (int i = 0; i < buf.length; i++) {
      byte b = buf[i];
      strBuf.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4)).append("0123456789ABCDEF".charAt(b & 0xF));
    }
    return strBuf.toString();
  }

  public DateField(String label, byte aType, PropertyBag style)
  {
    // All three fields start at two characters, and only type 1 widens the year to four.
    this.yearField = new InputTextField("", null, 2, 2, StyleRegistry.FIELD_STYLE);
    this.monthField = new InputTextField("", null, 2, 2, StyleRegistry.FIELD_STYLE);
    this.dayField = new InputTextField("", null, 2, 2, StyleRegistry.FIELD_STYLE);
    this.type = aType;

    this.form = new ItemGroup(label, false, style, -1);
    this.form.addItem(this.yearField);
    this.form.addItem(new TextItem(null, "/"), StyleRegistry.SEPARATOR_STYLE);
    this.form.addItem(this.monthField);

    // type 1 is a full date with a four-digit year and a day field
    if (aType == 1) {
      this.form.addItem(new TextItem(null, "/"), StyleRegistry.SEPARATOR_STYLE);
      this.yearField.setMaxSize(4);
      this.yearField.setText("13");
      this.form.addItem(this.dayField);
    }
  }

  /**
   * Single-digit month and day get a leading zero. For type 2 a one-digit year gets a trailing
   * zero; for other types a two-digit year not equal to "13" is prefixed with "13", so "99"
   * becomes "1399".
   */
  private void normalize() {
    if (this.monthField.getDisplayText().length() == 1) {
      this.monthField.setText("0" + this.monthField.getDisplayText());
    }
    if (this.dayField.getDisplayText().length() == 1) {
      this.dayField.setText("0" + this.dayField.getDisplayText());
    }
    if (this.type == 2) {
      if (this.yearField.getDisplayText().length() == 1) {
        this.yearField.setText(this.yearField.getDisplayText() + '0');
      }
    }
    else if ((this.yearField.getDisplayText().length() == 2) && (!this.yearField.getDisplayText().substring(0, 2).equals("13")))
    {
      this.yearField.setText("13" + this.yearField.getDisplayText());
    }
  }

  public ItemGroup getForm()
  {
    return this.form;
  }

  /**
   * An 8-character date drops its first two characters before splitting, so for type 1 "14020715"
   * fills year "02", month "07" and day "15", and then the year is re-prefixed with "14" to give
   * "1402".
   */
  public void setDate(String date) {
    String tmp = date;
    String str;
    if (tmp.length() == 8)
      str = tmp.substring(2);
    else {
      str = tmp;
    }
    this.yearField.setText(str.substring(0, 2));
    this.monthField.setText(str.substring(2, 4));
    if (this.type == 1) {
      this.yearField.setText(date.substring(0, 2).concat(this.yearField.getDisplayText()));

      this.dayField.setText(str.substring(4, str.length()));
    }
  }

  public boolean isValid() {
    try {
      boolean isValid = true;
      normalize();
      // Empty or non-numeric text makes parseInt throw, and the catch turns that into false.
      if ((Integer.parseInt(this.yearField.getDisplayText()) <= 0) || (Integer.parseInt(this.monthField.getDisplayText()) <= 0) || (Integer.parseInt(this.monthField.getDisplayText()) > 12))
      {
        return false;
      }

      if (this.type == 1)
      {
        // Only the 1 to 31 range is checked, not the length of the given month.
        if ((Integer.parseInt(this.dayField.getDisplayText()) <= 0) || (Integer.parseInt(this.dayField.getDisplayText()) > 31))
        {
          return false;
        }

        if ((this.yearField.getDisplayText().length() < 4)) {
          return false;
        }

      }

      return isValid;
    } catch (Exception ex) {
      Injected.handleCatchThrowable(ex);
    }return false;
  }

  public String getDate()
  {
    normalize();
    String str;
    if (this.type == 2)
      str = this.yearField.getDisplayText().concat(this.monthField.getDisplayText());
    else {
      str = this.yearField.getDisplayText().concat(this.monthField.getDisplayText()).concat(this.dayField.getDisplayText());
    }
    // Gives YYYYMM for type 2 and YYYYMMDD otherwise, and null only when every field is empty.
    return str.length() == 0 ? null : str;
  }

  public void setYear(String year) {
    this.yearField.setText(year);
  }

  public void setMonth(String month) {
    if (month.length() == 1) {
      month = "0" + month;
    }
    this.monthField.setText(month);
  }

  public void setDay(String day) {
    if (day.length() == 1) {
      day = "0" + day;
    }
    this.dayField.setText(day);
  }
}
