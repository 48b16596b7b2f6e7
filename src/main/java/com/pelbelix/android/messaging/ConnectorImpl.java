package com.pelbelix.android.messaging;

import android.content.IntentFilter;
import android.provider.Telephony;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.microedition.io.Connection;

import org.pelbelix.android.MicroEmulator;
import org.microemu.log.Logger;
import org.microemu.microedition.ImplementationUnloadable;
import org.microemu.microedition.io.ConnectorAdapter;

public class ConnectorImpl extends ConnectorAdapter 
implements ImplementationUnloadable {
    public static final String PROTOCOL = "sms://";

    private static MicroEmulator emulator;
    private List openConnections = new Vector();

    ConnectorImpl ()
    {
    }
    
    /**
     * Stores the emulator for later connections, then registers Impl by class name with the
     * emulator, and the receiver of incoming text and data SMS with the activity.
     */
    public static void setInstance(MicroEmulator emulator) {
        ConnectorImpl.emulator = emulator;      
        emulator.common.registerImplementation("com.pelbelix.android.messaging.Impl", null, false);
        SmsReceivedReceiver receiver = new SmsReceivedReceiver();
        emulator.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        // The sms data scheme is needed because data SMS broadcasts carry a data URI, and an
        // IntentFilter with no scheme matches only intents that have no data.
        IntentFilter dataFilter = new IntentFilter(Telephony.Sms.Intents.DATA_SMS_RECEIVED_ACTION);
        dataFilter.addDataScheme("sms");
        emulator.registerReceiver(receiver, dataFilter);
    }
    
    final void warnOpenConnections ()
    {
        if (openConnections.size() > 0) {
            Logger.warn("Still has " + openConnections.size() + " open file connections");
        }
    }
    
    final void removeConnection (SmsConnection connection) 
    {
        openConnections.remove(connection);
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        if (!name.startsWith(PROTOCOL)) {
            throw new IOException("Invalid Protocol " + name);
        }
        String address = name.substring(PROTOCOL.length());
        SmsConnection smsConnection = new SmsConnection(this, emulator);
        openConnections.add(smsConnection);
        return smsConnection;
    }

    public void unregisterImplementation() {
        Impl.unregisterImplementation(this);
    }
}
