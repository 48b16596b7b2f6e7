package midlet;

/**
 * Thread that reinitializes the {@code AppContext} and then resets its
 * repeat count and long press state.
 */
final class BackgroundTask extends Thread {

    private final AppContext owner; // Reference to the AppContext instance

    /**
     * Constructs a new {@code BackgroundTask} with the specified {@code AppContext}.
     *
     * @param owner The {@code AppContext} instance to which this background task
     *              is associated.
     */
    BackgroundTask(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Resets the repeat count to 0 and clears the long press only after reinitialize() has
     * returned.
     */
    @Override
    public final void run() {
        owner.reinitialize();
        AppContext.resetRepeatCount(owner, 0);
        AppContext.clearLongPress(owner, false);
    }
}
