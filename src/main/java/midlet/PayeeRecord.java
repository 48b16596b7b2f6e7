/*
 * Converts Payee objects to store records and back. writePayee and the read loop in loadPayees
 * share one field order. The prefix is written only for type codes "00", "06" and "02", the bank
 * code only for "02", and the extra field only for "13", so any change to one side must be made on
 * the other. save stores the new record id in payee.index, and update and deleteRecord address
 * records by that id.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;

import org.microemu.Injected;

/**
 * Static helpers that read and write Payee records in "sepahPayeeRecordStore". Each call opens the
 * store and closes it in finally. Any failure is rethrown as AppRuntimeException carrying the
 * original class name and message.
 */
public class PayeeRecord {
	public String key;
	public String value;

	public PayeeRecord() {
	}

	public PayeeRecord(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * index is a record id, as returned by addRecord or by record enumeration, not a position in a
	 * list.
	 */
	public static void deleteRecord(int index) {
		RecordStore appStore = RetryController.openStore("sepahPayeeRecordStore");
		try {
			appStore.deleteRecord(index);
		} catch (Exception e) {
			Exception caught = (Exception) Injected.handleCatchThrowable(e);
			throw new AppRuntimeException(caught.getClass().getName() + ", msg: " + caught.getMessage());
		} finally {
			RetryController.closeStore(appStore);
		}
	}

	// deletes all payees matching the given filter
	public static void deleteMatching(String registrationNumber) {
		// Each match is removed with its own deleteRecord call, so after the load the store is
		// opened and closed once per record.
		Payee[] payees = loadPayees(registrationNumber, new byte[]{3, 4, 2, 1, 5});
		for (int i = 0; i < payees.length; i++) {
			deleteRecord(payees[i].index);
		}
	}

	// save a new payee
	public static void save(Payee payee) {
		RecordStore appStore = RetryController.openStore("sepahPayeeRecordStore");
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			writePayee(payee, dos);
			dos.flush();
			byte[] record = baos.toByteArray();
			// The record id chosen by the store is written back into the payee, because later
			// update and delete calls need it.
			payee.index = appStore.addRecord(record, 0, record.length);
			baos.close();
			dos.close();
		} catch (Exception e) {
			Exception caught = (Exception) Injected.handleCatchThrowable(e);
			throw new AppRuntimeException(caught.getClass().getName() + ", msg: " + caught.getMessage());
		} finally {
			RetryController.closeStore(appStore);
		}
	}

	/**
	 * A null title, type code or value, or a null prefix or bank code where the type code needs
	 * one, makes writeUTF throw NullPointerException. A null date or null names are replaced with
	 * fixed placeholder text instead.
	 */
	private static void writePayee(Payee payee, DataOutputStream dos) throws IOException {
		dos.writeByte(payee.kind);
		dos.writeUTF(payee.title);
		dos.writeUTF(payee.date == null ? "payee" : payee.date);
		dos.writeUTF(payee.typeCode);
		if (payee.typeCode.equals("00") || payee.typeCode.equals("06")
				|| payee.typeCode.equals("02")) {
			dos.writeUTF(payee.prefix);
		}
		dos.writeUTF(payee.value);
		dos.writeUTF(payee.secondary == null ? "fa name" : payee.secondary);
		dos.writeUTF(payee.tertiary == null ? "en name" : payee.tertiary);
		if (payee.typeCode.equals("02")) {
			dos.writeUTF(payee.bankCode);
		}
		if (payee.typeCode.equals("13")) {
			dos.writeUTF(payee.quaternary);
		}
	}

	// loads payees matching the given filter
	public static Payee[] loadPayees(String registrationNumber, byte[] registrationTypes) {
		RecordStore appStore = RetryController.openStore("sepahPayeeRecordStore");
		try {
			int i = 0;
			// One 1024-byte buffer is reused for every record. getRecord throws
			// ArrayIndexOutOfBoundsException for a larger record, which ends the whole load as an
			// AppRuntimeException.
			byte[] readBytes = new byte[1024];
			ByteArrayInputStream bais = new ByteArrayInputStream(readBytes);
			DataInputStream dis = new DataInputStream(bais);
			RecordFilter filter = new RecordTypeFilter(registrationTypes, 
					registrationNumber);
			RecordEnumeration re = appStore.enumerateRecords(filter, null,
					false);
			// Sized from the filtered record count, so the loop fills every slot.
			Payee[] payees = new Payee[re.numRecords()];
	
			while (re.hasNextElement()) {
				int index = re.nextRecordId();
				appStore.getRecord(index, readBytes, 0);
				Payee payee = new Payee();
				payee.index = index;
				payee.kind = dis.readByte();
				payee.title = dis.readUTF();
				payee.date = dis.readUTF();
				payee.typeCode = dis.readUTF();
				if (payee.typeCode.equals("00") || payee.typeCode.equals("06")
						|| payee.typeCode.equals("02")) {
					payee.prefix = dis.readUTF();
				}
				payee.value = dis.readUTF();
				payee.secondary = dis.readUTF();
				payee.tertiary = dis.readUTF();
				if (payee.typeCode.equals("02")) {
					payee.bankCode = dis.readUTF();
				}
				if (payee.typeCode.equals("13")) {
					payee.quaternary = dis.readUTF();
				}
				payees[i++] = payee;
				// Moves the stream back to position 0, so the next record copied into the buffer
				// is read from its start.
				bais.reset();
			}
	
			bais.close();
			dis.close();
			return payees;
		} catch (Exception e) {
			Exception caught = (Exception) Injected.handleCatchThrowable(e);
			throw new AppRuntimeException(caught.getClass().getName() + ", msg: " + caught.getMessage());
		} finally {
			RetryController.closeStore(appStore);
		}
	}

	// update payee
	public static void update(Payee payee) {
		RecordStore appStore = RetryController.openStore("sepahPayeeRecordStore");
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			writePayee(payee, dos);
			dos.flush();
			byte[] record = baos.toByteArray();
			// Overwrites the record with id payee.index, so the payee must have been saved or
			// loaded first.
			appStore.setRecord(payee.index, record, 0, record.length);
			baos.close();
			dos.close();
		} catch (Exception e) {
			Exception caught = (Exception) Injected.handleCatchThrowable(e);
			throw new AppRuntimeException(caught.getClass().getName() + ", msg: " + caught.getMessage());
		} finally {
			RetryController.closeStore(appStore);
		}
	}
}
