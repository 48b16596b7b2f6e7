/*
 * Checks that setting up the Start activity installs a CustomConfig with its three font sizes and
 * registers the sms connector. It also checks that the activity itself becomes the media Manager's
 * instance.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelbelix.android.messaging.SmsConnection;

import java.lang.reflect.Field;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testing.MicroemuTestRunner;

@RunWith(MicroemuTestRunner.class)
public class StartTest {

	/** onCreate runs initializeExtensions: the config, the SMS connector and the Manager. */
	@Test
	public void startRegistersConfigConnectorAndManager() throws Exception {
		Start start = Robolectric.buildActivity(Start.class).setup().get();

		assertTrue(start.getConfig() instanceof CustomConfig);
		assertEquals(12, start.getConfig().FONT_SIZE_SMALL);
		assertEquals(16, start.getConfig().FONT_SIZE_MEDIUM);
		assertEquals(20, start.getConfig().FONT_SIZE_LARGE);
		assertTrue(Connector.open("sms://:54321") instanceof SmsConnection);
		// Manager keeps the activity in a private static field, so reflection is used to read it.
		Field instance = Manager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		assertSame(start, instance.get(null));
	}
}
