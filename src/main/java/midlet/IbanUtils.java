/*
 * Static helpers for bank numbers: building and checking 26-character IBANs with mod-97 check
 * digits, converting digit strings to and from base 32, the Luhn card check, mod-11 check digits
 * and small string tools. buildIbanFromSource splits a 19-character source by network id into
 * parts, then either passes them to buildIbanFromParts or computes the check digits itself by the
 * same steps, and both finish through formatIban. isValidIban recomputes those check digits to
 * verify a given IBAN. Instances only hold a code and value pair.
 */
package midlet;

public class IbanUtils {
    /**
     * Set only by the two-argument constructor; the no-argument one leaves both null.
     */
    private String
            code,
            value;

    public IbanUtils() {
    }

    public IbanUtils(
            String _code,
            String _value) {

        code = _code;
        value = _value;
    }


    /**
     * Convert a base 32 number to a decimal number.
     *
     * @param base ignored, the number is always read as base 32
     * @param code the number to convert
     * @return the converted number
     */
    public static long decodeBase32(int base, String code) {
        // Characters are read right to left while the place value bs grows by 32 each step through
        // the shift by 5, e.g. "1A" gives 10 * 1 + 1 * 32 = 42.
        long result = 0;
        long bs = 1;

        for (int i = code.length(); i > 0; --i) {
            result += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".indexOf(code.substring(i - 1, i)) * bs;
            bs <<= 5;
        }

        return result;
    }

    /**
     * Convert a decimal number to a base 32 number.
     *
     * @param base  ignored, the value is always written in base 32
     * @param value the value to be converted
     * @return the converted value
     */
    public static String encodeBase32(int base, long value) {
        String result = "";

        /* A number of zero is just a zero, no more, no less. */
        if (value == 0) result = "0";

        // Remainders are prepended, so digits come out most significant first: 42 gives remainder
        // 10, written "A", then 1, producing "1A".
        while (value != 0) {
            int i = (int) (value % 32);
            result = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".substring(i, i + 1) + result;
            value = value / 32;
        }

        return result;
    }

