package midlet;

/**
 * Declares no members of its own, so it adds nothing to Listener.
 */
public final class NoOpHandler implements Listener {
}
