/*
 * Text message typed "text" with a String payload; SmsConnection.send sends it as a text SMS, and
 * receive fills it from an incoming message body.
 */
package com.pelbelix.android.messaging;

import javax.wireless.messaging.TextMessage;

public final class TextMessageImpl extends AbstractMessage
    implements TextMessage {

    private String payloadText;

    public TextMessageImpl() {
        super("text", null);
    }

    public TextMessageImpl(String address) {
        super("text", address);
    }
    
    public final String getPayloadText() {
    	
        return payloadText;
    }

    public final void setPayloadText(String payloadText) {
        this.payloadText = payloadText;
    }
    
}
