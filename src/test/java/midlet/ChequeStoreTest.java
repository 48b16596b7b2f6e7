/*
 * Saves ChequeInfo records through ChequeStore and reads them back by owner, over an in-memory
 * record store installed before each test. The @Before method hands MIDletBridge a proxy
 * MicroEmulator whose getRecordStoreManager returns a new MemoryRecordStoreManager, so each test
 * starts with empty stores. The cheque helper fills every field, and one flag decides the
 * alarm-related ones.
 */
package midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Cheques saved to RMS (MicroEmulator's in-memory record store) read back by owner.
 */
public class ChequeStoreTest {

    @Before
    public void memoryRecordStore() {
        final RecordStoreManager manager = new MemoryRecordStoreManager();
        // Every method of the proxy other than getRecordStoreManager returns null, so the stores
        // are the only part of the emulator these tests give the code.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MicroEmulator.class },
                (proxy, method, args) -> method.getName().equals("getRecordStoreManager") ? manager : null));
    }

    private static ChequeInfo cheque(String owner, String serial, boolean alarm) {
        ChequeInfo c = new ChequeInfo();
        c.currency = "0";
        c.owner = owner;
        c.serial = serial;
        c.date = "14030115";
        c.amount = "250000";
        c.description = "rent";
        c.alarmEnabled = alarm;
        // With the alarm off, alarmDate stays null and emailReport false, so the one flag gives
        // both shapes of record that are read back below.
        c.alarmDate = alarm ? "14030110" : null;
        c.emailReport = alarm;
        return c;
    }

    @Test
    public void savedChequesReadBackByOwner() {
        ChequeInfo first = cheque("0102030405", "123456", true);
        ChequeStore.saveCheque(first);
        ChequeStore.saveCheque(cheque("0102030405", "654321", false));
        ChequeStore.saveCheque(cheque("9999999999", "111111", false));

        ChequeInfo[] loaded = ChequeStore.loadCheques("0102030405");
        // The third cheque has another owner, so only two of the three saved come back for this
        // one.
        assertEquals(2, loaded.length);
        // MIDP leaves the enumeration order open.
        ChequeInfo withAlarm = loaded[0].number == first.number ? loaded[0] : loaded[1];
        ChequeInfo other = loaded[0].number == first.number ? loaded[1] : loaded[0];
        assertEquals("123456", withAlarm.serial);
        assertTrue(withAlarm.alarmEnabled);
        assertEquals("14030110", withAlarm.alarmDate);
        assertTrue(withAlarm.emailReport);
        assertEquals("654321", other.serial);
        assertFalse(other.alarmEnabled);
    }

    @Test
    public void updatedChequeReadsBackChanged() {
        ChequeInfo c = cheque("0102030405", "123456", false);
        ChequeStore.saveCheque(c);
        c.amount = "300000";
        // The object that was saved is changed and passed back, and since this owner has only one
        // cheque, the first loaded entry is that cheque.
        ChequeStore.updateCheque(c);
        assertEquals("300000", ChequeStore.loadCheques("0102030405")[0].amount);
    }
}
