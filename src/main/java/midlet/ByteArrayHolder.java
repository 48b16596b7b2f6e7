package midlet;

/**
 * This class wraps a copy of an array of bytes as a <code>Marker</code>.
 *
 */
public final class ByteArrayHolder implements Marker {

	/**
	 * The wrapped data.
	 */
	private byte[] data;

	/**
	 * Construct this object with a copy of the specified array of bytes.
	 * 
	 * @param b
	 *            an array <code>byte</code> items which will be wrapped by
	 *            this class.
	 */
	public ByteArrayHolder(byte[] b) {
		// A null array fails here with a NullPointerException.
		this(b, 0, b.length);
	}

	/**
	 * Construct this object with a copy of the first <code>len</code> bytes
	 * of the specified array.
	 * 
	 * @param aData
	 *            an array <code>byte</code> items which will be wrapped by
	 *            this class.
	 * @param off
	 *            not used; copying always starts at index 0.
	 * @param len
	 *            the number of items copied from the array.
	 */
	private ByteArrayHolder(byte[] aData, int off, int len) {
		this.data = new byte[len];
		// Copying always starts at 0 whatever off is. The copy keeps later changes to the caller's
		// array out of this holder.
		System.arraycopy(aData, 0, this.data, 0, len);
	}

	/**
	 * Returns the wrapped array of bytes.
	 * 
	 * @return the wrapped data as an array of <code>byte</code> items.
	 */
	public final byte[] getData() {
		// The internal array itself is returned, so changes to it show in this holder.
		return data;
	}
}
