package midlet;

/**
 * Value object describing one account or card on the user's profile.
 *
 * Holds the number, its kind code and related fields; {@link #setKind}
 * derives the kind and the helpers render kind-specific strings.
 */
public final class CardNumber {
    public int index;
    public String kind;
    public String number;
    public String prefix = null;
    public boolean hasFormat = false;
    public String bank = null;
    public String account = null;
    public boolean hasAccount = false;
    public String shortNumber = null;
    public String fullNumber = null;
    public String holderName = null;

    /**
     * Render the kind-specific "bank-prefixed" form of the account number.
     */
    public final String formatNumber() {
        String formatted;
        StringBuffer sb = new StringBuffer();
        // Kinds 00, 06 and 02 carry a 2-wide prefix, and kind 02 also inserts the 4-wide bank code
        // before the number.
        if (kind.equals("00") || kind.equals("06")
                || kind.equals("02")) {
            sb.append(ChequeBookInfo.padLeft(prefix, 2));
            if (kind.equals("02")) {
                sb.append(ChequeBookInfo.padLeft(bank, 4));
            }
            sb.append(number);
            formatted = sb.toString();
        } else if (kind.equals("13")) {
            // Kind 13 is shown through IbanUtils.compressNumber with no prefix.
            sb.append(IbanUtils.compressNumber(number));
            formatted = sb.toString();
        } else {
            sb.append(number);
            formatted = sb.toString();
        }
        return formatted;
    }

    /**
     * Set the kind; kind "00" becomes "06" when the number has 14 or more characters.
     */
    public final void setKind(String cardNumber, String desc) {
        // kind must be set before formatNumber or getDisplayValue is called, since both call
        // kind.equals. A number of 14 or more characters reclassifies 00 as 06: 16 characters
        // gives 06, 12 gives 00. The number field itself is not set here.
        if (desc.equals("00")) {
            if (cardNumber.length() < 14) {
                kind = "00";
            } else {
                kind = "06";
            }
        } else {
            kind = desc;
        }
    }

    /**
     * Render the user-facing field shown on the account list.
     */
    public final String getDisplayValue() {
        String displayedValue;
        // Kind 02 renders as bank-number, kind 01 is grouped with dashes, and kind 13 is prefixed
        // with "IR"; other kinds show the bare number.
        if (kind.equals("02")) {
            displayedValue = new StringBuffer().append(bank).append("-")
                    .append(number).toString();
        } else if (kind.equals("01")) {
            displayedValue = ChequeBookInfo.groupWithDashes(number, '-');
        } else if (kind.equals("13")) {
            displayedValue = new StringBuffer().append("IR").append(number).toString();
        } else {
            displayedValue = number;
        }
        return displayedValue;
    }
}
