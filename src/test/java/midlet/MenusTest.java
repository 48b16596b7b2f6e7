/*
 * Opens the app's main menu, the exit dialog and the Persian keypad through App and checks that
 * each builds its items, then measures a set of bitmap fonts. A fresh App is started before each
 * test and stopped after it.
 */
package midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.App;
import testing.MicroemuTestRunner;

/** Each menu builds all its items with their icons and text from the resources. */
@RunWith(MicroemuTestRunner.class)
public class MenusTest {

	private App app;

	@Before
	public void start() throws Exception {
		app = App.start();
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	private static void assertIcons(SelectionList menu, int count) {
		// Every item is checked, not just the first: each needs an icon, a background image and
		// non-empty text.
		assertEquals(count, menu.size2());
		for (int i = 0; i < count; i++) {
			assertNotNull(menu.getItem(i).getIcon());
			assertNotNull(menu.getItem(i).backgroundImage);
			assertTrue(menu.getItem(i).getText().length() > 0);
		}
	}

	@Test
	public void menusDialogsAndKeypadBuildTheirItems() {
		MainMenu main = app.activate();
		assertIcons(main, 13);
		app.command("command.exit");
		BaseForm dialog = app.waitFor(BaseForm.class);
		boolean icon = false;
		for (int i = 0; i < dialog.size(); i++) {
			// One item of the dialog that is an ImageOrTextItem is enough to pass.
			icon |= dialog.getItem(i) instanceof ImageOrTextItem;
		}
		assertTrue(icon);

		PersianKeypadScreen keypad = PersianKeypadScreen.open("", new InputTextField("", null, 10, 0, null), main);
		// The keypad's last item is the container of keys, which must not be empty.
		assertTrue(((Container) keypad.getItem(keypad.size() - 1)).size() > 0);
		// a Latin-only field after a Farsi password field: shift shows the Latin capitals
		InputTextField farsi = new InputTextField("", null, 10, 0, null);
		farsi.setPasswordMode(true);
		PersianKeypadScreen.open("", farsi, main);
		// Two keypads open in a row over the same main menu, and only the second, for the
		// Latin-only field, is checked.
		keypad = PersianKeypadScreen.open("", new InputTextField("", null, 10, 1, null), main);
		Container keys = (Container) keypad.getItem(keypad.size() - 1);
		// With setOn(true) the key container must still hold keys.
		keys.setOn(true);
		assertTrue(keys.size() > 0);
	}

	@Test
	public void bitmapFontMeasuresText() {
		// Fonts are read only once the app has reached its agreement screen.
		app.waitFor(InfoScreen.class);
		String[] fonts = {"tahoma_14", "tahoma_bold_14", "tahoma_10", "tahoma_bold_10", "tehran_22", "tehran_bold_22", "tehran_bold_18"};
		for (int i = 0; i < fonts.length; i++) {
			BitmapFont font = BitmapFont.getInstance("/" + fonts[i] + ".bmf");
			// The sample mixes Latin letters, digits and Arabic-script letters, so each font must
			// give a positive width for text with both scripts.
			assertTrue(fonts[i], font.measureWidth("Bank 123 \u0628\u0627\u0646\u06a9") > 0);
			assertTrue(fonts[i], font.getFontHeight() > 0);
		}
	}
}
