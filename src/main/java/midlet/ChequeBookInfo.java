/*
 * Holds one cheque book's details and renders them as labelled lines, alongside static string
 * helpers: comma grouping of amounts, dash grouping, truncation, error descriptions, splitting,
 * date and time formatting, zero padding and zero stripping. describe gives a three-line summary
 * or a full listing, chosen by the constructor's flag. The full listing looks up the account
 * through Config.getProfile(index) and passes issueDate through formatDate. The helpers keep no
 * state and work only on their arguments.
 */
package midlet;

import java.io.UnsupportedEncodingException;

import org.microemu.Injected;

public class ChequeBookInfo {
    public int index;
    public String startSerialNo;
    public String totalCheques;
    public String receivedCheques;
    public String issuerBranch;
    public String issueDate;
    public String lostCheques;
    public String rejectedCheques;
    public String nextChequeBook;
    /**
     * Set only by the one-argument constructor; the no-argument one leaves it false, which gives
     * the full listing.
     */
    private boolean summaryOnly;

    public ChequeBookInfo() {
    }

    public ChequeBookInfo(final boolean summaryOnly) {
        this.summaryOnly = summaryOnly;
    }

    public final String describe() {
        final StringBuffer sb = new StringBuffer();

        if (summaryOnly) {
            sb.append(MessageStrings.getString("label.totalCheques"))
                    .append(" ");
            sb.append(totalCheques).append("\n");

            sb.append(MessageStrings.getString("label.receivedCheques"))
                    .append(" ");
            sb.append(receivedCheques).append("\n");

            sb.append(MessageStrings.getString("label.nextChequeBook"))
                    .append(" ");
            // A nextChequeBook of "0" shows the no label; any other value shows yes.
            sb.append(nextChequeBook.equals("0") ? MessageStrings
                    .getString("command.no") : MessageStrings
                    .getString("command.yes"));
        } else {
            sb.append(MessageStrings.getString("label.accountNumber")).append(
                    " ");
            // index selects the profile whose account is shown, so it must point at an existing
            // profile.
            sb.append(Config.getProfile(index).account.getDisplayValue()).append(
                    "\n");

            sb.append(MessageStrings.getString("label.startSerialNo")).append(
                    " ");
            sb.append(startSerialNo).append("\n");

            sb.append(MessageStrings.getString("label.totalCheques")).append(
                    " ");
            sb.append(totalCheques).append("\n");

            sb.append(MessageStrings.getString("label.receivedCheques"))
                    .append(" ");
            sb.append(receivedCheques).append("\n");

            sb.append(MessageStrings.getString("label.lostCheques")).append(" ");
            sb.append(lostCheques).append("\n");

            sb.append(MessageStrings.getString("label.rejectedCheques"))
                    .append(" ");
            sb.append(rejectedCheques).append("\n");

            sb.append(MessageStrings.getString("label.issuerBranch")).append(
                    " ");
            sb.append(issuerBranch).append("\n");

            sb.append(MessageStrings.getString("label.issueDate")).append(" ");
            sb.append(formatDate(issueDate));
        }
        return sb.toString();
    }

    /**
     * Works on the reversed trimmed text, taking three-digit groups: "1234567" reversed is
     * "7654321", giving "765,432," then the leftover "1", and reversing back gives "1,234,567".
     * Null or blank input comes back unchanged.
     */
    public static String formatAmount(final String str) {
        String result = str;
        if (result != null && !result.trim().equals("")) {
            StringBuffer sb = new StringBuffer();
            String reversed = new StringBuffer(result.trim()).reverse()
                    .toString();
            for (int i = 0; i < reversed.length(); i++) {
                if (i > 0 && i % 3 == 0) {
                    sb.append(reversed.substring(i - 3, i));
                    sb.append(",");
                }
            }
            final int length = reversed.length();
            int mod = length % 3;
            if (length >= 3 && mod == 0) {
                sb.append(reversed.substring(length - 3, length));
            } else {
                String remain = reversed.substring(length - mod, length);
                // For "-123" the only leftover is the sign, so the trailing comma is dropped and
                // the result is "-123" rather than "-,123".
                if (mod == 1 && remain.equals("-")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append(remain);
            }
            result = sb.reverse().toString();
        }
        return result;
    }

    /**
     * Puts a '-' before every fourth character: "1234567890" becomes "1234-5678-90".
     */
    public static String groupWithDashes(final String str, final char separator) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                buffer.append('-');
            }

