package midlet;

/**
 * Thread that reinitializes the {@code MainCanvas} and then resets its
 * repeat count and long press state.
 */
final class BackgroundTask extends Thread {

    private final MainCanvas owner; // Reference to the MainCanvas instance

    /**
     * Constructs a new {@code BackgroundTask} with the specified {@code MainCanvas}.
     *
     * @param owner The {@code MainCanvas} instance to which this background task
     *              is associated.
     */
    BackgroundTask(MainCanvas owner) {
        this.owner = owner;
    }

    /**
     * Resets the repeat count to 0 and clears the long press only after reinitialize() has
     * returned.
     */
    @Override
    public final void run() {
        owner.reinitialize();
        MainCanvas.resetRepeatCount(owner, 0);
        MainCanvas.clearLongPressFlag(owner, false);
    }
}
