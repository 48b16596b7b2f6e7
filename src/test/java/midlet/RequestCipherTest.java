/*
 * Checks that a request body survives encryption and decryption. message() builds a RequestMessage
 * by reflection, toBytes() encrypts it, and the byte-array constructor decrypts and parses it with
 * whatever keys useKeys last put into Config. Because each test sets the keys itself, the keys in
 * force at encryption and at parsing can differ. ChequeStore is also driven directly to check the
 * padding failure and the output lengths.
 */
package midlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The binary request body: encrypted with the bank key (or, for "53", the activation code) and
 * decrypted back through RequestMessage, and a wrong key refused.
 */
public class RequestCipherTest {

    private static final String BANK_KEY = "3A5F0C9B7E21D468";
    private static final String ACTIVATION_CODE = "12345678901234567890";

    private static void useKeys(String activationCode, String key) {
        // Config holds one ReceiptRecord, id 1, carrying both the activation code and the key. It
        // can be called again between building and parsing to change the keys.
        Config.setSettings(new ReceiptRecord[] { new ReceiptRecord(1, activationCode, key) });
    }

    /** A reply-shaped message (status "1") built on RequestMessage's own fields. */
    private static RequestMessage message(String transCode, String extraData) throws Exception {
        RequestMessage m = new RequestMessage();
        // getDeclaredField throws NoSuchFieldException unless each name matches a field
        // RequestMessage declares. Status "1" is what makes the message reply-shaped.
        String[][] fields = { { "sequence", "0007" }, { "encrypted", "1" }, { "status", "1" }, { "channel", "00" },
                { "transactionCode", transCode }, { "subType", "0" }, { "version", "3.0" }, { "timestamp", "1400" },
                { "sourceCode", "01" }, { "account", "0102030405" }, { "details", "0" }, { "extraData", extraData } };
        for (String[] f : fields) {
            Field field = RequestMessage.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(m, f[1]);
        }
        return m;
    }

    @Test
    public void bodyEncryptedWithBankKeyDecryptsBack() throws Exception {
        useKeys(ACTIVATION_CODE, BANK_KEY);
        byte[] packet = message("14", "12345#Hello").toBytes();
        // 7 is the expected sequence and matches the "0007" set in message().
        RequestMessage back = new RequestMessage(packet, 7);
        assertEquals("14", back.getTransactionCode());
        // Once parsed, the extra data starts with version, timestamp, source, account and details
        // joined by '#', followed by the original extra field.
        assertEquals("3.0#1400#01#0102030405#0#12345#Hello", back.getExtraData());
    }

    @Test
    public void activationRequestEncryptedWithTypedCodeDecryptsBack() throws Exception {
        useKeys(ACTIVATION_CODE, "");
        byte[] packet = message("53", "98765").toBytes();
        RequestMessage back = new RequestMessage(packet, 7);
        assertEquals("53", back.getTransactionCode());
        assertEquals("3.0#1400#01#0102030405#0#98765", back.getExtraData());
    }

    @Test
    public void wrongKeyIsRefusedWithNotice42() throws Exception {
        useKeys(ACTIVATION_CODE, BANK_KEY);
        byte[] packet = message("14", "12345").toBytes();
        // Both keys are replaced after encryption, so parsing has to fail; the constructor reports
        // this as an exception whose message is "42".
        useKeys("55555555555555555555", "C0FFEE1234567890");
        try {
            new RequestMessage(packet, 7);
            fail("decrypted with the wrong key");
        } catch (Exception e) {
            assertEquals("42", e.getMessage());
        }
    }

    @Test
    public void wrongKeyFailsPadding() throws Exception {
        byte[] data = "some request body".getBytes("UTF-8");
        byte[] encrypted = new ChequeStore(DateField.hexToBytes(BANK_KEY)).encrypt(data);
        try {
            // With a different key the padding check on the last block fails, and it comes back as
            // a BusinessException.
            new ChequeStore(DateField.hexToBytes("C0FFEE1234567890")).decrypt(encrypted);
            fail("decrypted with the wrong key");
        } catch (BusinessException e) {
            assertEquals("pad block corrupted", e.getMessage());
        }
    }

    @Test
    public void everyLengthRoundTrips() throws Exception {
        ChequeStore cipher = new ChequeStore(DateField.hexToBytes(ACTIVATION_CODE));
        for (int n = 1; n <= 17; n++) {
            byte[] data = new byte[n];
            for (int i = 0; i < n; i++) {
                // Multiplying by 37 and casting to byte gives varied values that wrap past 127.
                data[i] = (byte) (i * 37);
            }
            byte[] encrypted = cipher.encrypt(data);
            // Padding always adds 1 to 8 bytes, so the length rounds up to the next multiple of 8:
            // n=7 gives (0+1)*8=8, n=8 gives 16, and n=17 gives 24.
            assertEquals((n / 8 + 1) * 8, encrypted.length);
            assertArrayEquals(data, cipher.decrypt(encrypted));
        }
    }
}
