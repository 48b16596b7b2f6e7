package midlet;

/**
 * Checked exception for a cipher or a decrypted message that cannot be used.
 */
public class CryptoException extends Exception {
    public CryptoException() {
    }

    public CryptoException(String message) {
        super(message);
    }
}
