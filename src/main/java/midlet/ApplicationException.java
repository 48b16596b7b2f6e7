/*
 * Unchecked exception type that callers can throw with or without a message.
 */
package midlet;

// Unchecked application exception
public final class ApplicationException extends RuntimeException
{
    public ApplicationException() {}


    public ApplicationException(final String msg)
    {
        super(msg);
    }
}
