/*
 * Wraps another block transform in CBC. init resets the chaining value and then inits the engine.
 * Each processBlock call handles one block and updates the chain, so blocks must come in order and
 * a new message needs init or reset.
 */
package midlet;

/**
 * Cipher block chaining over a block transform. The chaining value starts at zero.
 */
public class CipherMode implements ByteTransform {

    private ByteTransform engine;

    private byte[] chain;

    private boolean encrypting;

    public CipherMode(ByteTransform engine) {
        this.engine = engine;
        this.chain = new byte[engine.getBlockSize()];
    }

    public void init(boolean forEncryption, Marker params) {
        this.encrypting = forEncryption;

        reset();

        engine.init(forEncryption, params);
    }

    public int getBlockSize() {
        return engine.getBlockSize();
    }

    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        int blockSize = chain.length;

        if (encrypting) {
            for (int i = 0; i < blockSize; i++) {
                // The plaintext is XORed into the chain in place, and the chain is encrypted; the
                // ciphertext copied back then becomes the next chain value.
                chain[i] ^= in[inOff + i];
            }

            int length = engine.processBlock(chain, 0, out, outOff);

            System.arraycopy(out, outOff, chain, 0, blockSize);

            return length;
        }

        // The input is kept first, since in and out may be the same array.
        byte[] next = new byte[blockSize];

        System.arraycopy(in, inOff, next, 0, blockSize);

        // Decryption first undoes the engine and then XORs the result with the previous ciphertext
        // block.
        int length = engine.processBlock(in, inOff, out, outOff);

        for (int i = 0; i < blockSize; i++) {
            out[outOff + i] ^= chain[i];
        }

        // The saved ciphertext of this block becomes the chain for the next block.
        chain = next;

        return length;
    }

    public void reset() {
        for (int i = 0; i < chain.length; i++) {
            chain[i] = 0;
        }

        engine.reset();
    }
}
