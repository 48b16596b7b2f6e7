/*
 * Applies and checks PKCS#7-style block padding, where each pad byte holds the pad length.
 */
package midlet;

public class BlockPadding {
    public int removePadding(final byte[] in) throws BusinessException {
        // The last byte must be between 1 and the array length, and that many trailing bytes must
        // all equal it.
        int padLength = in[in.length - 1] & 0xff;
        if (padLength > in.length || padLength == 0) {
            throw new BusinessException("pad block corrupted");
        }
        for (int i = 1; i <= padLength; i++) {
            if (in[in.length - i] != padLength) {
                throw new BusinessException("pad block corrupted");
            }
        }
        return padLength;
    }

    public int addPadding(final byte[] in, final int inOff) {
        // E.g. a 16-byte block with inOff 13 gets code 3 written into bytes 13 to 15.
        int code = (byte) (in.length - inOff);
        int index = inOff;
        while (index < in.length) {
            in[index] = ((byte) (code));
            index++;
        }
        return code;
    }
}