    /**
     * Fills result as prefix, number, branch and bank code (indexes 0 to 3) from a 19-character
     * source laid out by srcNetId. An IBAN is returned only when srcNetId is "13" or the bank code
     * is "015", and then only for the texts "00", "06", "02" or "13"; any other path ends in an
     * exception.
     */
    public static String buildIbanFromSource(int dstBnk, String srcNetId, String srcNum)
            throws Exception {
        String[] result = (new String[4]);
        // The length is checked before any trim, so padding spaces count toward the 19.
        if (srcNum.length() != 19)
            throw new Exception("'srcNum' field length must be '19'");

        // srcNetId must be a two-digit text such as "06": the switch reads it as a number, but the
        // checks after the switch compare its text.
        switch (Integer.parseInt(srcNetId)) {
            // Characters 4 and 5 become the prefix and the rest, without leading zeros, the
            // number; bank code and branch are fixed.
            case 0:
                result[2] = "1426";
                result[3] = "015";
                srcNum = srcNum.trim();
                result[0] = srcNum.substring(4, 6);
                result[1] = ChequeBookInfo.stripLeadingZeros(srcNum.substring(6));
                break;
            case 1:
                result[0] = "99";
                result[1] = ChequeBookInfo.stripLeadingZeros(srcNum);
                result[2] = "9999";
                result[3] = result[1].substring(0, 6);
                if (result[3].equals("589210")) result[2] = "1426";
                break;
            // The first four characters are the branch, which later goes into the layout "1" +
            // branch + number.
            case 2:
                result[0] = srcNum.substring(4, 6);
                result[1] = ChequeBookInfo.stripLeadingZeros(srcNum.substring(6));
                result[2] = srcNum.substring(0, 4);
                result[3] = "015";
                break;
            case 3:
                result[1] = srcNum.substring(9).trim();
                result[2] = srcNum.substring(3, 9);
                result[3] = srcNum.substring(0, 3);
                if (result[3].equals("015"))
                    result[0] = "00";
                else
                    result[0] = "99";
                break;
            case 6:
                result[2] = "1426";
                result[3] = "015";
                srcNum = srcNum.trim();
                result[0] = srcNum.substring(1, 3);
                result[1] = ChequeBookInfo.stripLeadingZeros(srcNum.substring(3));
                break;
            case 12:
                result[2] = "000000";
                result[1] = srcNum.substring(3).trim();
                result[3] = srcNum.substring(0, 3);
                if (result[3].equals("015"))
                    result[0] = "00";
                else
                    result[0] = "99";
                break;
            // The source holds a packed IBAN: after leading zeros are removed, the two letters
            // stay and packString expands the rest to 24 digits, giving the 26 characters
            // isValidIban expects.
            case 13:
                srcNum = ChequeBookInfo.stripLeadingZeros(srcNum);
                String iban = new StringBuffer().append(srcNum.substring(0, 2).toUpperCase()).append(packString(srcNum.substring(2))).toString();
                result[3] = iban.substring(4, 7);

                if (!isValidIban(iban)) throw new Exception();

                // For bank code "015" the eighth character picks the layout: "0" means the rest is
                // the number under branch "1426", "1" means eight branch digits and then the
                // number. Other bank codes keep the whole IBAN as the number and are returned
                // unchanged below.
                if (result[3].equals("015")) {
                    if (!iban.substring(0, 2).equalsIgnoreCase("IR")) throw new Exception();

                    if (!isValidIban(iban)) throw new Exception();

                    if (!iban.substring(4, 7).equals("015")) throw new Exception();

                    if (!iban.substring(7, 8).equals("1") && !iban.substring(7, 8).equals("0"))
                        throw new Exception();
                    result = (new String[4]);
                    result[3] = iban.substring(4, 7);

                    if (iban.substring(7, 8).equals("0")) {
                        result[0] = "00";
                        result[2] = "1426";
                        result[1] = ChequeBookInfo.stripLeadingZeros(iban.substring(8));
                    } else if (iban.substring(7, 8).equals("1")) {
                        result[0] = "00";
                        result[1] = ChequeBookInfo.stripLeadingZeros(iban.substring(16));
                        result[2] = ChequeBookInfo.stripLeadingZeros(iban.substring(8, 16));
                    } else {
                        throw new Exception();
                    }
                } else {
                    result[0] = "99";
                    result[1] = iban;
                    result[2] = "9999";
                }

                break;
        }

        if (srcNetId.equals("13") || result[3].equals("015")) {
            if (srcNetId.equals("00") || srcNetId.equals("06")) {
                // Layout "0" + number padded to 18, and for "02" "1" + branch padded to 8 + number
                // padded to 10; both give 19 characters.
                result[1] = new StringBuffer().append("0").append(ChequeBookInfo.padLeft(result[1], 18)).toString();
            } else if (srcNetId.equals("02")) {
                result[1] = new StringBuffer().append("1").append(ChequeBookInfo.padLeft(result[2], 8)).append(ChequeBookInfo.padLeft(result[1], 10)).toString();
            } else if (srcNetId.equals("13")) {
                if (result[3].equals("015")) {
                    return buildIbanFromParts(1, result[3], result[2], result[1]);
                } else {
                    return formatIban(result[1], 1);
                }
            } else throw new Exception();

            // Check digits begin as "00", as the mod-97 method requires; with the 19-character
            // number the text has 26 characters.
            String iban = new StringBuffer().append("IR00015").append(result[1]).toString();
            String rearranged = replaceAll(new StringBuffer().append(iban.substring(4)).append(iban.substring(0, 4)).toString(), "IR", "1827");

            // mod 97 is computed in chunks so each step fits in a long
            String partA = rearranged.substring(0, 10);
            String partB = rearranged.substring(10, 20);
            String partC = rearranged.substring(20, rearranged.length());

            // Prefixing each remainder to the next chunk keeps the whole value mod 97, while the
            // largest operands stay at 12 and 10 digits.
            long a = Tokenizer.parseLongOrZero(partA) % 97;
            long b = Tokenizer.parseLongOrZero(new StringBuffer().append(String.valueOf(a)).append(partB).toString()) % 97;
            long c = Tokenizer.parseLongOrZero(new StringBuffer().append(String.valueOf(b)).append(partC).toString()) % 97;
            // The check digits range from 1 to 98; a one-digit value such as 98 - 95 = 3 is
            // widened to two characters and any space becomes "0", giving "03".
            String chk = new StringBuffer().append("").append(98 - c).toString();
            chk = ChequeBookInfo.padLeft(chk, 2);

            String result1 = replaceAll(chk, " ", "0");

            return formatIban(new StringBuffer().append("IR").append(result1).append(iban.substring(4)).toString(), 1);
        }

        throw new Exception();
    }

