/*
 * Stand-in for the bank's server, which cannot be had: its two transports. TCP on port 33333 (one
 * request per connection, the framing of midlet.SocketTask) and an SMS entry point that takes one
 * request SMS payload (text or binary) and returns the reply SMS payloads. Requests are decoded and
 * replies encoded with the app's own classes: CompactStringCodec, FilterRecord.scramble, the
 * ChequeStore cipher and DateField's byte helpers. Start on its own with
 *   java -cp <classes> bank.BankServer [port]
 * from the project directory (it reads stubs/bank/bank-data.txt, or -Dbank.data=<file>).
 */
package bank;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midlet.ChequeStore;
import midlet.CompactStringCodec;
import midlet.DateField;
import midlet.FilterRecord;

public final class BankServer {

    public static final int PORT = 33333;

    final Bank bank;
    private int messageId = 0;

    public BankServer(Bank bank) {
        this.bank = bank;
    }

    public static void main(String[] args) throws IOException {
        BankServer server = new BankServer(new Bank());
        ServerSocket socket = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : PORT, 50,
                InetAddress.getLoopbackAddress());
        System.out.println("bank stand-in listening on " + socket.getLocalSocketAddress());
        server.serve(socket);
    }

    /** Starts the TCP server on a daemon thread; closing the returned socket stops it. */
    public ServerSocket start(int port) throws IOException {
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> serve(socket), "bank-tcp");
        t.setDaemon(true);
        t.start();
        return socket;
    }

    void serve(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                // each connection on a thread of its own: a client may connect and send nothing
                Socket s = socket.accept();
                Thread t = new Thread(() -> answer(socket, s), "bank-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    void answer(ServerSocket socket, Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            // two length bytes, little-endian; the client sets the top bit of the second one
            int b0 = in.read(), b1 = in.read();
            if (b1 < 0) {
                return;
            }
            byte[] packet = new byte[b0 | ((b1 & 0x7F) << 8)];
            in.readFully(packet);
            byte[] reply = answerPacket(packet, true, null);
            if (reply != null) {
                OutputStream out = s.getOutputStream();
                out.write(new byte[] {(byte) reply.length, (byte) ((reply.length >> 8) & 0x7F)});
                out.write(reply);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            if (!socket.isClosed()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The SMS entry point: from = the sender's address, payload = the request SMS (a String for a
     * text SMS, a byte[] for a binary one). Returns the reply SMS payloads, of the same kind.
     */
    public synchronized List<Object> onSms(String from, Object payload) {
        List<Object> replies = new ArrayList<Object>();
        if (payload instanceof byte[]) {
            byte[] p = (byte[]) payload;
            byte[] reply = answerPacket(Arrays.copyOfRange(p, 1, p.length), false, from);
            if (reply != null) {
                // parts of at most 140 bytes: [count][part 1..n][message id] + data
                int count = (reply.length + 136) / 137;
                messageId = (messageId + 1) & 0x7F;
                for (int i = 0; i < count; i++) {
                    byte[] part = Arrays.copyOfRange(reply, i * 137, Math.min(reply.length, (i + 1) * 137));
                    byte[] sms = new byte[part.length + 3];
                    sms[0] = (byte) count;
                    sms[1] = (byte) (i + 1);
                    sms[2] = (byte) messageId;
                    System.arraycopy(part, 0, sms, 3, part.length);
                    replies.add(sms);
                }
            }
        } else {
            String reply = answerText((String) payload, from);
            if (reply != null) {
                replies.add(reply);
            }
        }
        return replies;
    }

    /** A socket packet [H][Codec(header)][body], or a binary SMS packet (header = seq + enc). */
    synchronized byte[] answerPacket(byte[] p, boolean socket, String from) {
        String header = new CompactStringCodec().decode(Arrays.copyOfRange(p, 1, 1 + p[0]));
        byte[] body = Arrays.copyOfRange(p, 1 + p[0], p.length);
        Bank.Request r = new Bank.Request();
        int n = header.length();
        r.seq = header.substring(n - 5, n - 1);
        r.enc = header.substring(n - 1);
        if (socket) {
            // mobile(12) client token(15) IMEI(15) IMSI(15) seq(4) enc(1)
            r.mobile = header.substring(0, 12);
            r.token = header.substring(12, 27);
        } else {
            r.mobile = from;
        }
        String key = null;
        if (r.enc.equals("1")) {
            for (String[] candidate : candidates(r)) {
                try {
                    byte[] d = new ChequeStore(DateField.hexToBytes(candidate[1])).decrypt(body);
                    if (DateField.bytesToShort(d) == d.length - 2
                            && parse(r, new CompactStringCodec().decode(Arrays.copyOfRange(d, 2, d.length)))) {
                        r.customer = bank.customers.get(candidate[0]);
                        key = candidate[1];
                        break;
                    }
                } catch (Exception wrongKey) {
                    // try the next key
                }
            }
            if (key == null) {
                return packet(r, new Bank.Reply("42", "00", "0", ""), null);
            }
        } else {
            r.customer = bank.findCustomer(r.mobile);
            if (!parse(r, new CompactStringCodec().decode(body))) {
                return packet(r, new Bank.Reply("E9", "00", "0", ""), null);
            }
        }
        Bank.Reply reply = bank.handle(r);
        return reply == null ? null : packet(r, reply, key);
    }

    /** The reply packet [H][Codec(seq + enc)][body]; the body is enciphered when a key is given. */
    byte[] packet(Bank.Request r, Bank.Reply y, String key) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] header = encode(r.seq + (key == null ? "0" : "1"));
            byte[] body = encode("1" + y.channel + y.tc + y.sub + y.extra);
            if (key != null) {
                byte[] plain = new byte[body.length + 2];
                System.arraycopy(DateField.shortToBytes((short) body.length), 0, plain, 0, 2);
                System.arraycopy(body, 0, plain, 2, body.length);
                body = new ChequeStore(DateField.hexToBytes(key)).encrypt(plain);
            }
            out.write(header.length);
            out.write(header);
            out.write(body);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A text SMS request: "0" + seq(4) + enc(1) + (enc ? scramble(checksum + plain, key) : plain). */
    synchronized String answerText(String text, String from) {
        Bank.Request r = new Bank.Request();
        r.mobile = from;
        r.seq = text.substring(1, 5);
        r.enc = text.substring(5, 6);
        String rest = text.substring(6);
        String key = null;
        if (r.enc.equals("1")) {
            for (String[] candidate : candidates(r)) {
                try {
                    String s = FilterRecord.unscramble(rest, candidate[1]);
                    if (s.substring(0, 4).equals(checksum(s.substring(4))) && parse(r, s.substring(4))) {
                        r.customer = bank.customers.get(candidate[0]);
                        key = candidate[1];
                        break;
                    }
                } catch (RuntimeException wrongKey) {
                    // try the next key
                }
            }
            if (key == null) {
                return r.seq + "0" + "142000";
            }
        } else {
            r.customer = bank.findCustomer(from);
            if (!parse(r, rest)) {
                return r.seq + "0" + "1E9000";
            }
        }
        Bank.Reply y = bank.handle(r);
        if (y == null) {
            return null;
        }
        String reply = "1" + y.channel + y.tc + y.sub + y.extra;
        return r.seq + (key == null ? "0" + reply : "1" + FilterRecord.scramble(checksum(reply) + reply, key));
    }

    /** (mobile, key) pairs to try: the sender's current key and activation code, else everyone's. */
    List<String[]> candidates(Bank.Request r) {
        List<String[]> list = new ArrayList<String[]>();
        Bank.Customer known = bank.findCustomer(r.mobile);
        for (Bank.Customer c : bank.customers.values()) {
            if (known == null || known == c) {
                if (c.key.length() > 0) {
                    list.add(new String[] {c.mobile, c.key});
                }
                list.add(new String[] {c.mobile, c.code});
            }
        }
        return list;
    }

    /** Reads "0" "00" TT S "3.0#timestamp#source#account#details[#extra...]" into r. */
    static boolean parse(Bank.Request r, String plain) {
        if (plain.length() < 9 || plain.charAt(0) != '0' || !plain.startsWith("3.0", 6)) {
            return false;
        }
        r.tc = plain.substring(3, 5);
        r.sub = plain.substring(5, 6);
        String[] f = plain.substring(6).split("#", -1);
        if (f.length < 5) {
            return false;
        }
        r.src = f[2];
        r.account = f[3];
        r.details = f[4];
        r.extra = Arrays.copyOfRange(f, 5, f.length);
        return true;
    }

    /** RequestMessage.checksum (private there): padLeft(sum of the UTF-8 bytes of the first and last 5 chars, 4). */
    static String checksum(String data) {
        byte[] b = (data.length() >= 5 ? data.substring(0, 5) + data.substring(data.length() - 5) : data)
                .getBytes(StandardCharsets.UTF_8);
        int sum = 0;
        for (byte x : b) {
            sum += x;
        }
        String s = "0000" + sum;
        return s.substring(s.length() - 4);
    }

    /**
     * CompactStringCodec, unless its output would not read back the same (on this JVM
     * Integer.parseInt takes a leading '+' as a number); then plain text items, which its decoder
     * also reads: 0x80|n + n UTF-8 bytes, 0xC0 for '#'.
     */
    static byte[] encode(String s) throws IOException {
        byte[] b = new CompactStringCodec().encode(s);
        if (new CompactStringCodec().decode(b).equals(s)) {
            return b;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String[] fields = s.split("#", -1);
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                out.write(0xC0);
            }
            byte[] t = fields[i].getBytes(StandardCharsets.UTF_8);
            for (int j = 0; j < t.length; j += 63) {
                int len = Math.min(63, t.length - j);
                out.write(0x80 | len);
                out.write(t, j, len);
            }
        }
        return out.toByteArray();
    }
}
