/*
 * Stores messages in the record store "sepahMessageRecordStore". Each record is five UTF strings
 * (type, date, time, title, text) followed by a read flag. Every method opens the store, wraps any
 * failure in AppRuntimeException carrying the exception class and message, and closes the store in
 * finally. seedRecords wipes the store and writes the default rows; save, update, find and getAll
 * then work on those records by id.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

public final class MessageStore {

    /**
     * Each row holds date, time and body text in that order; seedRecords adds type "0", an empty
     * title and unread.
     */
    private static final String[][] defaultRecords = {
                {
                    "1390/06/06", "08:30", "نسخه 3.0 بانکداری همراه موسسه نمونه به بهره برداری رسید."},};

    /**
     * Returns the first record accepted by RecordUtfFilter for the locator, or null when none is.
     */
    public static StoredMessage findRecord(String locator) {
        RecordStore store = RetryController.openStore("sepahMessageRecordStore");
        try {
            RecordEnumeration enumeration = store.enumerateRecords(new RecordUtfFilter(locator), null, false);
            if (enumeration.hasNextElement()) {
                int recordId = enumeration.nextRecordId();
                byte[] data = new byte[store.getRecordSize(recordId)];
                // The input stream is created before getRecord fills the array. This still works
                // because ByteArrayInputStream reads the array it is given rather than a copy.
                ByteArrayInputStream input = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(input);
                store.getRecord(recordId, data, 0);
                // Fields are read in exactly the order saveRecord writes them; any change to the
                // layout must be made in all the readers and writers together.
                StoredMessage record = new StoredMessage(recordId, in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readBoolean());
                input.close();
                in.close();

                return record;
            }
            return null;
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    public static void deleteRecord(int recordId) {
        RecordStore store = RetryController.openStore("sepahMessageRecordStore");
        try {
            store.deleteRecord(recordId);
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    /**
     * Appends a new record and writes the new id back into the record, which updateRecord later
     * relies on.
     */
    public static void saveRecord(StoredMessage record) {
        RecordStore store = RetryController.openStore("sepahMessageRecordStore");
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(output);
            out.writeUTF(record.type);
            out.writeUTF(record.date);
            out.writeUTF(record.time);
            out.writeUTF(record.title);
            out.writeUTF(record.text);
            out.writeBoolean(record.read);
            out.flush();
            byte[] date = output.toByteArray();
            record.id = store.addRecord(date, 0, date.length);
            output.close();
            out.close();
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    /**
     * The array is sized from numRecords before the loop, and records are filled in the order
     * given by RecordOrderComparator. An empty store yields an empty array.
     */
    public static StoredMessage[] getAllRecords() {
        RecordStore store = RetryController.openStore("sepahMessageRecordStore");
        try {
            RecordEnumeration enumeration = store.enumerateRecords(null, new RecordOrderComparator(), false);
            StoredMessage[] records = new StoredMessage[enumeration.numRecords()];
            int i = 0;
            while (enumeration.hasNextElement()) {
                int recordId = enumeration.nextRecordId();
                byte[] data = new byte[store.getRecordSize(recordId)];
                ByteArrayInputStream input = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(input);
                store.getRecord(recordId, data, 0);
                records[i] = new StoredMessage(recordId, in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readBoolean());
                input.close();
                in.close();
                i++;
            }
            return records;
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    public static void seedRecords() {
        // Deletes the whole store first, so any saved messages are lost and only the defaults
        // remain.
        RetryController.deleteStore("sepahMessageRecordStore");
        RecordStore store = RetryController.openStore("sepahMessageRecordStore");
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(output);
            for (int i = 0; i < defaultRecords.length; i++) {
                out.writeUTF("0");
                out.writeUTF(defaultRecords[i][0]);
                out.writeUTF(defaultRecords[i][1]);
                out.writeUTF("");
                out.writeUTF(defaultRecords[i][2]);
                out.writeBoolean(false);
                out.flush();
                byte[] date = output.toByteArray();
                store.addRecord(date, 0, date.length);
                // Resetting the buffer after each add keeps every record to one message instead of
                // accumulating earlier ones.
                output.reset();
            }
            output.close();
            out.close();
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    /**
     * Overwrites the record with record.id, so the record must come from saveRecord or from one of
     * the read methods.
     */
    public static void updateRecord(StoredMessage record) {
        RecordStore store = RetryController.openStore("sepahMessageRecordStore");
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(output);
            out.writeUTF(record.type);
            out.writeUTF(record.date);
            out.writeUTF(record.time);
            out.writeUTF(record.title);
            out.writeUTF(record.text);
            out.writeBoolean(record.read);
            out.flush();
            byte[] date = output.toByteArray();
            store.setRecord(record.id, date, 0, date.length);
            output.reset();
            output.close();
            out.close();
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }
}
