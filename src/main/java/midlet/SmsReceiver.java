package midlet;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.Injected;

/**
 * Receives SMS responses on the application port and passes them
 * to the listener of the current request.
 */
public final class SmsReceiver implements Runnable, MessageListener {

    /** Single instance of this class */
    private static SmsReceiver instance;

    /** MessageConnection reference */
    private static MessageConnection connection;

    /** The current request associated with this MIDlet's receiver */
    private static RequestMessage currentRequest = null;

    /** Response listener */
    private static ResponseListener listener = null;

    /** The port to be used for the next SMS transfer */
    private static String port = null;

    /** The result callback */
    private static ResultListener callback = null;

    /** Session timeout timer */
    private static Timer timer = null;

    /** Message counter */
    private static int messageCounter = 0;

    /** Buffers for multi-part messages */
    private static Hashtable multipartBuffers = new Hashtable();

    /** Service centres array */
    private static GatewayEntry[] serviceCentres;

    /** Private constructor */
    private SmsReceiver() {
        try {
            if (connection == null) {
                connection = (MessageConnection)Connector.open("sms://:54321");
                connection.setMessageListener(this);
            }
        } catch (IOException ioe) {
            Injected.handleCatchThrowable(ioe);
        }
    }

    /**
     * Starts the SMS receiver.
     */
    public static void start2() {
        // load the service centres
        serviceCentres = SmsCenterStore.loadCentres();
        // start the receiver
        if (instance == null || connection == null) {
            instance = new SmsReceiver();
        }
    }

    /**
     * Initiates a new request.
     * This method sets up a new timer to control the session timeout and
     * stores the port number, the request message, the response listener, and
     * the callback to be used for the handling of the request result.
     *
     * @param port the port number
     */
    public static void startRequest(String port, RequestMessage request,
                                    ResponseListener listener,
                                    ResultListener callback) {
        // reset the receiver for this request
        SmsReceiver.port = port;
        SmsReceiver.currentRequest = request;
        SmsReceiver.listener = listener;
        SmsReceiver.callback = callback;
        messageCounter = 0;
        // start the session timer
        timer = new Timer();
        if (SmsReceiver.callback == null) {
            timer.schedule(new LogoutTask(), 320000L);
        } else {
            boolean isCriticalTransaction = true;
            // check for critical transactions
            if (SmsReceiver.currentRequest.getTransactionCode().equals("48") ||
                SmsReceiver.currentRequest.getTransactionCode().equals("06") ||
                SmsReceiver.currentRequest.getTransactionCode().equals("90") ||
                SmsReceiver.currentRequest.getTransactionCode().equals("07") ||
                SmsReceiver.currentRequest.getTransactionCode().equals("11")) {
                isCriticalTransaction = false;
            }
            // schedule the session timeout task
            timer.schedule(new SessionTimeoutTask(isCriticalTransaction), 1000L, 1000L);
        }
    }

    /**
     * Removes the request on completion and recycles the receiver.
     */
    public static void stop() {
        if (instance != null) {
            reset();
            instance = null;
            // close the connection
            try {
                if (connection != null) {
                    connection.close();
                }
                connection = null;
            } catch (IOException ioe) {
                Injected.handleCatchThrowable(ioe);
            }
        }
    }

