package midlet;

public final class DigitUtils {
    /** True when every character of s is '0' to '9'. */
    public static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
