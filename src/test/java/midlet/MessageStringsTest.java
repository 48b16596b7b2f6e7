package midlet;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The lookup and {n} rules the screens rest on. */
public class MessageStringsTest {
    @BeforeClass
    public static void load() {
        MessageStrings.loadStrings();
    }

    @Test
    public void missingKeyComesBackAsTheKey() {
        assertEquals("no.such.key", MessageStrings.getMessage("no.such.key"));
        assertEquals("Pay Purchase", MessageStrings.get("menu.buy"));
        // getError relies on the echo to fall back to the unknown-error text.
        assertEquals("Unknown error: 99x", MessageStrings.getError("99x"));
    }

    @Test
    public void singleArgumentIsLookedUp() {
        assertEquals("Old password is required.", MessageStrings.formatMessage("error.isRequired", "param.oldPass"));
        // Finished text is not a key, so it goes in as it is.
        assertEquals("Operation Pay Purchase completed successfully.",
                MessageStrings.getMessage("message.success", MessageStrings.getMessage("menu.buy")));
    }

    @Test
    public void severalArgumentsFillTheirOwnMarkers() {
        assertEquals(" (Page 2 from 5)", MessageStrings.getString("body.paging", "2", "5"));
        assertEquals("Minimum Length for PIN is 4 characters.",
                MessageStrings.getMessage("error.minLength", new String[]{"PIN", "4"}));
        // A marker with no argument stays in the text.
        assertEquals(" (Page 7 from {1})", MessageStrings.getFormatted("body.paging", new String[]{"7"}));
    }
}
