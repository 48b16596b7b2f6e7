package midlet;

/**
 * Declares no members of its own, so it adds nothing to Marker.
 */
public final class NoOpHandler implements Marker {
}
