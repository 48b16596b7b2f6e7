/*
 * Persists cheque records in an RMS record store and offers a keyed block cipher for byte arrays.
 * The static save, load and update methods each open the store, do their work in one try block,
 * wrap any failure into an AppRuntimeException whose message starts with the original exception
 * class name, and close the store in finally. writeCheque defines the record layout that
 * loadCheques reads back field by field. Encryption uses the instance state built by the key
 * constructor, shared by encrypt and decrypt.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

// RMS persistence for cheque records plus a keyed cipher helper
public class ChequeStore
{
    /**
     * Padded block cipher chain, re-initialised for a direction and key on each encrypt or decrypt
     * call.
     */
    private BufferedCipher cipher;
    private ByteArrayHolder cipherParams;

    /**
     * Leaves the cipher unset, so only the static record methods are usable on such an instance.
     */
    public ChequeStore() {}

    public ChequeStore(byte[] key)
    {
        cipher = new PaddedBlockCipher(new CipherMode(new CipherEngine()));
        cipherParams = new ByteArrayHolder(key);
    }

    // Serialize a cheque record to the data output stream
    private static void writeCheque(DataOutputStream out, ChequeInfo cheque) throws IOException
    {
        out.writeUTF(cheque.currency);
        out.writeUTF(cheque.owner);
        out.writeUTF(cheque.serial);
        out.writeUTF(cheque.date);
        out.writeUTF(cheque.amount);
        out.writeUTF(cheque.description);
        out.writeBoolean(cheque.alarmEnabled);

        // The alarm date and email flag are written only when the alarm is on; loadCheques reads
        // them under the same condition, so the two must change together.
        if (cheque.alarmEnabled)
        {
            out.writeUTF(cheque.alarmDate);
            out.writeBoolean(cheque.emailReport);
        }
    }

    // Persist a new cheque record
    public static void saveCheque(ChequeInfo cheque)
    {
        // The store is opened before the try, so a failure to open is not wrapped here and no
        // close runs for it.
        RecordStore store = RetryController.openStore("sepahChequeRecordStore");

        try
        {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream filterOut = new DataOutputStream(byteOut);
            writeCheque(filterOut, cheque);
            filterOut.flush();
            final byte[] bytes = byteOut.toByteArray();
            // addRecord returns the new record ID, which is kept in cheque.number so updateCheque
            // can later overwrite that same record.
            cheque.number = store.addRecord(bytes, 0, bytes.length);
            byteOut.close();
            filterOut.close();
        }
        catch (Exception error)
        {
            Exception e = (Exception) Injected.handleCatchThrowable(error);
            // The exception class name is put into the message so ErrorHandlingScreen can detect a
            // RecordStoreFullException by its text.
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " +
                                          e.getMessage());
        }
        finally
        {
            RetryController.closeStore(store);
        }
    }

    // Load cheque records matching the given filter string
    public static ChequeInfo[] loadCheques(String filter)
    {
        RecordStore store = RetryController.openStore("sepahChequeRecordStore");

        try
        {
            // Each record is copied into this fixed 1024-byte buffer that the DataInputStream
            // reads through, so records must fit in 1024 bytes.
            byte[] buf = new byte[1024];
            ByteArrayInputStream byteIn = new ByteArrayInputStream(buf);
            DataInputStream filterIn = new DataInputStream(byteIn);
            // No comparator and no live tracking, so numRecords can size the result array once
            // before the loop.
            RecordEnumeration enumeration = store.enumerateRecords(new RecordMatchFilter(filter), null, false);
            ChequeInfo[] result = new ChequeInfo[enumeration.numRecords()];
            int index = 0;

            while (enumeration.hasNextElement())
            {
                final int recId = enumeration.nextRecordId();
                store.getRecord(recId, buf, 0);
                ChequeInfo entry = new ChequeInfo();
                entry.currency = filterIn.readUTF();
                entry.owner = filterIn.readUTF();
                entry.serial = filterIn.readUTF();
                entry.date = filterIn.readUTF();
                entry.amount = filterIn.readUTF();
                entry.description = filterIn.readUTF();
                entry.alarmEnabled = filterIn.readBoolean();

                if (entry.alarmEnabled)
                {
                    entry.alarmDate = filterIn.readUTF();
                    entry.emailReport = filterIn.readBoolean();
                }

                result[index] = entry;
                result[index].number = recId;
                // Rewinds the byte stream to the buffer start so the next record is read from
                // offset 0 instead of continuing after this one.
                byteIn.reset();
                ++index;
            }

            byteIn.close();
            filterIn.close();
            return result;
        }
        catch (Exception error)
        {
            Exception e = (Exception) Injected.handleCatchThrowable(error);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " +
                                          e.getMessage());
        }
        finally
        {
            RetryController.closeStore(store);
        }
    }

    // Overwrite an existing cheque record
    public static void updateCheque(ChequeInfo cheque)
    {
        RecordStore store = RetryController.openStore("sepahChequeRecordStore");

        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(out);
            writeCheque(output, cheque);
            output.flush();
            final byte[] data = out.toByteArray();
            // setRecord replaces the record whose ID saveCheque or loadCheques stored in
            // cheque.number, so the cheque must already have been persisted.
            store.setRecord(cheque.number, data, 0, data.length);
            out.close();
            output.close();
        }
        catch (Exception error)
        {
            Exception ex = (Exception) Injected.handleCatchThrowable(error);
            throw new AppRuntimeException(ex.getClass().getName() + ", msg: " +
                                          ex.getMessage());
        }
        finally
        {
            RetryController.closeStore(store);
        }
    }

    // Run data through the cipher, trimming the outcome to exactly fit the
    // processed bytes.
    private byte[] applyCipher(byte[] input) throws BusinessException
    {
        // Example: for a 32-byte ciphertext the estimate may be 32; if processBytes writes 16 and
        // doFinal 5, actualLen is 21 and the result is copied into a 21-byte array.
        final int expectedLen = cipher.getOutputSize(input.length);
        byte[] buf = new byte[expectedLen];
        final int written = cipher.processBytes(input, 0, input.length, buf,
                                                0);
        // doFinal writes after the bytes already produced and handles padding; its count is added
        // to get the true output length.
        final int finalized = cipher.doFinal(buf, written);
        int actualLen = written + finalized;

        // Compact only when the cipher produced fewer bytes than estimated
        if (actualLen < expectedLen)
        {
            byte[] exact = new byte[actualLen];
            System.arraycopy(buf, 0, exact, 0, actualLen);
            buf = exact;
        }

        return buf;
    }

    // Encrypt a byte array; returns empty array for null or empty input
    public synchronized byte[] encrypt(byte[] plaintext) throws BusinessException
    {
        // Empty input returns before init, so the cipher is not touched for it.
        if (plaintext == null || plaintext.length == 0)
        {
            return new byte[0];
        }

        // Both methods are synchronized because they share one cipher, and init must come right
        // before applyCipher to set direction and key for this call.
        cipher.init(true, cipherParams);
        return applyCipher(plaintext);
    }

    // Decrypt a byte array; returns empty array for null or empty input
    public synchronized byte[] decrypt(byte[] ciphertext) throws BusinessException
    {
        if (ciphertext == null || ciphertext.length == 0)
        {
            return new byte[0];
        }

        cipher.init(false, cipherParams);
        return applyCipher(ciphertext);
    }
}
