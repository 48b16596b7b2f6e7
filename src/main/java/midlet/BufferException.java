package midlet;

/**
 * Unchecked exception for a buffer that is too short or a block that is incomplete.
 */
public class BufferException extends RuntimeException {
    public BufferException(String message) {
        super(message);
    }
}
