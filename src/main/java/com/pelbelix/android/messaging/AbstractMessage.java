/*
 * Base for the text and binary messages, holding a type string fixed at construction and an
 * address that stays settable.
 */
package com.pelbelix.android.messaging;

import java.util.Date;

import javax.wireless.messaging.Message;

public abstract class AbstractMessage
    implements Message {
	private String address;
	private String type;

    public AbstractMessage(String type, String address) {
        this.type = type;
        setAddress(address);
    }

    public final String getType() {
    	return type;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Always null, since no timestamp is stored.
     */
    public Date getTimestamp() {
        return null;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
