/*
 * Record filter that accepts a record when the first string read from it with
 * DataInputStream.readUTF equals the given filter; any read failure is reported and the record is
 * rejected.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

/**
 * The two stream fields are replaced on every matches call, so one instance holds only the last
 * record's streams.
 */
final class RecordUtfFilter implements RecordFilter {
    private ByteArrayInputStream bais = null;
    private DataInputStream dis = null;
    private String filter;

    public RecordUtfFilter(final String filter) {
        this.filter = filter;
    }

    @Override
    public final boolean matches(final byte[] record) {
        try {
            bais = new ByteArrayInputStream(record);
            dis = new DataInputStream(bais);
            return dis.readUTF().equals(filter);
        } catch (Exception e) {
            Injected.handleCatchThrowable(e);
            return false;
        }
    }
}
