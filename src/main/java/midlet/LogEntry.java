/*
 * Represents one log record in the "sepahLogRecordStore" record store and reads groups of them
 * back. Each record holds five UTF strings, name, type, user, detail and status, then a long
 * timestamp, and all four loaders decode that layout, differing only in the filter passed to
 * enumerateRecords. Every static method opens the store through RetryController and closes it in a
 * finally block. Any failure is passed to Injected.handleCatchThrowable and rethrown as
 * AppRuntimeException. Record ids set by the loaders are what deleteRecords later uses to remove
 * entries.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

public class LogEntry {
    
    /**
     * Record id in the store; stays zero for entries built with the public constructors until
     * setId is called.
     */
    private int id;
    private String name;
    private String type;
    private String user;
    private String detail;
    private String status;
    private long timestamp;

    public LogEntry() {
    }
    
    /**
     * Used by the loaders, which pass the record id they have just read.
     */
    private LogEntry(int id, String name, String type, String user, String detail, String status, long timestamp){
        this.id = id;
        this.name = name;
        this.type = type;
        this.user = user;
        this.detail = detail;
        this.status = status;
        this.timestamp = timestamp;
    }
    
    /**
     * Builds an entry not yet tied to a stored record, so its id stays zero.
     */
    public LogEntry(String name, String type, String user, String detail, String status, long timestamp){
        this.name = name;
        this.type = type;
        this.user = user;
        this.detail = detail;
        this.status = status;
        this.timestamp = timestamp;
    }
    
    public int getId() {
        return id;
    }
    
    /**
     * Deletes by each entry's record id. A failure partway stops the loop and is rethrown as
     * AppRuntimeException, but records deleted before it stay deleted. The store is closed in
     * every case.
     */
    public static void deleteRecords(Vector v) throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahLogRecordStore");

        try {
            for (int i = 0; i < v.size(); i++) {
                // Every element must be a LogEntry whose id came from the store; an entry still
                // holding id 0 fails here, since store ids start at 1.
                rs.deleteRecord(((LogEntry)v.elementAt(i)).getId());
            }
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }

    /**
     * gets all Entries
     * 
     * @return LogEntry[] -> list of Entries
     * @throws AppRuntimeException
     */
    public static LogEntry[] loadAll() throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahLogRecordStore");

        try {
            // The stream reads straight from this fixed buffer, so each getRecord into it is what
            // the next reads see. A record over 1024 bytes makes getRecord throw, which surfaces
            // as AppRuntimeException.
            byte[] byteArray = new byte[1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
            DataInputStream dis = new DataInputStream(bis);
            
            // With no comparator the store decides the order, so the result is not sorted by id or
            // timestamp.
            RecordEnumeration recEnum = rs.enumerateRecords(null, null, false);
            // The array is sized from the enumeration's count before the loop fills it slot by
            // slot.
            LogEntry[] entries = new LogEntry[recEnum.numRecords()];

            int i = 0;
            while (recEnum.hasNextElement()) {
                int id = recEnum.nextRecordId();
                rs.getRecord(id, byteArray, 0);
                
                // Arguments are evaluated left to right, so the reads follow the stored field
                // order; reordering them would shift values into the wrong fields.
                entries[i] = new LogEntry(id, dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readLong());
                
                // With no mark set, reset returns the stream to the start of the buffer, ready for
                // the next record copied into it.
                bis.reset();
                i++;
            }

            bis.close();
            dis.close();
            return entries;
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }

    /**
     * Same decoding as loadAll, limited to records accepted by a RecordNameFilter built from para.
     */
    public static LogEntry[] loadByFilter(String para) throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahLogRecordStore");

        try {
            byte[] byteArray = new byte[1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
            DataInputStream dis = new DataInputStream(bis);
            
            RecordFilter recFilter = new RecordNameFilter(para);
            RecordEnumeration recEnum = rs.enumerateRecords(recFilter, null, false);
            LogEntry[] entries = new LogEntry[recEnum.numRecords()];

            int i = 0;
            while (recEnum.hasNextElement()) {
                int id = recEnum.nextRecordId();
                rs.getRecord(id, byteArray, 0);
                entries[i] = new LogEntry(id, dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readLong());
                bis.reset();
                i++;
            }

            bis.close();
            dis.close();
            return entries;
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }

    /**
     * Same decoding as loadAll, limited to records accepted by a DateRangeFilter built from the
     * two arguments.
     */
    public static LogEntry[] loadByTwoKeys(String para1, String para2) throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahLogRecordStore");

        try {
            byte[] byteArray = new byte[1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
            DataInputStream dis = new DataInputStream(bis);
            
            RecordFilter recFilter = new DateRangeFilter(para1, para2);
            RecordEnumeration recEnum = rs.enumerateRecords(recFilter, null, false);
            LogEntry[] entries = new LogEntry[recEnum.numRecords()];

            int i = 0;
            while (recEnum.hasNextElement()) {
                int id = recEnum.nextRecordId();
                rs.getRecord(id, byteArray, 0);
                
                entries[i] = new LogEntry(id, dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readLong());
                
                bis.reset();
                i++;
            }

            bis.close();
            dis.close();
            return entries;
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }
    
    /**
     * gets Entries whose second field matches one of the given values
     * 
     * @param names
     *            -> value list, used to filter Entries
     * @return LogEntry[] -> list of matching Entries
     * @throws AppRuntimeException
     */
    public static LogEntry[] loadByNames(String[] names) throws AppRuntimeException {
        RecordStore rs = RetryController.openStore("sepahLogRecordStore");

        try {
            byte[] byteArray = new byte[1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
            DataInputStream dis = new DataInputStream(bis);
            
            // SecondFieldFilter compares the stored type string, the second field, against each of
            // the names.
            RecordFilter recFilter = new SecondFieldFilter(names);
            RecordEnumeration recEnum = rs.enumerateRecords(recFilter, null, false);
            
            LogEntry[] entries = new LogEntry[recEnum.numRecords()];

            int i = 0;
            while (recEnum.hasNextElement()) {
                int id = recEnum.nextRecordId();
                rs.getRecord(id, byteArray, 0);
                entries[i] = new LogEntry(id, dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readUTF(), dis.readLong());
                bis.reset();
                i++;
            }

            bis.close();
            dis.close();
            return entries;
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        } finally {
            RetryController.closeStore(rs);
        }
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName2() {
        return name;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @return the detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }
}
