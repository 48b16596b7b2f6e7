/*
 * Hooks the SMS connector into the emulator's connection factory under the "sms" scheme. When a
 * MIDlet is destroyed, it passes that on as a warning about connections left open.
 */
package com.pelbelix.android.messaging;

import java.util.Map;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;

public class Impl implements ImplementationInitialization {
    private ConnectorImpl connector;
  
    public Impl ()
    {
    }


    protected static void unregisterImplementation(ConnectorImpl connector) 
    {
        ImplFactory.unregistedGCF("sms", connector);
    }


    /**
     * registerImplementation must have run first; otherwise connector is null.
     */
    public void notifyMIDletDestroyed() {
        connector.warnOpenConnections();
    }

    public void notifyMIDletStart() {
    }

    public void registerImplementation(Map microeditionPlatforms) {
        connector = new ConnectorImpl();
        ImplFactory.registerGCF("sms", connector);
    }

}