    /**
     * Accepts bank code "015" only. Branch "1426" uses "0" + value padded to 18, any other branch
     * "1" + branch padded to 8 + value padded to 10, then check digits follow the steps of
     * buildIbanFromSource. dstBnk is the formatIban choice: 1 returns the plain 26 characters, 2
     * groups them by four.
     */
    public static String buildIbanFromParts(int dstBnk, String code, String branchCode, String value)
            throws Exception {
        String s;
        if (!code.equals("015"))
            throw new Exception();


        if (branchCode.equals("1426")) {
            s = new StringBuffer().append("0").append(ChequeBookInfo.padLeft(value, 18)).toString();
        } else {
            s = new StringBuffer().append("1").append(ChequeBookInfo.padLeft(branchCode, 8)).append(ChequeBookInfo.padLeft(value, 10)).toString();
        }

        String iban = new StringBuffer().append("IR00").append(code).append(s).toString();
        String rearranged = replaceAll(new StringBuffer().append(iban.substring(4)).append(iban.substring(0, 4)).toString(), "IR", "1827");

        // mod 97 is computed in chunks so each step fits in a long
        String partA = rearranged.substring(0, 10);
        String partB = rearranged.substring(10, 20);
        String partC = rearranged.substring(20, rearranged.length());

        long a = Tokenizer.parseLongOrZero(partA) % 97;
        long b = Tokenizer.parseLongOrZero(new StringBuffer().append(String.valueOf(a)).append(partB).toString()) % 97;
        long c = Tokenizer.parseLongOrZero(new StringBuffer().append(String.valueOf(b)).append(partC).toString()) % 97;
        String chk = new StringBuffer().append("").append(98 - c).toString();
        chk = ChequeBookInfo.padLeft(chk, 2);

        String result1 = replaceAll(chk, " ", "0");

        return formatIban(new StringBuffer().append("IR").append(result1).append(iban.substring(4)).toString(), dstBnk);
    }

    /**
     * Walks the digits from the right and puts a comma before every fourth one, then reverses:
     * "1234567" gives "1,234,567", and "" stays "".
     */
    public static String addThousandSeparators(String val) {
        StringBuffer result = new StringBuffer();
        int cnt = 0;
        int len = val.length();

        // process character from right to left
        for (int i = len - 1; i >= 0; i--) {
            // insert a comma if 3 digits have been processed
            if (cnt == 3) {
                result.append(',');
                cnt = 0;
            }
            result.append(val.charAt(i));
            cnt++;
        }

        // return string with characters in reversed order
        return (result.reverse()).toString();
    }

    /**
     * Format a string containing a IBAN number.
     *
     * @param code The number to format.
     * @param op   1 leaves it unchanged, 2 groups it in blocks of four,
     *             3 replaces the two leading letters by their numeric values
     * @return The formatted number.
     * @throws Exception if op is not supported
     */
    private static String formatIban(String code, int op)
            throws Exception {
        switch (op) {
            case 1:
                break;
            // Each insert shifts the text after it, so positions 4, 9, 14 and so on put a space
            // after every fourth original character.
            case 2:
                StringBuffer s = new StringBuffer(code);
                s.insert(4, " ");
                s.insert(9, " ");
                s.insert(14, " ");
                s.insert(19, " ");
                s.insert(24, " ");
                s.insert(29, " ");
                code = s.toString();
                break;
            case 3:
                char c1 = code.charAt(0);
                char c2 = code.charAt(1);
                String r1 = String.valueOf(c1 - 55);
                String r2 = String.valueOf(c2 - 55);
                code = new StringBuffer().append(r1).append(r2).append(code.substring(2)).toString();
                break;
            default:
                throw new Exception();
        }


        return code;
    }

