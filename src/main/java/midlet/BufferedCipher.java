package midlet;

/**
 * A block cipher that buffers input until a whole block is present.
 */
public abstract class BufferedCipher {

    protected ByteTransform cipher;

    protected byte[] buffer;

    protected int bufOff;

    protected boolean forEncryption;

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    public abstract void init(boolean forEncryption, Marker params);

    public abstract int getUpdateOutputSize(int length);

    public abstract int getOutputSize(int length);

    public abstract int processBytes(byte[] in, int inOff, int length, byte[] out, int outOff);

    public abstract int doFinal(byte[] out, int outOff) throws BusinessException;

    /**
     * Clears the buffer and resets the underlying cipher.
     */
    public void reset() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }

        bufOff = 0;

        cipher.reset();
    }
}
