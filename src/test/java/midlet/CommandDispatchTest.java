/*
 * Drives the running app through App to check that a command picked on a screen reaches that
 * screen's handler, and that confirm dialogs pass the answer to the listener they were given. Each
 * test starts a fresh App and stops it afterwards.
 */
package midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import ravi.sepah.SepahMIDlet;
import testing.App;
import testing.MicroemuTestRunner;

/** Commands reach their screen's handler through the options menu and MainCanvas. */
@RunWith(MicroemuTestRunner.class)
public class CommandDispatchTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@Test
	public void menuCommandReachesTheScreenHandler() {
		MainMenu menu = app.activate();
		app.down(2);
		// The selection is checked before the command, so a failure tells a wrong row apart from a
		// wrong dispatch.
		assertEquals(2, menu.getSelectedIndex());
		app.command("command.select");
		app.waitFor(LogMenuScreen.class);
	}

	@Test
	public void confirmAnswersReachTheListenerGiven() {
		MainMenu menu = app.activate();
		app.command("command.exit");
		app.waitFor(BaseForm.class);
		app.command("command.no");
		// assertSame shows that No returns to the very MainMenu instance that was left.
		assertSame(menu, app.waitFor(MainMenu.class));

		final MenuCommand[] got = new MenuCommand[1];
		Dialogs.showConfirm(null, "?", new CommandListener2() {
			public void handleCommand(MenuCommand command, ActionListener screen) {
				got[0] = command;
			}
		});
		app.waitFor(BaseForm.class);
		app.command("command.yes");
		// The answer must arrive as the shared Commands.yesCommand object, not an equal copy.
		assertSame(Commands.yesCommand, got[0]);
	}
}
