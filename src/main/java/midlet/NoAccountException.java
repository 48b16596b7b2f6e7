/*
 * Checked exception with a fixed message saying no account or card is defined.
 */
package midlet;

public final class NoAccountException extends Exception
{
  public NoAccountException()
  {
    super("No account or card is defined in this application.");
  }
}
