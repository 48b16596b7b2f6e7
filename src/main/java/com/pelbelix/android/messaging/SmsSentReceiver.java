/*
 * Turns the result code of the "SMS_SENT" broadcast into text in the buffer shared with
 * SmsConnection.send. It then wakes the waiting sender while holding the same interned-literal
 * lock.
 */
package com.pelbelix.android.messaging;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

final class SmsSentReceiver extends BroadcastReceiver {
	private StringBuffer resultBuffer;
	
	SmsSentReceiver(StringBuffer resultBuffer) {
		this.resultBuffer = resultBuffer;
	}
	
    @Override 
    public final void onReceive(Context arg0, Intent arg1) { 
        synchronized ("SMS_SENT") {
            // RESULT_OK becomes "ok", the only value send accepts. A code not listed here appends
            // nothing, so send finds an empty buffer and throws an IOException with an empty
            // message.
            switch (getResultCode()) { 
                case Activity.RESULT_OK: 
                	resultBuffer.append("ok");
                    break; 
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE: 
                	resultBuffer.append("Generic failure");
                    break; 
                case SmsManager.RESULT_ERROR_RADIO_OFF:  
                	resultBuffer.append("Radio off");
                    break; 
                case SmsManager.RESULT_ERROR_NULL_PDU:
                	resultBuffer.append("Null PDU");  
                    break; 
                case SmsManager.RESULT_ERROR_NO_SERVICE: 
                	resultBuffer.append("No service");
                    break;
                }
           "SMS_SENT".notify();
        }
    } 
}
