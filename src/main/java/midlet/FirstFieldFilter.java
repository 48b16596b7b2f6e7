/*
 * Record filter that accepts a record when the first UTF string stored in it equals any of the
 * given values.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

final class FirstFieldFilter implements RecordFilter {
    private ByteArrayInputStream bis = null;
    private DataInputStream dis = null;
    private String[] values;

    public FirstFieldFilter(String[] values) {
        this.values = values;
    }

    @Override
    public final boolean matches(byte[] data) {
        try {
            bis = new ByteArrayInputStream(data);
            dis = new DataInputStream(bis);

            // Only the first field is read. A record too short to hold a valid UTF string throws
            // here and is rejected.
            String firstValue = dis.readUTF();

            // Comparison is exact and case-sensitive; an empty values array matches nothing.
            for (int i = 0; i < values.length; i++) {
                if (firstValue.equals(values[i])) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
        }

        return false;
    }
}
