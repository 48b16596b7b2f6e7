/*
 * On any command, sends request "55" carrying the form's current page offset as text, with the
 * form receiving the reply.
 */
package midlet;

final class RequestListener implements CommandListener2 {
  private final CurrencyRatesForm owner;
  
  RequestListener(CurrencyRatesForm form) {
    owner = form;
  }
  
  @Override
  public final void handleCommand(MenuCommand cmd, ActionListener screen) {
    RequestSender.sendRequest(new RequestMessage("55", null, null, null, null, CurrencyRatesForm.getPageOffset(owner)+""), owner);
  }
}
