/*
 * Unchecked exception with an optional message; both constructors only delegate to
 * RuntimeException.
 */
package midlet;

public final class AppRuntimeException2 extends RuntimeException
{
    public AppRuntimeException2()
    {
        super();
    }

    public AppRuntimeException2(String _message_)
    {
        super(_message_);
    }

}
