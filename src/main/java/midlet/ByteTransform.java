package midlet;

/**
 * init sets the direction and parameters before any processBlock call. Each call handles one
 * getBlockSize() block, so both arrays need that many bytes from their offsets.
 */
public interface ByteTransform {

	/**
	 * Initialize the transform.
	 *
	 * @param forEncryption the direction of the transform.
	 * @param params the data required by the transform.
	 */
	public void init(boolean forEncryption, Marker params);

	/**
	 * @return the block size in bytes.
	 */
	public int getBlockSize();

	/**
	 * Process one block of input from the array in and write it to
	 * the out array.
	 *
	 * @param in the array containing the input data.
	 * @param inOff offset into the in array the data starts at.
	 * @param out the array the output data will be copied into.
	 * @param outOff the offset into the out array the output will start at.
	 * @return the number of bytes processed and produced.
	 */
	public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
		;

	public void reset();
}
