/*
 * Calls IbanUtils.isValidCardNumber directly on fixed strings, one case per test, with no setup
 * and no state shared between tests.
 */
package midlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * IbanUtils.isValidCardNumber: a Luhn check digit, except 19-digit own-bank (589210) numbers.
 */
public class CardNumberCheckTest {

    @Test
    public void luhnCheckDigitAccepted() {
        assertTrue(IbanUtils.isValidCardNumber("6037991234567893"));
    }

    @Test
    public void wrongCheckDigitRefused() {
        // Differs from the accepted number only in its last digit, so the refusal rests on the
        // check digit alone.
        assertFalse(IbanUtils.isValidCardNumber("6037991234567892"));
    }

    @Test
    public void ownBankNineteenDigitsAcceptedWithoutCheckDigit() {
        assertTrue(IbanUtils.isValidCardNumber("5892101234567890123"));
    }

    @Test
    public void otherNineteenDigitsNeedCheckDigit() {
        // Same length as the own-bank case but with another prefix, so here the check digit is
        // required again.
        assertFalse(IbanUtils.isValidCardNumber("6037991234567890123"));
        assertTrue(IbanUtils.isValidCardNumber("6037991234567890126"));
    }

    @Test
    public void nonDigitsOrShortRefused() {
        assertFalse(IbanUtils.isValidCardNumber("60379912345678A3"));
        assertFalse(IbanUtils.isValidCardNumber("589210123456"));
    }
}
