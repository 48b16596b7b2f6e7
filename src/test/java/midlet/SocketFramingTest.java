/*
 * Runs SocketTask against a local ServerSocket thread that stands in for the bank. bank() reads
 * the two-byte length and the body and keeps them in volatile fields for the test thread, then
 * writes a little-endian announced length followed by the reply. The listener files each callback
 * into seen. exchange() runs SocketTask synchronously on the test thread, then joins the server
 * thread before the assertions read what it recorded.
 */
package midlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

/**
 * One socket exchange: the request goes out behind a little-endian length whose top bit is set,
 * the reply comes back behind a plain length and reaches the listener.
 */
public class SocketFramingTest {

    /**
     * Slot 0 holds "channel:extra" from handleRequest, slot 1 the channel from handleReply, and
     * slot 2 "code:messageCode" from handleNotice. Slots that are never set stay null, and the
     * tests check this.
     */
    private final String[] seen = new String[3];
    /**
     * volatile because these are written on the server thread and read on the test thread after
     * the join.
     */
    private volatile byte[] lengthBytes;
    private volatile byte[] received;

    @Before
    public void settings() {
        MemoryRms.install();
        Config.setSettings(SettingsStore.loadDefaults());
        // The sequence starts at 41, so the first request is 0042, which matches the "00420"
        // headers of the replies.
        Config.getSetting(6).setName("41");
        Stopwatch.stop();
    }

    private final ResponseListener listener = new ResponseListener() {
        public void handleRequest(RequestMessage m) {
            seen[0] = m.getChannel() + ":" + m.getExtraData();
        }

        public void handleReply(RequestMessage m) {
            seen[1] = m.getChannel();
        }

        public void handleNotice(String code, String messageCode) {
            seen[2] = code + ":" + messageCode;
        }
    };

    /** Reads one framed request, answers with the given reply packet behind the announced length. */
    private Thread bank(final ServerSocket server, final byte[] reply, final int announced) {
        Thread t = new Thread() {
            public void run() {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    lengthBytes = new byte[2];
                    in.readFully(lengthBytes);
                    // Low byte first, with the top bit of the second byte masked off as the flag.
                    // For example, 0x40 then 0x81 gives 0x40 | (0x01 << 8) = 320.
                    int len = (lengthBytes[0] & 0xFF) | ((lengthBytes[1] & 0x7F) << 8);
                    byte[] body = new byte[len];
                    in.readFully(body);
                    received = body;
                    OutputStream out = s.getOutputStream();
                    // The reply length goes out low byte first with no flag bit. announced can be
                    // larger than reply.length to simulate a reply cut short.
                    out.write(new byte[] {(byte) announced, (byte) (announced >> 8)});
                    out.write(reply);
                    out.flush();
                } catch (Exception e) {
                    // An exception here ends only this thread; the test notices it through the
                    // fields and listener slots that were left unset.
                    throw new RuntimeException(e);
                }
            }
        };
        t.start();
        return t;
    }

    private static byte[] replyPacket(String header, String body) throws Exception {
        byte[] h = new CompactStringCodec().encode(header);
        byte[] b = new CompactStringCodec().encode(body);
        byte[] p = new byte[1 + h.length + b.length];
        p[0] = (byte) h.length;
        System.arraycopy(h, 0, p, 1, h.length);
        System.arraycopy(b, 0, p, 1 + h.length, b.length);
        return p;
    }

    private void exchange(RequestMessage request, byte[] reply) throws Exception {
        exchange(request, reply, reply.length);
    }

    private void exchange(RequestMessage request, byte[] reply, int announced) throws Exception {
        // Port 0 picks a free port, and try-with-resources closes the server after the exchange.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread bank = bank(server, reply, announced);
            // The sequence is passed with its leading zeros stripped, "0042" becoming "42". run()
            // is called directly, so it has finished before the join.
            new SocketTask("127.0.0.1", String.valueOf(server.getLocalPort()), request, listener, null,
                    ChequeBookInfo.stripLeadingZeros(request.getSequence()), false).run();
            // The join is bounded at five seconds so that a stuck server thread cannot hang the
            // test.
            bank.join(5000);
        }
    }

    @Test
    public void lengthIsLittleEndianWithTheFlagBitAndTheReplyIsDelivered() throws Exception {
        // a long extra field makes the request longer than 255 bytes, so both length bytes count
        StringBuffer extra = new StringBuffer();
        // 40 times 8 gives 320 characters, enough to push the request past 255 bytes.
        for (int i = 0; i < 40; i++) {
            extra.append("abcdefgh");
        }
        RequestMessage request = new RequestMessage("56", null, null, null, null, extra.toString());
        byte[] expected = request.toEncryptedBytes();
        exchange(request, replyPacket("00420", "1" + "00" + "56" + "0" + "done"));

        assertEquals(0x80, lengthBytes[1] & 0x80);
        assertEquals(expected.length & 0xFF, lengthBytes[0] & 0xFF);
        // A 320-byte body, for example, is sent as 0x40 then 0x81.
        assertEquals(expected.length >> 8, lengthBytes[1] & 0x7F);
        assertArrayEquals(expected, received);
        assertNull(seen[2]);
        // A reply on channel "00" goes to handleRequest and raises no notice.
        assertEquals("00:done", seen[0]);
    }

    @Test
    public void anErrorChannelGoesToHandleReply() throws Exception {
        RequestMessage request = new RequestMessage("56", null, null, null, null, "x");
        // Channel "F1" goes to handleReply instead of handleRequest.
        exchange(request, replyPacket("00420", "1" + "F1" + "56" + "0"));
        assertEquals("F1", seen[1]);
        assertNull(seen[0]);
    }

    @Test
    public void aReplyForAnotherSequenceBecomesNotice209() throws Exception {
        RequestMessage request = new RequestMessage("56", null, null, null, null, "x");
        // The header's sequence 0099 differs from the expected 42, so notice 209 arrives together
        // with code 56.
        exchange(request, replyPacket("00990", "1" + "00" + "56" + "0"));
        assertEquals("56:209", seen[2]);
        assertNull(seen[0]);
    }

    @Test
    public void aReplyCutShortBecomesNotice203() throws Exception {
        RequestMessage request = new RequestMessage("56", null, null, null, null, "x");
        byte[] reply = replyPacket("00420", "1" + "00" + "56" + "0" + "done");
        // The server announces ten bytes more than it sends and then closes the socket, so the
        // read comes up short and gives notice 203.
        exchange(request, reply, reply.length + 10);
        assertEquals("56:203", seen[2]);
        assertNull(seen[0]);
    }
}
