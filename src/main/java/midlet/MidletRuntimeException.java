/*
 * Unchecked exception carrying only a message, built on RuntimeException.
 */
package midlet;

public final class MidletRuntimeException extends RuntimeException {

    public MidletRuntimeException(String s) {
        super(s);
    }
}
