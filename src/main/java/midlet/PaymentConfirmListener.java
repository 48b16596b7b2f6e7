/*
 * On yes, sends request "33" with the owner as callback. Its text holds a value built from the
 * owner's offset and page count, then the payee type and the count, separated by "#", with the
 * suffixes and profile names appended directly. On any other answer, a TransferScreen parent
 * reloads its payees; otherwise the owner list is opened again.
 */
package midlet;

final class PaymentConfirmListener implements CommandListener2 {

	private final PayeeListScreen owner;

	PaymentConfirmListener(PayeeListScreen payeeList) {
		this.owner = payeeList;
	}

	@Override
	public final void handleCommand(MenuCommand cmd, ActionListener screen) {
		if (cmd == Commands.yesCommand) {
			StringBuffer message = new StringBuffer();
			message.append(PayeeListScreen.offsetOf(owner) + PayeeListScreen.pageCountOf(owner)).append("#");
			message.append(PayeeListScreen.payeeTypeOf(owner)).append("#");
			message.append(PayeeListScreen.countOf(owner));
			message.append(PayeeListScreen.suffixesOf(owner));
			message.append(Config.joinProfileNames());

			RequestSender.sendRequest(new RequestMessage("33", 
					message.toString()), 
					owner
			);
		} else {
			if (PayeeListScreen.parentOf(owner) instanceof TransferScreen) {
				((TransferScreen) PayeeListScreen.parentOf(owner)).reloadPayees();
			} else {
				PayeeListScreen.openScreen(owner, owner);
			}
		}
	}
}
