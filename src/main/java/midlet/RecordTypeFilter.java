/*
 * Accepts a record store entry when it starts with a type byte found in acceptedTypes, followed by
 * a UTF string equal to recordName.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

/**
 * 
 * Record filter by record type and name.
 * 
 * 
 */
final class RecordTypeFilter implements RecordFilter {

    private byte[] acceptedTypes;
    private String recordName;
    private ByteArrayInputStream byteStream = null;
    private DataInputStream dataStream = null;

    /**
     * 
     * @param acceptedTypes
     *            the record types to accept.
     * @param recordName
     *            the name a record must carry.
     */
    public RecordTypeFilter(byte[] acceptedTypes, String recordName) {
        super();
        this.acceptedTypes = acceptedTypes;
        this.recordName = recordName;
    }

    @Override
    public final boolean matches(byte[] data) {
        // Any read failure, such as a record shorter than this header, is passed to the handler
        // and the record is rejected.
        try {
            this.byteStream = new ByteArrayInputStream(data);
            this.dataStream = new DataInputStream(this.byteStream);
            byte recordType = this.dataStream.readByte();
            String name = this.dataStream.readUTF();

            // The name is compared first, so the type list is scanned only for records with a
            // matching name; an empty type list accepts nothing.
            if (name.equals(this.recordName)) {
                for (int i = 0; i < this.acceptedTypes.length; ++i) {
                    if (recordType == this.acceptedTypes[i]) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

            Injected.handleCatchThrowable(e);
        }
        return false;
    }
}
