/*
 * Drives the settings screens through App to check how form items answer keys: text fields
 * limiting input, password masking, a popup choice, a check box saved to Config, and text
 * wrapping. settings() activates the app and opens a row of the settings menu, and focus() moves
 * down until the given item has focus. The wrap test builds its own item and font and needs no
 * screen.
 */
package midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.App;
import testing.MicroemuTestRunner;

/** Item rules the screens rest on, through the settings screens and the agreement. */
@RunWith(MicroemuTestRunner.class)
public class ItemRulesTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Settings row: the main menu's Settings, then the row of the settings menu. */
	private <T> T settings(int row, Class<T> type) {
		app.activate();
		app.choose(3);
		app.waitFor(SettingsMenu.class);
		app.choose(row);
		return app.waitFor(type);
	}

	/** Presses down until the form's focus is on the item. */
	private void focus(BaseForm form, Item item) {
		// Stops after ten presses, so an item that never gets focus fails the assertion below
		// instead of looping forever.
		for (int i = 0; i < 10 && form.getActiveChild() != item; i++) {
			app.down(1);
		}
		assertSame(item, form.getActiveChild());
	}

	@Test
	public void cardNumberTakesDigitsUpToItsSizeAndPasswordIsMaskedAndCleared() {
		settings(1, AccountScreen.class);
		app.command("command.add");
		AddAccountScreen form = app.waitFor(AddAccountScreen.class);
		InputTextField number = (InputTextField) form.getItem(0);
		InputTextField password = (InputTextField) form.getItem(1);
		assertSame(number, form.getActiveChild());
		// The x is dropped and input stops at the field's size: of the twenty-two digits typed,
		// the first nineteen are kept.
		app.type("6037991x234567890123456");
		assertEquals("6037991234567890123", number.getText());

		focus(form, password);
		app.type("2468").key(KeyEvent.KEYCODE_DEL);
		assertEquals("246", password.getText());
		// getText gives the typed value, while the text field holds what is drawn, one asterisk
		// per character.
		assertEquals("***", password.text);
	}

	@Test
	public void popupChoiceSelectsOneEntry() {
		settings(0, AccountScreen.class);
		app.command("command.add");
		AddAccountScreen form = app.waitFor(AddAccountScreen.class);
		ChoiceGroup type = (ChoiceGroup) form.getItem(0);
		assertSame(type, form.getActiveChild());
		assertEquals(0, type.getSelectedIndex());
		app.fire().down(1).fire();
		assertEquals(1, type.getSelectedIndex());
		// After the second entry is chosen, item 2 of the form is an InputTextField.
		assertTrue(form.getItem(2) instanceof InputTextField);
	}

	@Test
	public void checkBoxTogglesAndIsSaved() {
		SoundForm form = settings(4, SoundForm.class);
		// Setting 9 is read before the toggle, so the test passes whichever value it started with.
		String before = Config.getSetting(9).getName();
		app.down(1).fire();
		app.command("command.update");
		app.waitFor(SettingsMenu.class);
		assertEquals(before.equals("yes") ? "no" : "yes", Config.getSetting(9).getName());
	}

	@Test
	public void longLabelWrapsIntoLinesThatFit() {
		String text = "Transfers between accounts of the same bank are made at once, others by the next working day";
		TextItem item = new TextItem(null, text, StyleRegistry.defaultStyle);
		item.layout(120, 120, 400);
		BitmapFont font = BitmapFont.getInstance("/tahoma_14.bmf");
		TextLayout layout = font.createText(text, 0);
		// Both wrappers get the same 120-pixel width; every line must fit it, and the lines joined
		// by single spaces must give back the text, so no word is lost or split.
		layout.configure(120, 120, 0, 0);
		String[][] wrapped = {item.lines, layout.split(text)};
		for (int k = 0; k < wrapped.length; k++) {
			assertTrue(wrapped[k].length > 1);
			StringBuilder joined = new StringBuilder();
			for (int i = 0; i < wrapped[k].length; i++) {
				assertTrue((k == 0 ? item.measureText(wrapped[k][i]) : font.measureWidth(wrapped[k][i])) <= 120);
				joined.append(wrapped[k][i]).append(' ');
			}
			assertEquals(text, joined.toString().trim());
		}
	}
}
