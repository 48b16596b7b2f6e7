/*
 * Provides the shared command flow for forms. Each command first resets the Stopwatch counter.
 * Unless it is back, cancel or exit, the command then goes through the subclass's validate.
 * handleCommand2 runs only when validation returns null or no messages; otherwise the messages
 * appear in a failure dialog. Exceptions thrown by either step become failure dialogs. Titles get
 * the current profile's account appended, and resize picks the bearer type from the two
 * dimensions.
 */
package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

// Base form that resets the idle counter and validates commands before handling them
public abstract class BaseScreen3 extends BaseForm implements
		ItemChangeListener, CommandListener2 {

	public BaseScreen3(final String title) {
		super(title);
		setTitle(title);
		// Each constructor resets the idle counter, so simply opening a form counts as activity.
		Stopwatch.resetCounter();
		setItemListener(this);
		setListener(this);
	}

	public BaseScreen3(final String title, final PropertyBag style) {
		super(title, style);
		setTitle(title);
		Stopwatch.resetCounter();
		setItemListener(this);
		setListener(this);
	}

	public final void showMessage(final String message, final boolean b) {
		String title = message;
		if (b) {
			// With b set, the account line is appended here and super.setTitle is called directly,
			// so the override below does not append it a second time; with b false the message is
			// shown unchanged.
			if (message != null && Config.getCurrentProfile() != null) {
				title = message + "\n"
						+ Config.getCurrentProfile().account.getDisplayValue();
			}
		}
		super.setTitle(title);
	}

	protected final void showLines(final Vector vector) {
		final StringBuffer sb = new StringBuffer();
		// Each message ends with its own newline; for example, "a" and "b" become "a\nb\n".
		for (int i = 0; i < vector.size(); ++i) {
			sb.append((String) vector.elementAt(i));
			sb.append("\n");
		}
		Dialogs.showFailure(null, sb.toString(), this);
	}

	@Override
	public void onItemChanged(final Item item) {
		Stopwatch.resetCounter();
	}

	@Override
	public void handleCommand(final MenuCommand command, final ActionListener screen) {
		Stopwatch.resetCounter();
		try {
			Vector vector = null;
			// back, cancel and exit are handled without validation
			if (command != Commands.backCommand
					&& command != Commands.cancelCommand
					&& command != Commands.exitCommand) {
				vector = validate(command);
			}
			// Null and an empty vector both mean valid; for example, AccountSelectForm returns
			// null, so its commands always proceed.
			if (vector == null || vector.size() <= 0) {
				handleCommand2(command, screen);
			} else {
				showLines(vector);
			}
		} catch (AppRuntimeException ex) {
			// A full record store is recognised only by the text "RecordStoreFullException" in the
			// message; other AppRuntimeExceptions get a retry dialog with code "216".
			ex = (AppRuntimeException) Injected.handleCatchThrowable(ex);
			if (ex.getMessage() != null
					&& ex.getMessage().indexOf("RecordStoreFullException") >= 0) {
				Dialogs.showFailure(null, MessageStrings
						.getMessage("error.recordStoreFull"), this);
			} else {
				Dialogs.showFailureWithRetry(null, MessageStrings
						.getMessage("error.recordStoreException"),
						ChequeBookInfo.describeError(ex, this, "216"));
			}
		} catch (OutOfMemoryError err) {
			Injected.handleCatchThrowable(err);
			// System.gc only asks the VM to collect; the failure dialog is shown either way.
			System.gc();
			Dialogs.showFailure(null, MessageStrings
					.getMessage("error.outOfMemory"), this);
		} catch (Throwable t) {
			t = (Throwable) Injected.handleCatchThrowable(t);
			Dialogs.showFailureWithRetry(null, MessageStrings.formatMessage(
					"error.unknown", "210"), ChequeBookInfo.describeError(t,
					this, "210"));
		}
	}

	public abstract Vector validate(final MenuCommand p0);

	@Override
	public final void setTitle(final String title) {
		// Whenever a current profile exists, a non-null title gets that profile's account display
		// value on a second line; a null title is passed on unchanged.
		String s = title;
		if (title != null && Config.getCurrentProfile() != null) {
			s = s + "\n" + Config.getCurrentProfile().account.getDisplayValue();
		}
		super.setTitle(s);
	}

	/**
	 * Called only after validation passed, or directly for back, cancel and exit.
	 */
	public abstract void handleCommand2(final MenuCommand p0,
			final ActionListener p1);

	@Override
	public final void resize(final int n2, final int n3) {
		// A first dimension larger than the second selects flagOne, and an equal or smaller one
		// selects flagTwo; for example, 320 by 240 gives flagOne and 240 by 240 gives flagTwo.
		if (n2 > n3) {
			Config.setBearerType(SepahMIDlet.flagOne);
		} else {
			Config.setBearerType(SepahMIDlet.flagTwo);
		}
		super.resize(n2, n3);
	}
}
