package midlet;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES on 8-byte blocks, done by the platform's own cipher. The key may have any length: its bytes
 * are folded into the 8 DES key bytes by XOR, so a shorter key is padded with zeros and every byte
 * of a longer one counts.
 */
public class CipherEngine implements ByteTransform {

    private static final int BLOCK_SIZE = 8;

    private Cipher des;

    public void init(boolean forEncryption, Marker params) {
        byte[] key = ((ByteArrayHolder) params).getData();
        byte[] desKey = new byte[BLOCK_SIZE];

        for (int i = 0; i < key.length; i++) {
            desKey[i % BLOCK_SIZE] ^= key[i];
        }

        try {
            des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        try {
            return des.update(in, inOff, BLOCK_SIZE, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new BufferException(e.toString());
        }
    }

    public void reset() {
    }
}
