/*
 * Binary message typed "binary", with a byte-array payload kept by reference; SmsConnection.send
 * checks that type to choose a data SMS over a text SMS.
 */
package com.pelbelix.android.messaging;

import javax.wireless.messaging.BinaryMessage;

public final class BinaryMessageImpl extends AbstractMessage
    implements BinaryMessage {
    private byte[] payloadData;

    public BinaryMessageImpl() {
        super("binary", null);
    }

    public BinaryMessageImpl(String address) {
        super("binary", address);
    }
        
    public final byte[] getPayloadData() {
        return payloadData;
    }

    public final void setPayloadData(byte[] payloadData) {
        this.payloadData = payloadData;
    }
    
}
