package midlet;

import java.lang.reflect.Proxy;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

/** Gives RecordStore a fresh, empty in-memory RMS, as MicroEmulator does for a running MIDlet. */
final class MemoryRms {
    static void install() {
        final MemoryRecordStoreManager manager = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MemoryRms.class.getClassLoader(),
                new Class<?>[] {MicroEmulator.class},
                (proxy, method, args) -> method.getName().equals("getRecordStoreManager") ? manager : null));
    }

    /** Setting index as stored in RMS, read back from the store rather than from Config. */
    static ReceiptRecord stored(int index) {
        ReceiptRecord[] all = SettingsStore.loadAll();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getIndex() == index) {
                return all[i];
            }
        }
        return null;
    }
}
