package midlet;

/**
 * A buffered block cipher that pads the last block.
 */
public final class PaddedBlockCipher extends BufferedCipher {

    /**
     * Padding
     */
    private BlockPadding  padding;


    /**
     * Creates a buffered block cipher from the underlying cipher and uses a padding defined by the BlockPadding class.
     *
     * @param cipher the cipher
     */
    public PaddedBlockCipher(final ByteTransform cipher) {
        this(cipher, new BlockPadding());
    }


    /**
     * Creates a buffered block cipher from the underlying cipher and the passed in padding.
     *
     * @param cipher base cipher to use for padding.
     * @param padding padding to be used.
     */
    private PaddedBlockCipher(final ByteTransform cipher, final BlockPadding padding) {
        this.cipher  = cipher;

        this.padding = padding;

        buffer       = new byte[cipher.getBlockSize()];

        bufOff       = 0;
    }


    /**
     * return the size of the output buffer required for an update with an input of inLen
     * bytes.
     *
     * @param length of the input.
     *
     * @return the space required to accommodate a call to processBytes with inLen bytes of input.
     */
    @Override
    public final int getUpdateOutputSize(final int length) {
        // A full final block is held back rather than emitted. With block 16 and bufOff 5, length
        // 27 gives 32 - 16 = 16, and length 30 gives 35 - 3 = 32.
        int total = length + bufOff;

        int leftOver = total % buffer.length;

        return (leftOver == 0)
               ? (total - buffer.length) : (total - leftOver);
    }


    /**
     * return the size of the output buffer required for an update plus a doFinal with an input of inLen
     * bytes.
     *
     * @param length of the input.
     *
     * @return the space required to accommodate a call to doUpdate or doFinal with inLen bytes of input.
     */
    @Override
    public final int getOutputSize(final int length) {
        int total = length + bufOff;

        int leftOver = total % buffer.length;

        // Encryption of an exact multiple adds a whole padding block. With block 16, 32 gives 48
        // for encryption and 32 for decryption; 35 gives 48.
        return (leftOver == 0)
               ? ((forEncryption)
                  ? total + buffer.length : total)
               : (total - leftOver + buffer.length);
    }


    /**
     * Processes the last block present in the input if any and prepares the output
     * For encryption, we process the padding block, which contains a part or no input data.
     * and then for decryption, we process the remaining block and then remove the padding.
     *
     * @param out output array to write out data to.
     * @param outOff offset to start writing to.
     *
     * @return the number of bytes produced as result of the operation.
     */
    @Override
    public final int doFinal(final byte[] out, final int outOff) throws BusinessException {
        int blockSize = cipher.getBlockSize();

        int length;

        if (forEncryption) {
            length = 0;

            // A full buffered block is encrypted first, so room for two blocks is needed.
            if (bufOff == blockSize) {
                if ((outOff + 2 * blockSize) > out.length) {
                    reset();

                    throw new BufferException("output buffer too short");
                }

                length += cipher.processBlock(buffer, 0, out, outOff + length);

                bufOff = 0;
            }

            // Padding fills the buffer from bufOff, so encryption always emits one padded block,
            // even with no data left.
            padding.addPadding(buffer, bufOff);

            length += cipher.processBlock(buffer, 0, out, outOff + length);

            reset();
        } else {
            if (bufOff == blockSize) {
                // Decryption requires exactly one full buffered block; it is decrypted in place
                // before the padding is stripped.
                length = cipher.processBlock(buffer, 0, buffer, 0);

                bufOff = 0;

                try {
                    // Remove the padding and copy out the result.
                    length -= padding.removePadding(buffer);

                    System.arraycopy(buffer, 0, out, outOff, length);
                } finally {
                    // The buffer is reset even when removePadding throws.
                    reset();
                }
            } else {
                // Clear up the buffer before throwing exception.
                reset();

                throw new BufferException("last block incomplete in decryption");
            }
        }

        return length;
    }


    /**
     * Processes the byte present in the input buffer by writing them to the output buffer.
     * <p>The processing entity is the cipher for full blocks of data.</p>
     *
     * @param in input data.
     * @param inOff offset in <code>in</code>.
     * @param length amount of input data to process in bytes.
     * @param out output data.
     * @param outOff offset to start writing to in <code>out</code>.
     *
     * @return the number of bytes written to out
     *
     */
    @Override
    public final int processBytes(final byte[] in, final int inOff, final int length, final byte[] out, final int outOff) {
        if (length < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = getBlockSize();

        // The size check allows for the output offset, since output is written from outOff.
        int outLen = getUpdateOutputSize( length);

        if (outLen > 0) {
            if ((outOff + outLen) > out.length) {
                throw new BufferException("output buffer too short");
            }
        }

        int resultLen = 0;

        int gapLen = buffer.length - bufOff;

        int adjustedIn = inOff;

        int adjustedLength = length;

        // Strict comparisons keep a full last block buffered until more input or doFinal, which
        // decryption needs for padding removal. With block 16, bufOff 0 and length 40, two blocks
        // are emitted, 8 bytes stay buffered, and 32 is returned.
        if (length > gapLen) {
            System.arraycopy(in, inOff, buffer, bufOff, gapLen);

            resultLen += cipher.processBlock(buffer, 0, out, outOff + resultLen);

            bufOff = 0;

            adjustedLength -= gapLen;

            adjustedIn    = inOff + gapLen;

            while (adjustedLength > buffer.length) {
                resultLen += cipher.processBlock( in, adjustedIn, out, outOff + resultLen);

                adjustedLength -= blockSize;

                adjustedIn += blockSize;
            }
        }

        System.arraycopy(in, adjustedIn, buffer, bufOff, adjustedLength);

        bufOff += adjustedLength;

        return resultLen;
    }


    /**
     * Initialise the underlying cipher.
     *
     * @param encrypting if true the cipher is initialised for encryption, if false for decryption.
     * @param parameters the key and other data required by the cipher.
     *
     */
    @Override
    public final void init(final boolean encrypting, final Marker parameters) {
        this.forEncryption = encrypting;

        // return buffer to start state
        reset();

        // For an EmptyListener the cipher is initialised with null parameters.
        if (parameters instanceof EmptyListener) {
            EmptyListener param = (EmptyListener) parameters;
            cipher.init(encrypting, null);
        } else {
            cipher.init(encrypting, parameters);
        }
    }
}
