/*
 * Sends and receives SMS for a MIDlet. Incoming messages go into a static queue through
 * deliverIncoming, which also notifies the one shared listener, and receive takes them off that
 * queue one at a time. Outgoing messages go to the platform SmsManager, and send blocks until
 * SmsSentReceiver reports the outcome; any result other than "ok" becomes an IOException.
 */
package com.pelbelix.android.messaging;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.io.IOException;
import java.util.LinkedList;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public final class SmsConnection implements MessageConnection {
    
    /**
     * Holds the last connection constructed; deliverIncoming passes this one to the listener,
     * whichever connection registered the listener.
     */
    private static SmsConnection instance;
    
    private static MessageListener listener = null;
    
    private static LinkedList incomingQueue = new LinkedList();
    
    private ConnectorImpl connector;

    private  Activity activity;
   
    private Throwable creationTrace = null;
    
    SmsConnection(ConnectorImpl connector, Activity activity) {
        instance = this;
        this.activity = activity;
        this.connector = connector;
    }
    
    public static void deliverIncoming(SmsMessage smsMessage) {
        synchronized (incomingQueue) {
            incomingQueue.add(smsMessage);
        }
        if (listener != null) {
            listener.notifyIncomingMessage(instance);
        }
    }
   
    public final void close() {
        if (connector != null) {
            connector.removeConnection(this);
        }

        creationTrace = new Throwable();
        creationTrace.fillInStackTrace();
    }
    
    public final Message newMessage(String type) {
        // Only the exact string "binary" yields a binary message. Any other type, "text" included,
        // gives a text message, and a null type throws NullPointerException.
        if (type.equals("binary")) {
        	return new BinaryMessageImpl();
        } else {
            return new TextMessageImpl();
        }        
    }
    
	public final Message newMessage(String type, String address) {
		if (type.equals("binary")) {
        	return new BinaryMessageImpl(address);
        } else {
            return new TextMessageImpl(address);
        }        
	}

    public final int numberOfSegments(Message msg) {
        return 0;
    }
    
    public final Message receive() {
        SmsMessage sm;
        synchronized (incomingQueue) {
            sm = (SmsMessage) incomingQueue.poll();
        }

        Message m;
        
        // Returns null at once when the queue is empty instead of waiting. A message with no text
        // body is treated as binary and carries its raw user data.
        if (sm == null) {
        	m = null;
        } else {
            if (sm.getMessageBody() == null) {
                m = new BinaryMessageImpl();
                ((BinaryMessageImpl) m).setPayloadData(sm.getUserData());
            } else {
                m = new TextMessageImpl();
                ((TextMessageImpl) m).setPayloadText(sm.getMessageBody().toString());
            }
            m.setAddress(sm.getOriginatingAddress());
        }
        return m;
    }

    public final void send(Message msg) throws IOException {

        StringBuffer resultBuffer = new StringBuffer();
        
        PendingIntent pi = PendingIntent.getBroadcast(activity, 0, new Intent("SMS_SENT"), 0);
        // The receiver is registered before sending, so the sent-status broadcast cannot arrive
        // before anything is listening for it.
        SmsSentReceiver sr = new SmsSentReceiver(resultBuffer);
        activity.registerReceiver(sr, new IntentFilter("SMS_SENT"));
        try {
        
        String address  = msg.getAddress();
        int port = 80;
        if (((AbstractMessage) msg).getType().equals("binary")) {
            // For binary messages, a trailing ":port" is split off the address; for example,
            // "dest:5000" sends to "dest" on port 5000. Without a colon the port stays 80, and
            // ports above 32767 wrap negative in the short cast.
            int portBeginPosition = address.lastIndexOf(':');
            if (portBeginPosition != -1) {
            	port = Integer.parseInt(address.substring(portBeginPosition + 1));
            	address = address.substring(0, portBeginPosition);            	
            }
        	SmsManager.getDefault().sendDataMessage(address, null, (short) port, 
        			((BinaryMessageImpl) msg).getPayloadData(), pi, null); 
        } else {
        	SmsManager.getDefault().sendTextMessage(address, null, ((TextMessageImpl) msg).getPayloadText(), pi, null);
        }
        // Both classes lock the same interned "SMS_SENT" literal, so the buffer check and the wait
        // cannot interleave with the receiver's append and notify. If the result has already
        // arrived, the wait is skipped; an interrupt ends the wait with the buffer still empty.
        synchronized ("SMS_SENT") {
        	if (resultBuffer.length() == 0) {
        		try {
        			"SMS_SENT".wait();
        		} catch (InterruptedException e) {
        			
        		}
        	}
        }
        } finally {
            activity.unregisterReceiver(sr);
        }

        if (! resultBuffer.toString().equals("ok")) {
            throw new IOException(resultBuffer.toString());
        }
    }
    
    public final void setMessageListener(MessageListener listener) {
        SmsConnection.listener = listener;
    }    
    
}
