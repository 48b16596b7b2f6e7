/*
 * Performs one request over a raw socket from run(). It starts a timer, opens the connection and
 * sends the framed request. Only when a response listener exists does it read a length-prefixed
 * reply and route it by channel. Each failure type maps to a notice code for the listener. The
 * finally block releases the shared static socket, streams and timer and resets the counter, so
 * the next run starts from empty state.
 */
package midlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import org.microemu.Injected;

/**
 * Network task that opens a socket to the configured host and port,
 * writes the encrypted request behind a two-byte length header and, when
 * a listener is set, reads the reply and dispatches it. Failures are
 * reported to the listener as error codes.
 *
 * The socket, its streams, the timer and the counter are shared statics;
 * {@link #closeAll()} releases them.
 */
public final class SocketTask extends Connection2 {
    /**
     * Static, so the static closeAll can reach the connection opened by run.
     */
    private static SocketConnection socket = null;
    private static InputStream input = null;
    private static OutputStream output = null;
    private static Timer timer = null;
    /**
     * Reset to 0 at the start of run and in closeAll; advanced through nextCounter.
     */
    private static int counter = 0;
    /**
     * When true and the transport setting is sms, an IOException is reported as 203.only instead
     * of 203.
     */
    private boolean smsOnly = false;

    public SocketTask(String host, String port, RequestMessage context,
            ResponseListener listener, ResultListener errorHandler,
            String tcode, boolean smsOnly2) {
        super(host, port, context, listener, errorHandler, tcode);
        smsOnly = smsOnly2;
    }

    /**
     * Each resource is closed in its own try, so a failure on one does not stop the others. The
     * timer is cancelled first so no tick runs while the streams close. All fields are then nulled
     * and the counter zeroed whatever happened.
     */
    public static void closeAll() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception e2) {
            Injected.handleCatchThrowable(e2);
        }
        try {
            if (input != null) {
                input.close();
            }
        } catch (Exception e3) {
            Injected.handleCatchThrowable(e3);
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e4) {
            Injected.handleCatchThrowable(e4);
        }
        socket = null;
        output = null;
        input = null;
        timer = null;
        counter = 0;
    }

    static int nextCounter() {
        // Post-increment returns the current value and then adds one, so the first call after a
        // reset returns 0.
        return counter++;
    }

    static int getCounter() {
        return counter;
    }

    @Override
    public final void run() {
        try {
            counter = 0;
            timer = new Timer();
            if (errorHandler == null) {
                // no result listener: a single timeout after one minute
                timer.schedule(new TimeoutTask2(this), 60000);
            } else {
                // result listener present: tick every second
                timer.schedule(new SessionTimerTask(this), 1000, 1000);
            }
            socket = (SocketConnection) Connector.open(new StringBuffer().append("socket://").append(
                    host).append(":").append(port).toString());
            // SocketConnection option 0 is DELAY and option 2 is KEEPALIVE; setting both to 0
            // turns off send delay and keep-alive.
            socket.setSocketOption((byte) 0, 0);
            socket.setSocketOption((byte) 2, 0);
            output = socket.openOutputStream();
            // The frame is two length bytes followed by the encrypted body. The body length is
            // cast to short, and the high bit of the second header byte is set before writing.
            byte[] temp = context.toEncryptedBytes();
            byte[] temp2 = DateField.shortToBytes((short) temp.length);
            temp2[1] = (byte) (temp2[1] | 128);
            output.write(temp2);
            output.write(temp);
            output.flush();
            // Without a listener the request is one-way and nothing is read back.
            if (listener != null) {
                input = socket.openInputStream();
                // Both header bytes are read before checking for -1, so an early end of stream
                // becomes an IOException rather than part of a length.
                int[] n = new int[2];
                for (int i = 0; i < 2; i++) {
                    n[i] = input.read();
                }
                byte[] temp3 = new byte[2];
                for (int i2 = 0; i2 < 2; i2++) {
                    if (n[i2] == -1) {
                        throw new IOException("received bytes as length are -1");
                    }
                    temp3[i2] = (byte) n[i2];
                }
                // Exactly length bytes are then read one at a time. A premature end throws an
                // IOException, which is reported as 203.
                short length = DateField.bytesToShort(temp3);
                byte[] payload = new byte[length];
                for (int i5 = 0; i5 < length; i5++) {
                    int b = input.read();
                    if (b == -1) {
                        throw new IOException("stream ended before payload was complete");
                    }
                    payload[i5] = (byte) b;
                }
                RequestMessage recvMessage = new RequestMessage(payload, Integer.parseInt(
                        tcode));
                // Channels 00, 33 and 32 go to handleRequest; any other channel goes to
                // handleReply.
                if (recvMessage.getChannel().equals("00") || recvMessage.getChannel().equals("33") || recvMessage.getChannel().equals("32")) {
                    listener.handleRequest(recvMessage);
                } else {
                    listener.handleReply(recvMessage);
                }
            }
        } catch (AppException pe) {
            // Every catch notifies only when a listener is set; without one, the failure is logged
            // and dropped. Here the notice carries the exception's own message as its code.
            AppException handled = (AppException) Injected.handleCatchThrowable(pe);
            if (listener != null) {
                listener.handleNotice(context.getTransactionCode(), handled.getMessage());
            }
        } catch (IOException e) {
            Injected.handleCatchThrowable(e);
            // Setting 3 holds the transport name. For example, sms with smsOnly true gives
            // 203.only; any other combination gives plain 203.
            ReceiptRecord cfg = Config.getSetting(3);
            boolean isSMS = cfg.getName().equals("sms");
            if (listener != null) {
                listener.handleNotice(context.getTransactionCode(), new StringBuffer().append("203").append(isSMS && smsOnly ? ".only" : "").toString());
            }
        } catch (SecurityException e3) {
            Injected.handleCatchThrowable(e3);
            if (listener != null) {
                listener.handleNotice(context.getTransactionCode(), "214");
            }
        } catch (MissingKeyException e4) {
            Injected.handleCatchThrowable(e4);
            if (listener != null) {
                listener.handleNotice(context.getTransactionCode(), "212");
            }
        } catch (MidletRuntimeException e6) {
            MidletRuntimeException e7 = (MidletRuntimeException) Injected.handleCatchThrowable(e6);
            if (listener != null) {
                // Before the notice, the result of describeError for code 213 is stored in
                // Dialogs.lastPath.
                Dialogs.lastPath = ChequeBookInfo.describeError(e7, this, "213");
                listener.handleNotice(context.getTransactionCode(),
                        "213");
            }
        } catch (OutOfMemoryError e8) {
            Injected.handleCatchThrowable(e8);
            // Asks for garbage collection before the listener is told outOfMemory.
            System.gc();
            if (listener != null) {
                listener.handleNotice(context.getTransactionCode(), "outOfMemory");
            }
        } catch (Throwable th) {
            // Any other failure is likewise described into Dialogs.lastPath and reported as 204.
            Throwable e9 = (Throwable) Injected.handleCatchThrowable(th);
            if (listener != null) {
                Dialogs.lastPath = ChequeBookInfo.describeError(e9, this, "204");
                listener.handleNotice(context.getTransactionCode(),
                        "204");
            }
        } finally {
            // closeAll runs on every path, including after errors.
            closeAll();
        }
    }
}
