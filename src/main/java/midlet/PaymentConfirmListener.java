package midlet;

final class PaymentConfirmListener implements ActionListener2 {

	private final PayeeList owner;

	PaymentConfirmListener(PayeeList payeeList) {
		this.owner = payeeList;
	}

	@Override
	public final void handleCommand(Command2 cmd, Screen screen) {
		// Yes sends request "33" built from offset plus total, type and count joined by "#". The
		// suffixes and profile names are appended with no separator.
		if (cmd == Commands.yesCommand) {
			StringBuffer message = new StringBuffer();
			message.append(PayeeList.getOffset(owner) + PayeeList.getTotal(owner)).append("#");
			message.append(PayeeList.getType(owner)).append("#");
			message.append(PayeeList.getCount(owner));
			message.append(PayeeList.getSuffixes(owner));
			message.append(Session.joinProfileNames());

			Network.sendRequest(new Message2("33", 
					message.toString()), 
					owner
			);
		} else {
			// Anything else reloads payees on a TransferScreen parent, or otherwise redisplays the
			// list.
			if (PayeeList.getParent(owner) instanceof TransferScreen) {
				((TransferScreen) PayeeList.getParent(owner)).reloadPayees();
			} else {
				PayeeList.showScreen(owner, owner);
			}
		}
	}
}
