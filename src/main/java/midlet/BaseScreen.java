/*
 * Abstract screen that turns server replies, requests and user commands into further work or error
 * dialogs. handleReply passes the transaction code and the reply's channel to handleNotice, which
 * handles F1 itself and hands every other code to onUnhandled and, by default, to showScreen.
 * Requests go to the subclass's process, and commands go through validate before handleCommand2;
 * both paths catch every failure and show a dialog instead of rethrowing.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public abstract class BaseScreen extends BaseScreen3 implements ResponseListener {
	public BaseScreen(final String title) {
		super(title);
	}

	public void onCommand(final String commandCode) {
		showScreen(commandCode, this);
	}

	@Override
	public final void handleNotice(final String transactionCode, final String code) {
		// On F1 the config is reset and the stopwatch stopped; the timeout dialog's listener is a
		// newly created home screen, not this screen.
		if (code.equals("F1")) {
			Config.reset();
			Stopwatch.stop();
			Dialogs.showInfo((String) null, MessageStrings.getMessage("body.bankTimeout"),
					(ActionListener) SepahMIDlet.createHomeScreen());
		} else {
			// E7 flips setting 12 to "no" if it reads "yes" and to "yes" for any other value,
			// saves it, then still falls through to onUnhandled.
			if (code.equals("E7")) {
				final ReceiptRecord sysSetting = Config.getSetting(12);
				if (sysSetting.getName().equals("yes")) {
					sysSetting.setName("no");
				} else
					sysSetting.setName("yes");
				SettingsStore.save(sysSetting);
			}
			onUnhandled(transactionCode, code);
		}
	}

	public final void showScreen(final String commandCode, final ActionListener extra) {
		// Code 206 hands extra to the MIDlet's showScreen with no dialog; any other code is shown
		// as an error message in a failure dialog that reports to extra.
		if (commandCode.equals("206")) {
			SepahMIDlet.getInstance().showScreen(extra);
			return;
		}
		final String message = MessageStrings.getError(commandCode);
		Dialogs.showFailure(null, message, extra);
	}

	@Override
	public final void handleRequest(final RequestMessage msg) {
		try {
			process(msg);
		} catch (final AppRuntimeException x) {
			final AppRuntimeException e = (AppRuntimeException) Injected.handleCatchThrowable(x);
			// A full store is recognised only by that text in the message; a null message falls
			// through to the generic storage-error dialog.
			if ((e.getMessage() != null) && (e.getMessage().indexOf("RecordStoreFullException") >= 0)) {
				onCommand("recordStoreFull");
				return;
			}
			Dialogs.showFailureWithRetry(null, MessageStrings.getMessage("error.recordStoreException"),
					ChequeBookInfo.describeError(e, this, "216"));
		} catch (final OutOfMemoryError oome) {
			Injected.handleCatchThrowable(oome);
			System.gc();
			onCommand("outOfMemory");
		} catch (final Throwable x) {
			final Throwable e = (Throwable) Injected.handleCatchThrowable(x);
			Dialogs.showFailureWithRetry(null,
					MessageStrings.getMessageWithCode("error.unknown", "211"),
					ChequeBookInfo.describeError(e, this, "211"));
		}
	}

	public abstract void process(RequestMessage msg);

	public void onUnhandled(final String transactionCode, final String code) {
		onCommand(code);
	}

	@Override
	public final void handleReply(final RequestMessage reply) {
		handleNotice(reply.getTransactionCode(), reply.getChannel());
	}

	@Override
	public final void handleCommand(final MenuCommand command, final ActionListener previousScreen) {
		Stopwatch.resetCounter();
		try {
			final Vector report;
			// Back, cancel and exit commands skip validation.
			if (command == Commands.backCommand || command == Commands.cancelCommand || command == Commands.exitCommand) {
				handleCommand2(command, previousScreen);
				return;
			}
			// A null or empty report counts as valid; otherwise the report lines are shown and
			// handleCommand2 does not run.
			if ((report = validate(command)) != null && report.size() > 0) {
				showLines(report);
				return;
			}
			handleCommand2(command, previousScreen);
		} catch (final AppRuntimeException x) {
			final AppRuntimeException e = (AppRuntimeException) Injected.handleCatchThrowable(x);
			// Unlike handleRequest, a full store here shows its message directly with this screen
			// as listener instead of going through onCommand.
			if ((e.getMessage() != null) && (e.getMessage().indexOf("RecordStoreFullException") >= 0)) {
				Dialogs.showFailure(null, MessageStrings.getMessage("error.recordStoreFull"), this);
				return;
			}
			Dialogs.showFailureWithRetry(null, MessageStrings.getMessage("error.recordStoreException"),
					ChequeBookInfo.describeError(e, this, "216"));
		} catch (final OutOfMemoryError oome) {
			Injected.handleCatchThrowable(oome);
			System.gc();
			Dialogs.showFailure(null, MessageStrings.getMessage("error.outOfMemory"), this);
		} catch (final Throwable x) {
			final Throwable e = (Throwable) Injected.handleCatchThrowable(x);
			Dialogs.showFailureWithRetry(null,
					MessageStrings.getMessageWithCode("error.unknown", "210"),
					ChequeBookInfo.describeError(e, this, "210"));
		}
	}
}
