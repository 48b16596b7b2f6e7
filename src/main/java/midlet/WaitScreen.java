/*
 * Shows a header, staged wait messages and an indefinite gauge while a request is pending, and
 * lets the user cancel it. onResponse hands over the request, callback and socket task and enables
 * cancelling; onProgress advances the header text, onFinished a counter, and handleCommand2
 * confirms and carries out a cancel.
 */
package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Gauge;

import ravi.sepah.SepahMIDlet;

/**
 * Screen shown while waiting for the response to a request.
 *
 */
public final class WaitScreen extends BaseScreen3 implements ResultListener {

    private TextItem  headerLabel;

    private TextItem  progressLabel;

    private RequestMessage  request;

    private ResponseListener  callback;

    private SocketTask     onDone;

    /**
     * Always three texts, one per onProgress stage.
     */
    private String[]  messages;

    /**
     * Running total of the values passed to onProgress.
     */
    private int  progress;

    private int  count;

    private MenuCommand   cancelCommand;


    /**
     * Конструктор - инициализация
     *
     * @param header text shown above the wait messages
     * @param number not used
     */
    public WaitScreen(final String header, final boolean number) {
        // Runs the wait constructor first so messages holds the staged texts that are then
        // prefixed with the header.
        this(true);

        messages = new String[]{
                           header + '\n' + messages[0],
                           header + '\n' + messages[1],
                           header + '\n' + messages[2],
                       };

        // headerLabel was built with the unprefixed first text, so it is reset here.
        headerLabel.setText(messages[0]);
    }


    /**
     * Конструктор - инициализация
     *
     * @param wait if <tt>true</tt> the sending text is shown
     *             else the please wait text is shown.
     */
    public WaitScreen(final boolean wait) {
        super(null);

        progress      = 0;

        count         = 0;

        cancelCommand = new MenuCommand("", 2, 1);

        showMessage(MessageStrings.getString("header.main"), false);

        if (wait) {
            messages = new String[]
                       {
                           MessageStrings.getString("header.wait1"),
                           MessageStrings.getString("header.wait2"),
                           MessageStrings.getString("header.wait3")
                       };
        } else {
            // The same text three times, so onProgress changes nothing visible.
            messages = new String[]
                       {
                           MessageStrings.getString("alert.pleaseWait"),
                           MessageStrings.getString("alert.pleaseWait"),
                           MessageStrings.getString("alert.pleaseWait")
                       };
        }

        headerLabel = new TextItem("", messages[0]);

        ProgressGauge gauge = new ProgressGauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING, StyleRegistry.GAUGE_STYLE);

        // Spacer lines are left out when Config reports roaming.
        if (!Config.isRoaming()) {
            addString("\n \n ");
        }

        append2(headerLabel, StyleRegistry.BODY_STYLE);

        if (!Config.isRoaming()) {
            addString("\n ");
        }

        addItem(gauge);

        addCommand(cancelCommand);
    }


    /**
     * @see ResultListener#onFinished
     */
    @Override
    public final void onFinished() {
        // Relies on progressLabel, which onResponse creates only when showCount is true; the total
        // shown is the fixed 200.
        count++;

        progressLabel.setText(new StringBuffer().append(count).append("/").append(200).toString());
    }


    /**
     * @see ResultListener#onProgress
     */
    @Override
    public final void onProgress(final int val) {
        progress += val;

        // Example: calls with 3 then 9 give 3, showing messages[1], then 12, showing messages[2];
        // a total of 0 or less leaves the text.
        if (progress > 10) {
            headerLabel.setText(messages[2]);
        } else if (progress > 0) {
            headerLabel.setText(messages[1]);
        }
    }


    /**
     * @see ResultListener#onResponse
     */
    @Override
    public final void onResponse(final RequestMessage curRequest, final ResponseListener listener, final SocketTask doExit, boolean showCount) {
        // Kept for handleCommand2: callback and request for the cancel notice, onDone for closing
        // sockets.
        this.request  = curRequest;

        this.callback = listener;

        this.onDone   = doExit;

        if (showCount) {
            progressLabel = new TextItem(null, new StringBuffer().append(count).append("/").append(200).toString());

            append2(progressLabel, StyleRegistry.BODY_STYLE);
        }

        // Commands.cancelCommand opens the confirmation; the screen's own cancelCommand falls to
        // the final branch of handleCommand2.
        addCommand(Commands.cancelCommand);

        addCommand(cancelCommand);

        setListener((CommandListener2) this);
    }


    /**
     * Verifies the entered values.
     *
     * @param command is not used.
     *
     * @return always <code>null</code>
     */
    @Override
    public final Vector validate(final MenuCommand command) {
        return null;
    }


    /**
     * Handles the cancel request and its confirmation.
     */
    @Override
    public final void handleCommand2(final MenuCommand command, final ActionListener curScreen) {
        if (command == Commands.cancelCommand) {
            Dialogs.showConfirm(null, MessageStrings.getFormatted("body.confirm", "param.cancelReq"), this);
        } else if (command == Commands.yesCommand) {
            if (callback != null) {
                // The callback is told of the cancel with the request's transaction code and the
                // code "206".
                callback.handleNotice( request.getTransactionCode(), "206");
            }

            SmsReceiver.reset();

            if (onDone != null) {
                // closeAll is static, so onDone only decides whether sockets are closed.
                SocketTask.closeAll();
            }
        } else {
            // Otherwise the wait screen is shown again.
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}
