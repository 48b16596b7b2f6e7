/*
 * Passes any command to the target Host's processCommand, ignoring the owner argument.
 */
package midlet;

final class ForwardingListener2 implements CommandListener2 {
	private final Host target;

	ForwardingListener2(Host target) {
		this.target = target;
	}

	@Override
	public final void handleCommand(MenuCommand command, ActionListener owner) {
		this.target.processCommand(command);
	}
}
