/*
 * Keeps saved report filters in the record store "filterRecordStore" and caches the set read last
 * in a static array. refresh rebuilds that array from every record, getState refreshes and counts,
 * submit appends a record and setMode deletes one by id. Each call opens the store itself and
 * closes it in a finally block. Any failure comes out as an AppRuntimeException carrying the
 * cause's class name and message.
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
 * Saved report filters, one record per filter. A filter's size is its record id.
 */
public final class JobManager {

    /**
     * Shared by every caller; holds what the last refresh read, and stays null until one runs.
     */
    private static FilterRecord[] records = null;

    /**
     * Reads every saved filter; none leaves the records null.
     */
    public static void refresh() {
        RecordStore store = RetryController.openStore("filterRecordStore");
        try {
            RecordEnumeration recordEnum = store.enumerateRecords(null, null, false);
            // Sized from numRecords up front, so i fills it in enumeration order, which the store
            // does not promise to match record id order.
            FilterRecord[] arr = new FilterRecord[recordEnum.numRecords()];
            int i = 0;
            while (recordEnum.hasNextElement()) {
                int id = recordEnum.nextRecordId();
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                // Record layout: an int count, then for each condition an int and four UTF
                // strings, as submit writes them.
                JobItem[] items = new JobItem[dis.readInt()];
                for (int k = 0; k < items.length; k++) {
                    items[k] = new JobItem(dis.readInt(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF());
                }
                dis.close();
                arr[i] = new FilterRecord(id, items);
                i++;
            }
            records = (arr.length == 0) ? null : arr;
        } catch (Exception e) {
            Exception handled = (Exception) Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(handled.getClass().getName() + ", msg: " + handled.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    /**
     * Does not refresh, so it returns whatever the last refresh or getState left, possibly null.
     */
    public static FilterRecord[] getRecords() {
        return records;
    }

    /**
     * The number of saved filters; at 5 no more are taken.
     */
    public static int getState() {
        refresh();
        return (records == null) ? 0 : records.length;
    }

    /**
     * Saves the filter as a new record and numbers it last.
     */
    public static void submit(FilterRecord r) {
        RecordStore store = RetryController.openStore("filterRecordStore");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            JobItem[] items = r.getFilters();
            dos.writeInt(items.length);
            for (int k = 0; k < items.length; k++) {
                dos.writeInt(items[k].getName());
                // The four strings go out in the JobItem constructor's parameter order (value,
                // key, label, description), so refresh rebuilds the same item; a null field comes
                // back as an empty string.
                dos.writeUTF(text(items[k].getType()));
                dos.writeUTF(text(items[k].getCondition()));
                dos.writeUTF(text(items[k].getValue()));
                dos.writeUTF(text(items[k].getDescription()));
            }
            dos.flush();
            byte[] buf = out.toByteArray();
            store.addRecord(buf, 0, buf.length);
            dos.close();
            // The number is the record count after adding, so a store that held 2 filters numbers
            // this one 3.
            r.setFilterNo(store.getNumRecords());
        } catch (Exception e) {
            Exception handled = (Exception) Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(handled.getClass().getName() + ", msg: " + handled.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    /**
     * Deletes the filter whose size (record id) is given.
     */
    public static void setMode(int size) {
        RecordStore store = RetryController.openStore("filterRecordStore");
        try {
            // An id with no record makes deleteRecord throw, which surfaces as an
            // AppRuntimeException.
            store.deleteRecord(size);
        } catch (Exception e) {
            Exception handled = (Exception) Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(handled.getClass().getName() + ", msg: " + handled.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    // writeUTF takes no null
    private static String text(String s) {
        return (s == null) ? "" : s;
    }
}
