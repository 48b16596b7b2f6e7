package midlet;

/**
 * Unchecked exception carrying a message.
 */
public final class AppRuntimeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public AppRuntimeException(String message) {
        super(message);
    }
}
