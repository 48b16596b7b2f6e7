/*
 * Checked exception with a fixed message saying no authentication type fits the user's current
 * situation.
 */
package midlet;

public final class NoAuthTypeException extends Exception {

	public NoAuthTypeException() {
		super("there is no authentication type for this situation of user");
	}
}
