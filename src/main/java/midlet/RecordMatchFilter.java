package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

/**
 * A record must start with two strings written by writeUTF. It matches when the second string
 * equals key.
 */
final class RecordMatchFilter implements RecordFilter {

	/**
	 * Value the second string of a record must equal.
	 */
	private String key;

	/**
	 * bytearray for record data
	 */
	private ByteArrayInputStream stream = null;

	/**
	 * DataInputStream for record Data
	 */
	private DataInputStream reader = null;

	public RecordMatchFilter(final String key) {
		this.key = key;
	}

	@Override
	public boolean matches(final byte[] candidate) {
		boolean isMatch = false;
		try {
			stream = new ByteArrayInputStream(candidate);
			reader = new DataInputStream(stream);
			// The first string is read only to skip it.
			reader.readUTF();
			if (reader.readUTF().equals(key)) {
				isMatch = true;
			}
		} catch (Exception e) {
			// A malformed or short record is passed to the handler and does not match.
			Injected.handleCatchThrowable(e);
		}
		return isMatch;
	}
}
