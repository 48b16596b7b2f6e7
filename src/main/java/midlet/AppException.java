package midlet;

/**
 * Unchecked exception, so callers need not declare or catch it.
 */
public class AppException extends RuntimeException {
    /**
     * default constructor
     */
    public AppException() {
        super();
    }

    /**
     * Custom constructor
     * @param s String describing the possible cause of the exception
     */
    public AppException(String s) {
        super(s);
    }
}
