/*
 * Unchecked exception with an optional message, built on RuntimeException.
 */
package midlet;

public final class AppException2 extends RuntimeException {

	public AppException2() {
	}

	public AppException2(String s) {
		super(s);
	}
}
