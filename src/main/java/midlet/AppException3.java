/*
 * Checked exception that only carries a message, passed to Exception.
 */
package midlet;

public final class AppException3 extends Exception
{
    public AppException3(String _message)
    {
        super(_message);
    }
}
