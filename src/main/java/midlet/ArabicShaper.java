package midlet;

import java.util.Hashtable;

/**
 * Turns Arabic and Persian letters into their contextual presentation forms (isolated, final,
 * initial, medial, and the lam-alef ligatures), so that a bitmap font can draw them joined. The
 * characters stay in logical order; the text layout handles the right-to-left direction.
 */
public final class ArabicShaper {
    /** Isolated forms of U+0621 to U+064A in order; 0 where a code point has none (U+063B to U+0640). */
    private static final String FORMS = "\uFE80\uFE81\uFE83\uFE85\uFE87\uFE89\uFE8D\uFE8F\uFE93\uFE95\uFE99\uFE9D\uFEA1\uFEA5\uFEA9\uFEAB\uFEAD\uFEAF\uFEB1\uFEB5\uFEB9\uFEBD\uFEC1\uFEC5\uFEC9\uFECD\0\0\0\0\0\0\uFED1\uFED5\uFED9\uFEDD\uFEE1\uFEE5\uFEE9\uFEED\uFEEF\uFEF1";
    /** Persian letters, each followed by its isolated form. */
    private static final String PERSIAN = "\u067E\uFB56\u0686\uFB7A\u0698\uFB8A\u06A9\uFB8E\u06AF\uFB92\u06CC\uFBFC";
    /** Letters that join only to the letter before them: they have isolated and final forms alone. */
    private static final String RIGHT_JOINING = "\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0649\u0698";
    /** Alefs that form a ligature after lam, in the order of their ligatures from U+FEF5. */
    private static final String ALEFS = "\u0622\u0623\u0625\u0627";
    private static final Hashtable cache = new Hashtable();

    public static String shape(String text) {
        return shape(text, false);
    }

    /** With cacheShaped, the result is kept and handed out again for the same text. */
    public static String shape(String text, boolean cacheShaped) {
        String shaped = cacheShaped ? (String) cache.get(text) : null;
        if (shaped != null) {
            return shaped;
        }
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int form = isolatedForm(c);
            if (form == 0 || c == '\u0621') {
                out.append(form == 0 ? c : (char) form);
                continue;
            }
            // Harakat between letters do not break the joining, so neighbours skip them.
            int p = i - 1;
            while (p >= 0 && isTransparent(text.charAt(p))) {
                p--;
            }
            int n = i + 1;
            while (n < text.length() && isTransparent(text.charAt(n))) {
                n++;
            }
            boolean joinsBefore = p >= 0 && joinsBoth(text.charAt(p));
            char next = n < text.length() ? text.charAt(n) : 0;
            int alef = c == '\u0644' && next != 0 ? ALEFS.indexOf(next) : -1;
            if (alef >= 0) {
                out.append((char) (0xFEF5 + 2 * alef + (joinsBefore ? 1 : 0)));
                i = n;
            } else {
                boolean joinsAfter = joinsBoth(c) && (next == '\u0640' || (isolatedForm(next) != 0 && next != '\u0621'));
                out.append((char) (form + (joinsBefore ? 1 : 0) + (joinsAfter ? 2 : 0)));
            }
        }
        shaped = out.toString();
        if (cacheShaped) {
            cache.put(text, shaped);
        }
        return shaped;
    }

    private static int isolatedForm(char c) {
        if (c >= '\u0621' && c <= '\u064A') {
            return FORMS.charAt(c - 0x621);
        }
        int at = PERSIAN.indexOf(c);
        return at >= 0 && at % 2 == 0 ? PERSIAN.charAt(at + 1) : 0;
    }

    private static boolean joinsBoth(char c) {
        return c == '\u0640' || (isolatedForm(c) != 0 && c != '\u0621' && RIGHT_JOINING.indexOf(c) < 0);
    }

    private static boolean isTransparent(char c) {
        return (c >= '\u064B' && c <= '\u0652') || c == '\u0670';
    }
}
