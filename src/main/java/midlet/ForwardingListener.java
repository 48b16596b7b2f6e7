package midlet;

/**
 * Forwards a command event to its report pager screen.
 * 
 */
final class ForwardingListener implements CommandListener2
{
	private final ReportPagerScreen owner;


	ForwardingListener(final ReportPagerScreen owner)
	{
		this.owner = owner;
	}


	/**
	 * Re-shows the owner screen, whichever command was chosen.
	 */
	@Override
	public final void handleCommand(MenuCommand menuCommand, ActionListener form)
	{
		ReportPagerScreen.openScreen(owner, owner);
	}
}
