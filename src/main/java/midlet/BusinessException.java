/*
 * Final CryptoException subtype that can be built with or without a message.
 */
package midlet;

public final class BusinessException extends CryptoException {
    public BusinessException() {
    }

    public BusinessException(String message) {
        super(message);
    }
}
