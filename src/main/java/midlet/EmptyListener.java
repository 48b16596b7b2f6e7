package midlet;

// Empty implementation of the Marker interface
public final class EmptyListener implements Marker {}