            buffer.append(str.charAt(i));
        }
        return buffer.toString();
    }

    public static String truncateText(final String v, final int maxLength) {
        final String result;
        // Truncated text keeps maxLength - 3 characters plus "...", so its length equals
        // maxLength; truncation needs maxLength of at least 3.
        if (v.length() > maxLength) {
            result = v.substring(0, maxLength - 3) + "...";
        } else {
            result = v;
        }

        return result;
    }

    public static String describeError(final Throwable throwable,
            final Object currentScreen, final String message) {
        // Starts with the throwable's class name, then adds "f:" for a form or "l:" for a list
        // with the title's UTF-8 bytes as hex when the title is not blank, then "ec:" and the
        // message if given.
        StringBuffer result = new StringBuffer(throwable.getClass().getName());

        try {
            if (currentScreen != null) {
                if (currentScreen instanceof BaseForm) {
                    result.append("\n").append("f:");

                    if (((BaseForm) currentScreen).getTitle() != null
                            && ((BaseForm) currentScreen).getTitle().trim()
                                    .length() > 0) {
                        result.append(DateField
                                .bytesToHex(((BaseForm) currentScreen)
                                        .getTitle().getBytes("UTF-8")));
                    }
                } else if (currentScreen instanceof SelectionList) {
                    result.append("\n").append("l:");

                    if (((SelectionList) currentScreen).getTitle() != null
                            && ((SelectionList) currentScreen).getTitle()
                                    .trim().length() > 0) {
                        result.append(DateField
                                .bytesToHex(((SelectionList) currentScreen)
                                        .getTitle().getBytes("UTF-8")));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Injected.handleCatchThrowable(e);
        }

        if (message != null) {
            result.append("\n").append("ec:").append(message);
        }

        return result.toString();
    }

    public static String[] splitText(String str, final String sep) {
        int i = 0;
        // The array grows by 10 slots whenever full, and the text after the last separator is
        // always added, so "a#b#" with "#" gives "a", "b" and "".
        String[] result = new String[10];

        while (true) {
            if (i == result.length) {
                String[] temp = result;

                result = new String[result.length + 10];
                System.arraycopy(temp, 0, result, 0, temp.length);
            }

            int idx = str.indexOf(sep);

            if (idx >= 0) {
                result[i++] = str.substring(0, idx);
                str = str.substring(idx + sep.length());
            } else {
                break;
            }
        }

        result[i++] = str;

        String[] temp = result;

        result = new String[i];
        // Copies into an array of exactly the pieces found.
        System.arraycopy(temp, 0, result, 0, i);

        return result;
    }

    public static String formatDate(String date) {
        String result = date;

        // Only all-digit strings of 8 or 6 characters are reshaped, as "12345678" to "1234/56/78"
        // or "123456" to "12/34/56"; anything else is returned as is.
        if ((date.length() == 8 || date.length() == 6)
                && DigitUtils.isDigits(date)) {
            int yearLength = 4;

            if (date.length() == 6) {
                yearLength = 2;
            }

            int index = 0;

            result = date.substring(index, index + yearLength) + "/";
            index += yearLength;

            result += date.substring(index, index + 2) + "/";
            index += 2;

            result += date.substring(index, index + 2);
        }
        return result;
    }

    public static String padLeft(final String str, final int size) {
        String result = str;
        String tmp = "";

        // Null gives size zeros; longer text keeps its last size characters, as "123456" to "3456"
        // for size 4; shorter text is zero-filled on the left, as "42" to "00042" for size 5.
        if (result == null) {
            result = "";

            for (int i = 0; i < size; i++) {
                result += '0';
            }
        } else if (result.length() != size) {
            if (result.length() > size) {
                return result.substring(result.length() - size, result
                        .length());
            } else {
                for (int i = 0; i < size - result.length(); i++) {
                    tmp += '0';
                }

                tmp += result;
                result = tmp;
            }
        }

        return result;
    }

    public static String formatTime(final String str) {
        String result = str;
        // All-digit text of 4 or more characters becomes "09:30" from "0930", or "09:30:15" from
        // "093015"; digits past the sixth are dropped.
        if (result.length() >= 4 && DigitUtils.isDigits(result)) {
            StringBuffer buffer = new StringBuffer();

            buffer.append(result.substring(0, 2)).append(":").append(
                    result.substring(2, 4));

            if (result.length() >= 6)
                buffer.append(":").append(result.substring(4, 6));

            result = buffer.toString();
        }

        return result;
    }

    public static String stripLeadingZeros(String str) {        
        // Starting at the last character means a string of only zeros keeps one "0": "0007" gives
        // "7", "0000" gives "0", and "" stays "".
        int index = Math.max(str.length() - 1, 0);
        for (int i = 0; i < str.length(); i++) {
            if (!String.valueOf(str.charAt(i)).equals("0")) {
                index = i;
                break;
            }
        }
        String result = "";

        for (int i = index; i < str.length(); i++) {
            result += String.valueOf(str.charAt(i));
        }

        return result;
    }

}
