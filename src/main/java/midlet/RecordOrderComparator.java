/*
 * Orders record-store entries whose data starts with three UTF strings: the first is skipped, the
 * second is the main key and the third breaks ties, both in descending order.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

import org.microemu.Injected;

final class RecordOrderComparator implements RecordComparator {

    private ByteArrayInputStream inputBytes = null;

    private DataInputStream dataStream = null;

    private void closeStreams() {
        try {
            if (inputBytes  != null) {
                inputBytes.close();
            }
            if (dataStream != null) {
                dataStream.close();
            }
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
        }
    }

    @Override
    public final int compare(final byte[] payload, final byte[] rs1) {
        int result = 0;
        try {
            inputBytes = new ByteArrayInputStream(payload);
            dataStream = new DataInputStream(inputBytes);
            dataStream.readUTF();
            String first = dataStream.readUTF();
            String dateA = dataStream.readUTF();
            inputBytes = new ByteArrayInputStream(rs1);
            dataStream = new DataInputStream(inputBytes);
            dataStream.readUTF();
            String second = dataStream.readUTF();
            String dateB = dataStream.readUTF();
            // records sort in descending order
            int compFirst = first.compareTo(second);
            if (compFirst == 0) {
                int compDate = dateA.compareTo(dateB);
                if (compDate == 0) return 0;
                if (compDate > 0) return -1;
                return 1;
            }
            if (compFirst > 0) return -1;
            return 1;
        } catch (Exception ex) {
            Injected.handleCatchThrowable(ex);
        } finally {
            closeStreams();
        }
        return result;
    }

}
