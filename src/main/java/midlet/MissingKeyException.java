package midlet;

/**
 * Thrown when no encryption key exists.
 * 
 */
public final class MissingKeyException extends RuntimeException
{
	/**
	 * Unchecked, with a fixed message.
	 */
	public MissingKeyException()
	{
		super("No encryption key is exists.");
	}
}
