/*
 * Record filter that accepts a record when its second UTF string equals any of the given values;
 * LogEntry.loadByNames uses it to match the type field.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

final class SecondFieldFilter implements RecordFilter {
    private ByteArrayInputStream bis = null;
    private DataInputStream dis = null;
    private String[] values;

    public SecondFieldFilter(String[] values) {
        this.values = values;
    }

    @Override
    public final boolean matches(byte[] data) {
        try {
            bis = new ByteArrayInputStream(data);
            dis = new DataInputStream(bis);
            // The first string still has to be read to move the stream past it.
            dis.readUTF(); // skip the first field
            String secondValue = dis.readUTF();

            // Exact, case-sensitive match. Records too short or malformed throw while being read
            // and are rejected without stopping the enumeration.
            for (int i = 0; i < values.length; i++) {
                if (secondValue.equals(values[i])) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
        }

        return false;
    }
}
