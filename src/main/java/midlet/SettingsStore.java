/*
 * Keeps application settings in the "sepahSettingRecordStore" record store, one record per setting
 * holding a name and a value as UTF strings, with the record id serving as the setting's index.
 * loadDefaults rebuilds the store from DEFAULTS, loadAll reads every record back as a
 * ReceiptRecord, and save overwrites one record in place by its index. Each method opens and
 * closes the store through RetryController and reports failures as AppRuntimeException.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

/**
 * Reads and writes the application settings record store.
 *
 */
public final class SettingsStore {
    /**
     * default settings
     */
    public static final String[][] DEFAULTS = { 
        {"", ""},
        {"no", ""},
        {"sms", "+9800000000"},
        {"fa", ""},
        {"yes", "90"},
        {"0", ""},
        {"grid",""},
        {"0", "0"},
        {"yes", ""},
        {"",""},
        {"no", "no"},
        {"yes", ""}
    };

    /**
     * Overwrites the record whose id is st.getIndex(), so that record must already exist. A null
     * value is stored as an empty string.
     */
    public static void save(ReceiptRecord st) throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahSettingRecordStore");

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(st.getName());
            dos.writeUTF((st.getValue() != null)? st.getValue() : "");

            dos.flush();
            byte[] byteArray = baos.toByteArray();
            // setRecord throws for an id not in the store, which surfaces as AppRuntimeException.
            rs.setRecord(st.getIndex(), byteArray, 0, byteArray.length);
            baos.reset();
            baos.close();
            dos.close();
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }

    public static ReceiptRecord[] loadAll() throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahSettingRecordStore");

        try {
            // A record longer than 1024 bytes makes getRecord throw.
            byte[] byteArray = new byte[1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
            DataInputStream dis = new DataInputStream(bis);
            
            RecordEnumeration recEnum = rs.enumerateRecords(null, null, false);
            // Array order follows the store's enumeration, not the order of DEFAULTS.
            ReceiptRecord[] sts = new ReceiptRecord[recEnum.numRecords()];

            int i = 0;
            while (recEnum.hasNextElement()) {
                int index = recEnum.nextRecordId();
                rs.getRecord(index, byteArray, 0);
                // Each ReceiptRecord keeps its record id, which save uses to write it back.
                sts[i] = new ReceiptRecord(index, dis.readUTF(), dis.readUTF());
                bis.reset();
                i++;
            }

            bis.close();
            dis.close();
            return sts;
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }

    public static ReceiptRecord[] loadDefaults() throws AppRuntimeException {
        ReceiptRecord[] sts = new ReceiptRecord[DEFAULTS.length];
        ReceiptRecord st;
        // Deleting first means the new store starts empty, so the ids assigned below run from 1
        // upward in DEFAULTS order.
        RetryController.deleteStore("sepahSettingRecordStore");
        RecordStore rs = RetryController.openStore("sepahSettingRecordStore");

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            
            for (int i = 0; i < DEFAULTS.length; i++) {
                // i + 1 equals the id addRecord gives the (i + 1)th record of a freshly created
                // store, which is how save later finds it.
                st = new ReceiptRecord(i + 1, DEFAULTS[i][0], DEFAULTS[i][1]);
                sts[i] = st;
                dos.writeUTF(st.getName());
                dos.writeUTF(st.getValue());
                dos.flush();
                byte[] byteArray = baos.toByteArray();
                rs.addRecord(byteArray, 0, byteArray.length);
                // Clearing the buffer keeps each record to its own name and value instead of
                // accumulating earlier ones.
                baos.reset();
            }

            baos.close();
            dos.close();
            return sts;
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }
}
