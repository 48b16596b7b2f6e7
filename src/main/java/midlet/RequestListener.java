package midlet;

final class RequestListener implements ActionListener2 {
  private final CurrencyRatesForm owner;
  
  RequestListener(CurrencyRatesForm form) {
    owner = form;
  }
  
  @Override
  public final void handleCommand(Command2 cmd, Screen screen) {
    // Any command sends request 55 for the owner form's current page offset, and the reply goes to
    // that form.
    Network.sendRequest(new Message2("55", null, null, null, null, CurrencyRatesForm.getPageOffset(owner)+""), owner);
  }
}
