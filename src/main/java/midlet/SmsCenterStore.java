package midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

/**
 * Stores service centres in a record store.
 */
public final class SmsCenterStore {

    /** Default gateway centres */
    private static final String[] defaultCentres = {
        "+15550103"
    };

    /**
     * Saves the array of gateways into the store.
     *
     * @param centres the array of gateway records to be saved
     */
    public static void saveCentres(GatewayEntry[] centres) {
        // recreate the store
        RetryController.deleteStore("sepahSmsCenterRecordStore");
        RecordStore store = RetryController.openStore("sepahSmsCenterRecordStore");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            // serialize the objects into the store
            for (int i=0; i<centres.length; i++) {
                dos.writeUTF(centres[i].getNumber());
                dos.flush();
                byte[] buf = out.toByteArray();
                store.addRecord(buf, 0, buf.length);
                // reset the byte array stream
                out.reset();
            }
            out.close();
            dos.close();
        } catch (Exception e) {
            Exception handled = (Exception) Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(handled.getClass().getName() + ", msg: " + handled.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

    /**
     * Loads the array of gateways from the store.
     *
     * @return the loaded gateway entries
     */
    public static GatewayEntry[] loadCentres() {
        // open store
        RecordStore store = RetryController.openStore("sepahSmsCenterRecordStore");
        GatewayEntry[] centres = null;
        try {
            byte[] buf = new byte[1024];
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            DataInputStream dis = new DataInputStream(bais);
            RecordEnumeration recordEnum = store.enumerateRecords(null, null, false);
            centres = new GatewayEntry[recordEnum.numRecords()];
            int i = 0;
            while (recordEnum.hasNextElement()) {
                int id = recordEnum.nextRecordId();
                store.getRecord(id, buf, 0);
                centres[i] = new GatewayEntry(id, dis.readUTF());
                bais.reset();
                i++;
            }
            bais.close();
            dis.close();
        } catch (Exception e) {
            Exception handled = (Exception) Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(handled.getClass().getName() + ", msg: " + handled.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
        return centres;
    }

    /**
     * Initializes the store with the default centres.
     */
    public static void saveDefaultCentres() {
        // recreate the store
        RetryController.deleteStore("sepahSmsCenterRecordStore");
        RecordStore store = RetryController.openStore("sepahSmsCenterRecordStore");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            // serialize the objects into the store
            for (int i=0; i<defaultCentres.length; i++) {
                dos.writeUTF((new GatewayEntry(i+1, defaultCentres[i])).getNumber());
                dos.flush();
                byte[] buf = out.toByteArray();
                store.addRecord(buf, 0, buf.length);
                // reset the byte array stream
                out.reset();
            }
            out.close();
            dos.close();
        } catch (Exception e) {
            Exception handled = (Exception) Injected.handleCatchThrowable(e);
            throw new AppRuntimeException(handled.getClass().getName() + ", msg: " + handled.getMessage());
        } finally {
            RetryController.closeStore(store);
        }
    }

}
