/*
 * Record filter that decodes each record with AccountStore.readAccount and matches on number. When
 * ownerId is set, a record must also be of kind "02" with bank equal to ownerId; without ownerId,
 * kind "02" records never match.
 */
package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

import org.microemu.Injected;

final class PayeeRecordFilter implements RecordFilter {
	private String ownerId;
	private String number;
	private ByteArrayInputStream byteStream = null;
	private DataInputStream dataStream = null;

	public PayeeRecordFilter(String ownerId, String number) {
		this.ownerId = ownerId;
		this.number = number;
	}

	@Override
	public final boolean matches(byte[] data) {
		boolean match = true;
		try {
			this.byteStream = new ByteArrayInputStream(data);
			this.dataStream = new DataInputStream(this.byteStream);
			CardNumber n = new CardNumber();
			AccountStore.readAccount(this.dataStream, n);
			if (this.ownerId != null && this.ownerId.length() != 0) {
				if (!n.kind.equals("02") || !n.bank.equals(this.ownerId) || !n.number.equals(this.number))
					match = false;
			} else if (n.kind.equals("02") || !n.number.equals(this.number)) {
				match = false;
			}
		} catch (Exception e) {
			Injected.handleCatchThrowable(e);
			match = false;
		}
		return match;
	}

}