    /**
     * Pads with spaces on the left up to len, keeps only the rightmost len characters when val is
     * longer, e.g. ("12345", 3) gives "345", and turns null into len spaces.
     */
    public static String padLeft(String val, int len, char fc) {
        if (val == null) {
            val = "";
            for (int i = 0; i < len; i++)
                val = new StringBuffer().append(val).append(String.valueOf(' ')).toString();
        } else if (val.length() != len) {
            if (val.length() > len)
                val = val.substring(val.length() - len, val.length());
            else {
                String newVal = "";
                for (int i = 0; i < len - val.length(); i++)
                    newVal = new StringBuffer().append(newVal).append(String.valueOf(' ')).toString();
                newVal = new StringBuffer().append(newVal).append(val).toString();
                val = newVal;
            }
        }
        return val;
    }

    /**
     * Replaces non-overlapping matches left to right, resuming after each one: "aa" in "aaa"
     * replaced by "b" gives "ba".
     */
    public static String replaceAll(String str, String searchFor, String replaceTo) {
        StringBuffer result = new StringBuffer();
        int startIndex = str.indexOf(searchFor);
        int lastIndex = 0;
        int searchForLen = searchFor.length();
        while (startIndex != -1) {
            String part = str.substring(lastIndex, startIndex);
            result.append(part).append(replaceTo);
            lastIndex = startIndex + searchForLen;
            startIndex = str.indexOf(searchFor, lastIndex);
        }
        result.append(str.substring(lastIndex, str.length()));
        return result.toString();
    }

    /**
     * Bits count from 0, so num becomes 1 << bn, e.g. 16384 for bn 14, and the bit is set when
     * data & num is above zero.
     */
    public static boolean isBitSet(int bn, int data) {
        int num = 1;
        boolean res;
        for (int i = 0; i < bn; i++)
            num <<= 1;
        res = (data & num) <= 0 ? false : true;
        return res;
    }

    /**
     * Three strings must pass the mod-11 check, each ending in its own check digit: data, num
     * without its last character, and data followed by num.
     */
    public static boolean isValidWithCheckDigit(String data, String num) {
        boolean res = isValidMod11(data);
        res &= isValidMod11(num.substring(0, num.length() - 1));
        res &= isValidMod11(data + num);
        return res;
    }

    /**
     * True only when, after trimming and removing leading zeros, there are two letters A to Z and
     * 24 digits whose characters 2 and 3 equal the recomputed check digits.
     */
    public static boolean isValidIban(String iban) {
        iban = ChequeBookInfo.stripLeadingZeros(iban.trim());

        if (iban.length() != 26 || !DigitUtils.isDigits(iban.substring(2))) return false;

        iban = iban.toUpperCase();

        int i1 = (int) iban.charAt(0), i2 = (int) iban.charAt(1);
        if (i1 < 65 || i1 > 90 || i2 < 65 || i2 > 90)
            return false;

        String r1 = String.valueOf(i1 - 55);
        String r2 = String.valueOf(i2 - 55);
        // The 22 digits after the check digits, the letters as numbers and "00" make 28 digits,
        // split into two halves of 14; the first remainder plus the second half is at most 16
        // digits.
        String ibn = iban.substring(4).concat(r1).concat(r2).concat("00");

        String partA = ibn.substring(0, 14);
        String partB = ibn.substring(14, ibn.length());
        long a = Tokenizer.parseLongOrZero(partA) % 97;
        long b = Tokenizer.parseLongOrZero(String.valueOf(a).concat(partB)) % 97;

        String cs = new StringBuffer().append("").append(98 - b).toString();
        cs = ChequeBookInfo.padLeft(cs, 2);

        boolean res = iban.substring(2, 4).equals(cs);
        return res;
    }

