package midlet;

/**
 * ErrorReportListener handles error reporting.
 */
final class ErrorReportListener implements CommandListener2 {

    /** Message */
    private final String message;

    /** The next screen to show */
    private final ActionListener nextScreen;

    /**
     * Constructs a new ErrorReportListener.
     *
     * @param message the message to report
     * @param nextScreen the screen to show after handling
     */
    ErrorReportListener(String message, ActionListener nextScreen) {
        this.message = message;
        this.nextScreen = nextScreen;
    }

    @Override
    public final void handleCommand(MenuCommand command, ActionListener sourceForm) {
        if (command == Commands.yesCommand) {
            StringBuffer buf = new StringBuffer(message);
            buf.append("\n").append("cs:").append(RequestSender.currentCode);
            buf.append("\n").append("ls:").append(RequestSender.previousCode);
            RequestSender.sendRequest(new RequestMessage("61",
                                                         null, null, null, null,
                                                         buf.toString()), null);
        }
        Dialogs.showScreen(nextScreen);
    }

}
