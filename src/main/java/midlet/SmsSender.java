/*
 * Sends one request as an SMS to host:port through the wireless messaging API. If a listener is
 * set and the message went out, it hands off to SmsReceiver to wait for the reply. Setting 12
 * named "yes" selects a binary message; otherwise a text message is used. Each failure becomes a
 * notice code passed to listener.handleNotice, and the connection opened here is closed in
 * finally.
 */
package midlet;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.Injected;

public final class SmsSender extends Connection2 {

    public SmsSender(final String address, final String port, final RequestMessage request, final ResponseListener listener, final ResultListener resultListener, final String extraInfo) {
        super(address, port, request, listener, resultListener, extraInfo);
    }

    @Override
    public final void run() {
        MessageConnection clientConnection = null;
        try {
            // The connection is opened on the local port only; the destination address is set on
            // each message.
            clientConnection = (MessageConnection) Connector.open("sms://:" + this.port);
            String smsNumber = "sms://" + this.host + ":" + this.port;
            boolean sentSms = true;
            if (Config.getSetting(12).getName().equals("yes")) {
                BinaryMessage smsMessage = (BinaryMessage)(clientConnection.newMessage(MessageConnection.BINARY_MESSAGE));
                smsMessage.setAddress(smsNumber);
                byte[] messageBytes = this.context.toBytes();
                // The binary payload is the request bytes behind one leading zero byte, so 140
                // request bytes become 141 and are refused, while 139 become 140 and are sent.
                byte[] messageBytes2 = new byte[messageBytes.length + 1];
                messageBytes2[0] = 0;
                System.arraycopy(messageBytes, 0, messageBytes2, 1, messageBytes.length);
                smsMessage.setPayloadData(messageBytes2);
                // a single SMS carries at most 140 bytes of binary payload
                if (messageBytes2.length <= 140) {
                    clientConnection.send(smsMessage);
                } else {
                    sentSms = false;
                }
            } else {
                TextMessage smsMessage = (TextMessage)(clientConnection.newMessage(MessageConnection.TEXT_MESSAGE));
                smsMessage.setAddress(smsNumber);
                // Text messages also start with "0" before the request string.
                smsMessage.setPayloadText("0" + this.context.toMessageString());
                clientConnection.send(smsMessage);
            }
            // Only a sent message starts the reply listener; a refused binary message skips it.
            if (this.listener != null && sentSms) {
                SmsReceiver.startRequest(this.tcode, this.context, this.listener, this.errorHandler);
            }
            if (!sentSms) {
                // An oversized binary message is reported through the exception path as
                // notice "217".
                throw new AppException2();
            }
        } catch (AppException2 ex) {
            Injected.handleCatchThrowable(ex);
            if (this.listener != null) this.listener.handleNotice(context.getTransactionCode(), "217");
        } catch (SecurityException ex) {
            Injected.handleCatchThrowable(ex);
            if (this.listener != null) this.listener.handleNotice(context.getTransactionCode(), "206");
        } catch (MissingKeyException ex) {
            Injected.handleCatchThrowable(ex);
            if (this.listener != null) this.listener.handleNotice(context.getTransactionCode(), "212");
        } catch (MidletRuntimeException ex) {
            // Midlet runtime failures record a description in Dialogs.lastPath before notice
            // "213"; the Throwable branch below does the same with "201".
            ex = (MidletRuntimeException) Injected.handleCatchThrowable(ex);
            if (this.listener != null) {
                Dialogs.lastPath = ChequeBookInfo.describeError(ex, this, "213");
                this.listener.handleNotice(context.getTransactionCode(), "213");
            }
        } catch (IOException ex) {
            Injected.handleCatchThrowable(ex);
            if (this.listener != null) this.listener.handleNotice(context.getTransactionCode(), "201");
        } catch (OutOfMemoryError ex) {
            Injected.handleCatchThrowable(ex);
            // On out-of-memory, a collection is requested before the listener is notified.
            System.gc();
            if (this.listener != null) this.listener.handleNotice(context.getTransactionCode(), "outOfMemory");
        } catch (Throwable ex) {
            ex = (Throwable) Injected.handleCatchThrowable(ex);
            if (this.listener != null) {
                Dialogs.lastPath = ChequeBookInfo.describeError(ex, this, "201");
                this.listener.handleNotice(context.getTransactionCode(), "201");
            }
        } finally {
            if (clientConnection != null) {
                try {
                    clientConnection.close();
                } catch (Exception ex) {
                    Injected.handleCatchThrowable(ex);
                }
            }
        }
    }

}