    /**
     * Recycles the receiver.
     */
    public static void reset() {
        // cancel the timer task
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
        }
        currentRequest = null;
        listener = null;
        port = null;
        callback = null;
        timer = null;
        messageCounter = 0;
        multipartBuffers.clear();
    }

    /**
     * Returns the current request associated with this ResponseReceiver.
     *
     * @return the current request
     */
    static RequestMessage getRequest() {
        return currentRequest;
    }

    /**
     * Returns the listener interested in handling the received message.
     *
     * @return the listener
     */
    static ResponseListener getListener() {
        return listener;
    }

    /**
     * Increments the message counter and returns the previous value.
     *
     * @return the counter value before increment
     */
    static int nextCounter() {
        return messageCounter++;
    }

    static int getCounter() {
        return messageCounter;
    }

    /**
     * Returns the callback used for handling the request result.
     *
     * @return the callback used for handling the request result.
     */
    static ResultListener getCallback() {
        return callback;
    }

    // implementation of the MessageListener interface
    @Override
    public final void notifyIncomingMessage(MessageConnection conn) {
        // start a new thread to read the message.
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public final synchronized void run() {
        try {
            Message message = connection.receive();
            byte[] buf = null;
            boolean unknown = true;
            for (int i=0; i<serviceCentres.length; i++) {
                String temp = serviceCentres[i].getNumber().substring(3);
                if (message.getAddress().indexOf(temp) >= 0) {
                    // check if this is a valid response
                    unknown = false;
                    break;
                }
            }
            // messages from the gateway numbers are accepted as well
            if (message.getAddress().indexOf("+15550122") >= 0) {
                unknown = false;
            }
            RequestMessage request = null;
            if (!unknown && listener != null) {
                // check is string or binary
                if (message instanceof TextMessage) {
                    String content = ((TextMessage)message).getPayloadText();
                    // construct a new RequestMessage instance from content.
                    request = new RequestMessage(content, Integer.parseInt(port));
                } else {
                    buf = ((BinaryMessage)message).getPayloadData();
                    // implement multi-part message
                    if (buf != null && buf.length >= 3) {
                        int partCount = buf[0];
                        int partId = buf[1];
                        Byte msgId = new Byte(buf[2]);
                        if (partCount < 1 || partId < 1 || partId > partCount) {
                            return;
                        }
                        byte[] part = new byte[buf.length - 3];
                        System.arraycopy(buf, 3, part, 0, part.length);
                        buf = part;
                        if (partCount != 1 || partId != 1) {
                            // get the multi-part store entry
                            byte[][] parts = (byte[][])multipartBuffers.get(msgId);
                            // initialize the parts byte array if necessary
                            if (parts == null || parts.length != partCount) {
                                parts = new byte[partCount][];
                                multipartBuffers.put(msgId, parts);
                            }
                            // store the part
                            parts[partId - 1] = part;
                            // check for message completeness
                            buf = new byte[0];
                            for (int i=0; i<parts.length; i++) {
                                if (parts[i] == null) {
                                    // message is not complete yet
                                    buf = null;
                                    break;
                                }
                                byte[] t = new byte[buf.length + parts[i].length];
                                System.arraycopy(buf, 0, t, 0, buf.length);
                                System.arraycopy(parts[i], 0, t, buf.length, parts[i].length);
                                buf = t;
                            }
                        }
                    }
                    if (buf == null) {
                        return;
                    }
                    // construct the RequestMessage
                    request = new RequestMessage(buf, Integer.parseInt(port));
                }
                if (request.getChannel().equals("00") ||
                    request.getChannel().equals("33") ||
                    request.getChannel().equals("32")) {
                    listener.handleRequest(request);
                } else {
                    listener.handleReply(request);
                }
                reset();
            }
        } catch (AppException e ) {
            AppException handled = (AppException) Injected.handleCatchThrowable(e);
            if (!handled.getMessage().equals("209")) {
                listener.handleNotice(currentRequest.getTransactionCode(), handled.getMessage());
                reset();
            }
        } catch (IOException ioe) {
            Injected.handleCatchThrowable(ioe);
            // handle errors
            if (listener != null && currentRequest != null) {
                listener.handleNotice(currentRequest.getTransactionCode(), "202");
            }
            reset();
        } catch (OutOfMemoryError oom) {
            Injected.handleCatchThrowable(oom);
            // garbage collect
            System.gc();
            // handle errors
            if (listener != null && currentRequest != null) {
                listener.handleNotice(currentRequest.getTransactionCode(), "outOfMemory");
            }
        } catch (Throwable t) {
            Dialogs.lastPath = ChequeBookInfo.describeError((Throwable) Injected.handleCatchThrowable(t), this, "204");
            // handle other errors
            if (listener != null && currentRequest != null) {
                listener.handleNotice(currentRequest.getTransactionCode(), "204");
            }
            reset();
        }
    }

}
