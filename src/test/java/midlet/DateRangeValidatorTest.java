/*
 * Calls DateRangeValidator.validate on pairs of stubbed DateField objects and counts the entries
 * in the returned collection, where zero means the range is accepted.
 */
package midlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * DateRangeValidator: both dates given and valid, from not after to.
 */
public class DateRangeValidatorTest {

    /** A date field with a fixed value, so no form items are needed. */
    private static DateField date(final String value, final boolean valid) {
        return new DateField() {
            @Override
            public String getDate() {
                return value;
            }

            @Override
            public boolean isValid() {
                return valid;
            }
        };
    }

    @Test
    public void orderedRangeAccepted() {
        assertEquals(0, DateRangeValidator.validate(date("14030101", true), date("14031229", true)).size());
    }

    @Test
    public void sameDayAccepted() {
        // Equal dates count as ordered: from may equal to.
        assertEquals(0, DateRangeValidator.validate(date("14030101", true), date("14030101", true)).size());
    }

    @Test
    public void reversedRangeRefused() {
        assertEquals(1, DateRangeValidator.validate(date("14030201", true), date("14030101", true)).size());
    }

    @Test
    public void missingDateRefused() {
        // A missing start date gives a single error, and the valid end date adds none.
        assertEquals(1, DateRangeValidator.validate(date(null, false), date("14030101", true)).size());
    }

    @Test
    public void invalidDatesRefused() {
        // Both ends invalid give two errors, so the validator reports each date on its own rather
        // than stopping at the first.
        assertEquals(2, DateRangeValidator.validate(date("14031301", false), date("14030132", false)).size());
    }
}
