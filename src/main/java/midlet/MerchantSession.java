/*
 * Fetches a merchant's welcome message and stores merchant accounts in a record store. The
 * constructor checks MessageStore for the merchant id and, if nothing is saved, asks a yes/no
 * question with this object as listener. Yes sends request "63" with the id; no, or an existing
 * record, shows the owner screen. handleRequest parses, saves and shows the returned message.
 * handleReply passes the reply's channel to handleNotice as the notice code. saveRecords and
 * loadRecords write and read one account per record in the same field order.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public class MerchantSession implements ResponseListener, CommandListener2 {

	private ActionListener screen;
	private String merchantId;
	
    public MerchantSession() {
    }

    /**
     * Creates a new MerchantSession object.
     */
    public MerchantSession(ActionListener owner, String mid) {
        screen = owner;
        merchantId = mid;
        if (MessageStore.findRecord(mid) == null) {
        	Dialogs.showConfirm(null, MessageStrings.getString("body.getWelcomeMessage"), this);
        }
        else {
            SepahMIDlet.getInstance().showScreen(screen);        	
        }
    }

    public static void saveRecords(AccountStore[] accounts) {
        RecordStore store = RetryController.openStore("sepahMerchantRecordStore");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The buffer is reset after each account, so every record holds one account as three
            // UTF strings: number, label and alias. A null label or alias is written as an empty
            // string.
            for (int i = 0; i < accounts.length; i++) {
                AccountStore account = accounts[i];
                out.writeUTF(account.getNumber());
                out.writeUTF((account.getLabel() != null)? account.getLabel() : "");
                out.writeUTF((account.getAlias() != null)? account.getAlias() : "");
                out.flush();
                byte[] data = bytes.toByteArray();
                store.addRecord(data, 0, data.length);
                bytes.reset();
            }
            bytes.close();
            out.close();
        }
        catch (Exception ex) {
            Exception e = (Exception) Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        }
        finally {
            RetryController.closeStore(store);
        }
    }

    public static AccountStore[] loadRecords() {
        RecordStore store = RetryController.openStore("sepahMerchantRecordStore");
        int i = 0;
        AccountStore[] payeeList;
        try {
            // Each record is copied into this shared 1024-byte buffer, so a record must fit in it;
            // reset() rewinds the stream to the buffer start for the next record.
            byte[] data = new byte[1024];
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(bytes);
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            // The array is sized from the record count, so an empty store gives a zero-length
            // array.
            payeeList = new AccountStore[enumeration.numRecords()];
            while (enumeration.hasNextElement()) {
                int id = enumeration.nextRecordId();
                store.getRecord(id, data, 0);
                // Fields are read in the order saveRecords wrote them, and the record id is kept
                // in the AccountStore.
                payeeList[i++] = new AccountStore(id, in.readUTF(), in.readUTF(), in.readUTF());
                bytes.reset();
            }
            bytes.close();
            in.close();
        }
        catch (Exception ex) {
            Exception e = (Exception) Injected.handleCatchThrowable(ex);
            throw new AppRuntimeException(e.getClass().getName() + ", msg: " + e.getMessage());
        }
        finally {
            RetryController.closeStore(store);
        }
        return payeeList;
    }

	@Override
	public void handleNotice(String code, String notice) {
	    // Notice "F1" resets the configuration, stops the stopwatch and shows a timeout message
	    // over a new home screen.
	    if (notice.equals("F1")) {
	        Config.reset();
	        Stopwatch.stop();
	        Dialogs.showInfo((String) null, MessageStrings.getString("body.bankTimeout"), (ActionListener) SepahMIDlet.createHomeScreen());
	    }
	    else {
	        // Notice "E7" flips setting 12 between "yes" and "no" and saves it, then still reaches
	        // the failure dialog below.
	        if (notice.equals("E7")) {
	            ReceiptRecord configRecord = Config.getSetting(12);
	            if (configRecord.getName().equals("yes")) {
	                configRecord.setName("no");
	            }
	            else {
	                configRecord.setName("yes");
	            }
	            SettingsStore.save(configRecord);
	        }
	        // "206" just returns to the owner screen; every other code shows its error text with
	        // the owner screen behind it.
	        if (notice.equals("206")) {
	            Dialogs.showScreen(screen);
	        }
	        else {
	            Dialogs.showFailure(null, MessageStrings.getError(notice), screen);
	        }
	    }
	}

	@Override
	public void handleRequest(RequestMessage message) {
        try {
            // Extra data holds five "#"-separated fields: timestamp, type, title, body and extra.
            Tokenizer tokenizer = new Tokenizer(message.getExtraData(), "#");

            String timestamp = tokenizer.nextToken();
            String type = tokenizer.nextToken();
            String title = tokenizer.nextToken();
            String body = tokenizer.nextToken();
            String extra = tokenizer.nextToken();

            StoredMessage msg = new StoredMessage(timestamp, type, title, body, extra);
            // A failed save is swallowed so the message is still shown.
            try {
                MessageStore.saveRecord(msg);
            }
            catch (Throwable ex) {
                Injected.handleCatchThrowable(ex);
            }
            TransactionDetailForm form = new TransactionDetailForm(msg, screen);
            SepahMIDlet.getInstance().showScreen(form);
        }
        catch (OutOfMemoryError ex) {
        	Injected.handleCatchThrowable(ex);
            System.gc();
            Dialogs.showFailure(null, MessageStrings.getString("error.outOfMemory"), SepahMIDlet.getCurrentScreen());
        }
        catch (Throwable ex) {
        	ex = (Throwable) Injected.handleCatchThrowable(ex);
            Dialogs.showFailureWithRetry(null, MessageStrings.getFormatted("error.unknown", "211"),
                    ChequeBookInfo.describeError(ex, this, "211"));
        }
	}

	@Override
	public void handleCommand(MenuCommand command, ActionListener current) {
        if (command == Commands.yesCommand) {
	        RequestSender.sendRequest(new RequestMessage("63", null, null, null, null,
	        		merchantId), this);
        }
        else {
            SepahMIDlet.getInstance().showScreen(screen);
        }
	}

	@Override
	public void handleReply(RequestMessage reply) {
		handleNotice(reply.getTransactionCode(), reply.getChannel());
	}
}