    /**
     * The last digit is the check value. The others are weighted from the right by 2 to 7, then
     * the cycle repeats, because the shift doubles the eighth digit and resets mul to 3. A
     * remainder below 2 expects 0, otherwise 11 minus it: "12" gives 2 * 2 + 1 * 3 = 7, so "124"
     * is valid.
     */
    private static boolean isValidMod11(String str) {

        int ccv = Integer.parseInt(str.substring(str.length() - 1));
        boolean result = false;
        str = str.substring(0, str.length() - 1);
        int mul = 2;
        int sum = 0;
        while (str.length() > 0) {
            String c = str.substring(str.length() - 1);
            str = str.substring(0, str.length() - 1);
            if (mul < 8) {
                sum += Integer.parseInt(c) * (mul++);
            } else {
                sum += Integer.parseInt(c) << 1;
                mul = 3;
            }
        }
        sum = sum % 11;
        sum = sum < 2 ? 0 : 11 - sum;
        result = sum == ccv ? true : false;

        return result;
    }

    /**
     * Expands base-32 text to 24 decimal digits: the last 8 characters and everything before them
     * are decoded apart and each padded to 12, or text of at most 8 characters is decoded whole
     * and padded to 24.
     */
    public static String packString(String code) {
        String result;
        int l = code.length();
        if (l > 8) {
            String a = code.substring(0, l - 8);
            a = ChequeBookInfo.padLeft(new StringBuffer().append("").append(decodeBase32(32, a)).toString(), 12);
            String b = code.substring(l - 8, l);
            result = new StringBuffer().append(a).append(ChequeBookInfo.padLeft(new StringBuffer().append("").append(decodeBase32(32, b)).toString(), 12)).toString();
        } else {
            result = ChequeBookInfo.padLeft(new StringBuffer().append("").append(decodeBase32(32, code)).toString(), 24);
        }
        return result;
    }

    /**
     * Splits the other way: the last 12 digits and the digits before them each become 8 base-32
     * characters, enough since 32^8 = 2^40 exceeds 10^12; shorter numbers are padded to 16.
     */
    public static String compressNumber(String num) {
        String result;
        int l = num.length();
        if (l > 12) {
            String a = num.substring(0, l - 12);
            a = ChequeBookInfo.padLeft(encodeBase32(32, Tokenizer.parseLongOrZero(a)), 8);

            long b = Tokenizer.parseLongOrZero(num.substring(l - 12, l));
            result = new StringBuffer().append(a).append(ChequeBookInfo.padLeft(encodeBase32(32, b), 8)).toString();
        } else {
            result = ChequeBookInfo.padLeft(encodeBase32(32, Tokenizer.parseLongOrZero(num)), 16);
        }
        return result;
    }

    /**
     * Needs 16 to 19 digits; a 19-digit number starting with "589210" passes without a check
     * digit, all others must pass the Luhn check below.
     */
    public static boolean isValidCardNumber(String number) {
        if (number == null || number.equals("") || !DigitUtils.isDigits(number)) return false;

        int n = number.length();
        if (n < 16 || n > 19) return false;

        if (number.substring(0, 6).equals("589210") && n == 19) {
            return true;
        }

        String c = number.substring(n - 1);
        int sum = 0, d = 0;

        for (int i = 0; i < n - 1; i++) {
            d = Integer.parseInt(number.substring(i, i + 1));

            // Every second digit leftward from the check digit is doubled. d % 10 + 1 is the digit
            // sum of the doubled value: 7 becomes 14, then 5.
            if ((n - i) % 2 == 0) { // even fields
                d = d << 1;
                if (d > 9) d = d % 10 + 1;
            }

            sum += d;
        }

        // The expected check digit lifts the sum to a multiple of 10: a sum of 23 expects 7, a sum
        // of 30 expects 0.
        if (sum % 10 != 0) sum = 10 - (sum % 10);
        else sum = 0;
        d = Integer.parseInt(c);

        return d == sum;
    }

    public final String getCode() {
        return code;
    }

    public final String getValue() {
        return value;

    }
}
