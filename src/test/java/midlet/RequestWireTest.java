/*
 * Checks how RequestMessage lays out a request for each transport and how it parses replies.
 * settings() starts each test with fresh in-memory storage, default settings, the sequence counter
 * at 41 in setting 6, KEY in setting 1, no last message and a stopped stopwatch. packet() and
 * split() build and take apart binary frames: one header-length byte, then the header and body
 * each encoded by CompactStringCodec. checksum() gives the four-digit prefix that goes ahead of a
 * scrambled text body, and assertRefused expects an AppException whose message is the notice code.
 */
package midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/**
 * A request's wire forms (socket, binary SMS, text SMS) and replies parsed back. Code "56" is one
 * of the codes sent in clear; "52" is encrypted.
 */
public class RequestWireTest {

    /**
     * Used by FilterRecord.scramble and unscramble, and also stored as setting 1's value.
     */
    private static final String KEY = "5A3C91";
    // status 0, channel 00, code 56, subtype 0, then version, time (0 before login), source, account, details, extra
    private static final String PLAIN_56 = "000560" + "3.0#0#07#123456#0#ab#99";

    @Before
    public void settings() {
        MemoryRms.install();
        Config.setSettings(SettingsStore.loadDefaults());
        // Setting 6's name holds the last sequence used, so the first request takes 42, written as
        // "0042".
        Config.getSetting(6).setName("41");
        Config.getSetting(1).setValue(KEY);
        // Cleared so that the socket header takes no token left over from an earlier test.
        Config.lastMessage = null;
        Stopwatch.stop();
    }

    private static RequestMessage request56() {
        return new RequestMessage("56", "7", "123456", null, null, "ab#99");
    }

    private static byte[] packet(String header, String body) throws Exception {
        byte[] h = new CompactStringCodec().encode(header);
        byte[] b = new CompactStringCodec().encode(body);
        byte[] p = new byte[1 + h.length + b.length];
        p[0] = (byte) h.length;
        System.arraycopy(h, 0, p, 1, h.length);
        System.arraycopy(b, 0, p, 1 + h.length, b.length);
        return p;
    }

    private static String[] split(byte[] packet) {
        // packet[0] is a signed byte, so a header that encodes to more than 127 bytes would give a
        // negative array size here.
        byte[] h = new byte[packet[0]];
        byte[] b = new byte[packet.length - 1 - h.length];
        System.arraycopy(packet, 1, h, 0, h.length);
        System.arraycopy(packet, 1 + h.length, b, 0, b.length);
        return new String[] {new CompactStringCodec().decode(h), new CompactStringCodec().decode(b)};
    }

    /** Sum of the UTF-8 bytes of the first and last five characters, four digits. */
    private static String checksum(String s) throws Exception {
        // When the string is exactly five characters long, both substrings cover all of it, so it
        // is summed twice. The bytes are signed, so any byte above 127 subtracts.
        String part = s.length() >= 5 ? s.substring(0, 5) + s.substring(s.length() - 5) : s;
        int sum = 0;
        byte[] bytes = part.getBytes("UTF-8");
        for (int i = 0; i < bytes.length; i++) {
            sum += bytes[i];
        }
        return ChequeBookInfo.padLeft("" + sum, 4);
    }

    private static void assertRefused(String code, Runnable parse) {
        try {
            parse.run();
            fail("reply accepted, expected notice " + code);
        } catch (AppException e) {
            assertEquals(code, e.getMessage());
        }
    }

    @Test
    public void eachRequestTakesTheNextSequenceAndSavesIt() {
        // 41 plus one gives "0042"; the next request gives "0043".
        assertEquals("0042", request56().getSequence());
        assertEquals("0043", request56().getSequence());
        // Each request writes its sequence back to the store, so record 6 now holds "43".
        assertEquals("43", MemoryRms.stored(6).getName());
        Config.getSetting(6).setName("9999");
        // After 9999 the counter wraps to 0001, which keeps the sequence at four digits.
        assertEquals("0001", request56().getSequence());
    }

    @Test
    public void textSmsInClear() {
        // Text form in clear: the sequence, flag "0", then the body unencrypted.
        assertEquals("0042" + "0" + PLAIN_56, request56().toMessageString());
    }

