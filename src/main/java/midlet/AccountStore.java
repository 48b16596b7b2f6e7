/*
 * Persists CardNumber entries in the "sepahAccountRecordStore" record store, and also serves as a
 * plain holder of an id, number, label and alias. Every static operation opens the store through
 * RetryController, works on it, and closes it in a finally block, so no store handle outlives a
 * call. writeAccount encodes records and readFields decodes them, so the two must keep the same
 * field order and conditions. The record id that addAccount hands out is kept in CardNumber.index,
 * and deleteAccount, updateAccount and loadAccountsExcept later use it to address that record.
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

public class AccountStore {

	private int id;

	private String number;
	private String label;
	private String alias;

	public AccountStore() {}

	public AccountStore(int id, String number, String label, String alias) {
		this.id = id;
		this.number = number;
		this.label = label;
		this.alias = alias;
	}

	/**
	 * Leaves id at its default 0, since this constructor has no record id to set.
	 */
	public AccountStore(String number, String label, String alias) {
		this.number = number;
		this.label = label;
		this.alias = alias;
	}

	/**
	 * Returns the first record that PayeeRecordFilter accepts for the two arguments, or null when
	 * none matches; any later matches are ignored.
	 */
	public static CardNumber findAccount(String cardType, String statNumber) {
		RecordStore store = RetryController.openStore("sepahAccountRecordStore");

		try {
			// getRecord copies the record into this fixed 1024-byte array, and the data stream
			// reads from the same array, so a record must fit in 1024 bytes to be read.
			byte[] record = new byte[1024];
			ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
			DataInputStream dataStream = new DataInputStream(byteStream);

			RecordEnumeration enumer = store.enumerateRecords(new PayeeRecordFilter(cardType, statNumber), null, false);

			CardNumber ret = null;

			if (enumer.hasNextElement()) {
				int id = enumer.nextRecordId();
				store.getRecord(id, record, 0);

				ret = new CardNumber();
				ret.index = id;
				readFields(dataStream, ret);

				byteStream.reset();
			}

			byteStream.close();
			dataStream.close();

			return ret;
		} catch (Exception ex) {
			// Any failure, including running out of bytes while decoding, is reported through
			// Injected.handleCatchThrowable and rethrown unchecked with the exception class and
			// message; the finally block still closes the store.
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}
	}

	/**
	 * index is the record id kept in CardNumber.index, not a position in a loaded array.
	 */
	public static void deleteAccount(int index) {
		RecordStore store = RetryController.openStore("sepahAccountRecordStore");

		try {
			store.deleteRecord(index);
		} catch (Exception ex) {
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}
	}

	/**
	 * Package-visible entry to readFields for code that decodes account records from its own
	 * stream.
	 */
	static void readAccount(DataInputStream dataStream, CardNumber account) throws IOException {
		readFields(dataStream, account);
	}

	/**
	 * Field layout: kind always; prefix for every kind except "01"; bank and account only for kind
	 * "02"; then number and the two flags; shortNumber only when hasAccount is true. Kind "02"
	 * with hasAccount false gives kind, prefix, bank, account, number, hasFormat, hasAccount.
	 */
	private static void writeAccount(DataOutputStream dataStream, CardNumber account) throws IOException {
		dataStream.writeUTF(account.kind);
		if (!account.kind.equals("01")) {
			dataStream.writeUTF(account.prefix);
		}
		if (account.kind.equals("02")) {
			dataStream.writeUTF(account.bank);
			dataStream.writeUTF(account.account);
		}
		dataStream.writeUTF(account.number);
		dataStream.writeBoolean(account.hasFormat);
		dataStream.writeBoolean(account.hasAccount);
		if (account.hasAccount) {
			dataStream.writeUTF(account.shortNumber);
		}
	}

	public static void addAccount(CardNumber account) {
		RecordStore store = RetryController.openStore("sepahAccountRecordStore");

		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			writeAccount(dataStream, account);
			// Flushes so every written byte is in byteStream before toByteArray copies it.
			dataStream.flush();
			byte[] record = byteStream.toByteArray();
			// addRecord returns the new record id; keeping it in account.index lets updateAccount
			// and deleteAccount find this record again.
			account.index = store.addRecord(record, 0, record.length);
			byteStream.close();
			dataStream.close();
		} catch (Exception ex) {
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}
	}

	public static CardNumber[] loadAccounts(String[] cardType) {
		RecordStore store = RetryController.openStore("sepahAccountRecordStore");

		try {
			byte[] record = new byte[1024];
			ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
			DataInputStream dataStream = new DataInputStream(byteStream);

			RecordEnumeration enumer = store.enumerateRecords(new FirstFieldFilter(cardType), null, false);

			// The array is sized from the filtered enumeration, so the loop below fills every
			// slot; with no matches a zero-length array comes back.
			CardNumber[] ret = new CardNumber[enumer.numRecords()];
			int i = 0;

			// Order follows the enumeration, which has no comparator, so callers cannot rely on
			// any particular order.
			while (enumer.hasNextElement()) {
				int id = enumer.nextRecordId();

				store.getRecord(id, record, 0);
				CardNumber cc = new CardNumber();
				cc.index = id;
				readFields(dataStream, cc);
				ret[i++] = cc;

				// Rewinds the reader to the start of the buffer, so the next getRecord, which also
				// writes from offset 0, is read from its first byte.
				byteStream.reset();
			}

			byteStream.close();
			dataStream.close();

			return ret;
		} catch (Exception ex) {
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}
	}

	/**
	 * Works like loadAccounts but leaves out the record whose id equals index.
	 */
	public static CardNumber[] loadAccountsExcept(String[] cardType, int index) {
		RecordStore store = RetryController.openStore("sepahAccountRecordStore");

		try {
			byte[] record = new byte[1024];
			ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
			DataInputStream dataStream = new DataInputStream(byteStream);

			RecordEnumeration enumer = store.enumerateRecords(new FirstFieldFilter(cardType), null, false);
			if (enumer.numRecords() == 0) {
				return new CardNumber[0];
			}

			CardNumber[] ret = new CardNumber[enumer.numRecords()];
			int i = 0;

			while (enumer.hasNextElement()) {
				int id = enumer.nextRecordId();

				if (id != index) {
					store.getRecord(id, record, 0);
					CardNumber cc = new CardNumber();
					cc.index = id;
					readFields(dataStream, cc);
					ret[i++] = cc;
				}

				byteStream.reset();
			}

			byteStream.close();
			dataStream.close();

			// The array was sized before the exclusion, so when the excluded id was among the
			// matches the tail is trimmed. With three matches and one skipped, i is 2 and a
			// two-element copy is returned; if index matched nothing, the full array is returned.
			if (i < ret.length) {
				CardNumber[] ret2 = new CardNumber[i];
				System.arraycopy(ret, 0, ret2, 0, i);
				return ret2;
			} else {
				return ret;
			}
		} catch (Exception ex) {
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}
	}

	/**
	 * Mirrors writeAccount: each conditional read must use the same test on kind or hasAccount as
	 * the matching write, or every later field is read from the wrong bytes.
	 */
	private static void readFields(DataInputStream dataStream, CardNumber account) throws IOException {
		account.kind = dataStream.readUTF();
		if (!account.kind.equals("01")) {
			account.prefix = dataStream.readUTF();
		}
		if (account.kind.equals("02")) {
			account.bank = dataStream.readUTF();
			account.account = dataStream.readUTF();
		}
		account.number = dataStream.readUTF();
		account.hasFormat = dataStream.readBoolean();
		account.hasAccount = dataStream.readBoolean();
		if (account.hasAccount) {
			account.shortNumber = dataStream.readUTF();
		}
	}

	/**
	 * Overwrites the record at account.index, so account must carry an id set by addAccount or by
	 * one of the load methods.
	 */
	public static void updateAccount(CardNumber account) {
		RecordStore store = RetryController.openStore("sepahAccountRecordStore");

		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			writeAccount(dataStream, account);
			dataStream.flush();
			byte[] record = byteStream.toByteArray();
			store.setRecord(account.index, record, 0, record.length);
			byteStream.close();
			dataStream.close();
		} catch (Exception ex) {
			Injected.handleCatchThrowable(ex);
			throw new AppRuntimeException(ex.getClass().getName() + ", msg: " + ex.getMessage());
		} finally {
			RetryController.closeStore(store);
		}
	}

	public int getId() {
		return this.id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getNumber() {
		return this.number;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLabel() {
		return this.label;
	}

	public String getAlias() {
		return this.alias;
	}
}
