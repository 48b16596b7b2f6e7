/*
 * Answers a yes/no prompt for a PayScreen: yes sends request "51" with "0" and routes the reply to
 * the report; anything else returns to the report's parent screen.
 */
package midlet;

final class ReportRefreshListener implements CommandListener2 {

    private final PayScreen report;

    ReportRefreshListener(PayScreen screen) {
        report = screen;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener source) {
        if (command == Commands.yesCommand) {
            RequestSender.sendRequest(new RequestMessage("51", "0"), report);
        }
        else {
            PayScreen.showParentScreen(report, PayScreen.getParentScreen(report));
        }
    }
}
