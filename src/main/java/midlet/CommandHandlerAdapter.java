package midlet;

/**
 * Adapter that forwards command callbacks to a ReportPager.
 *
 */
final class CommandHandlerAdapter implements CommandListener2 {

    private final ReportPager owner;

    /**
     * @param owner The pager to which commands are forwarded.
     */
    CommandHandlerAdapter(ReportPager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener screen) {
        // Every command has the same effect: the owning pager is shown again.
        ReportPager.showScreen(owner, owner);
    }

}