    @Test
    public void textSmsEncryptedCarriesChecksumAndScrambles() throws Exception {
        String text = new RequestMessage("52", "1", "2", "3", null, "x").toMessageString();
        // Code 52 is encrypted, so the flag after the sequence is "1".
        assertEquals("00421", text.substring(0, 5));
        String plain = "000520" + "3.0#0#01#2#3#x";
        // The rest of the text unscrambles with KEY into the checksum followed by the plain body.
        // The source argument "1" shows up padded to "01".
        assertEquals(checksum(plain) + plain, FilterRecord.unscramble(text.substring(5), KEY));
    }

    @Test
    public void binarySmsHasOnlySequenceAndFlagInItsHeader() throws Exception {
        String[] parts = split(request56().toBytes());
        // The header carries only the sequence and the flag; the body of code 56 goes in clear.
        assertEquals("00420", parts[0]);
        assertEquals(PLAIN_56, parts[1]);
    }

    @Test
    public void binarySmsKeepsASignBeforeDigits() throws Exception {
        String[] parts = split(new RequestMessage("56", "7", "123456", null, null, "+989121234567#-0012").toBytes());
        // Leading "+" and "-" signs come through the CompactStringCodec round trip unchanged.
        assertEquals("000560" + "3.0#0#07#123456#0#+989121234567#-0012", parts[1]);
    }

    @Test
    public void socketHeaderCarriesMobileSessionTokenAndPhoneIds() throws Exception {
        Config.getSetting(10).setName("9123456789");
        // the token handed out at session start (first token of its reply)
        Config.lastMessage = "T0K3N";
        RequestMessage request = request56();
        String[] parts = split(request.toEncryptedBytes());
        String zeros15 = "000000000000000";
        // Header order: "00" plus the number from setting 10, the token left-padded with zeros to
        // 15 characters, two 15-zero fields, then the sequence and the flag.
        assertEquals("009123456789" + "0000000000T0K3N" + zeros15 + zeros15 + "0042" + "0", parts[0]);
        assertEquals(PLAIN_56, parts[1]);
    }

    @Test
    public void binaryReplyIsParsed() throws Exception {
        // Body layout: status "1", channel "33", code "56", subtype "2", then extra. The expected
        // sequence 42 matches the header "0042".
        RequestMessage reply = new RequestMessage(packet("00420", "1" + "33" + "56" + "2" + "120#OK"), 42);
        assertEquals("33", reply.getChannel());
        assertEquals("56", reply.getTransactionCode());
        assertEquals("120#OK", reply.getExtraData());
    }

    @Test
    public void binaryReplyForAnotherSequenceOrWithBadStatusIsRefused() throws Exception {
        final byte[] good = packet("00420", "1" + "00" + "56" + "0" + "x");
        // 209 because the expected sequence 41 differs from the header's 42. 208 for status "0".
        // 207 for a two-byte packet whose length byte 9 runs past its end.
        assertRefused("209", () -> new RequestMessage(good, 41));
        final byte[] failed = packet("00420", "0" + "00" + "56" + "0" + "x");
        assertRefused("208", () -> new RequestMessage(failed, 42));
        assertRefused("207", () -> new RequestMessage(new byte[] {9, 1}, 42));
    }

    @Test
    public void textRepliesInClearAndScrambledAreParsed() throws Exception {
        // Text reply order: sequence, flag, status, channel, code, subtype, extra.
        RequestMessage clear = new RequestMessage("0042" + "0" + "1" + "00" + "52" + "0" + "a#b", 42);
        assertEquals("00", clear.getChannel());
        assertEquals("a#b", clear.getExtraData());

        String rest = "1" + "E8" + "52" + "0" + "later";
        // With flag "1", the checksum plus the rest is scrambled with KEY.
        RequestMessage scrambled = new RequestMessage("0042" + "1" + FilterRecord.scramble(checksum(rest) + rest, KEY), 42);
        assertEquals("E8", scrambled.getChannel());
        assertEquals("later", scrambled.getExtraData());
    }

    @Test
    public void textReplyForAnotherSequenceOrWithBadStatusIsRefused() {
        // The same three notices in text form: sequence 43 against 42 gives 209, status "2" gives
        // 208, and a bare sequence gives 207.
        assertRefused("209", () -> new RequestMessage("0043" + "0" + "1" + "00" + "52" + "0", 42));
        assertRefused("208", () -> new RequestMessage("0042" + "0" + "2" + "00" + "52" + "0", 42));
        assertRefused("207", () -> new RequestMessage("0042", 42));
    }
}
