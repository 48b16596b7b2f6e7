/*
 * Exception type derived from AppException, built with or without a message.
 */
package midlet;

public final class TextScreen extends AppException
{
	public TextScreen()
	{
	}


	public TextScreen(final String s)
	{
		super(s);
	}
}
