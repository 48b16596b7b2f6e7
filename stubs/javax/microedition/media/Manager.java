/*
 * Stand-in for the Android port's javax.microedition.media.Manager. It shadows MicroEmulator
 * 2.0.4's Manager, so it keeps the members that 2.0.4 itself calls, and adds setInstance, which
 * takes the activity that plays the sounds (typed Object: under Robolectric the android classes of
 * this loader and of javax.* differ).
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {

	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	private static Object instance;

	public static void setInstance(Object activity) {
		instance = activity;
	}

	public static String[] getSupportedContentTypes(String protocol) {
		return new String[0];
	}

	public static String[] getSupportedProtocols(String contentType) {
		return new String[0];
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		return null;
	}

	/** A player for sampled audio or MIDI, or null for any other type. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
			SampledAudioPlayer player = new SampledAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		if (type.equals("audio/midi")) {
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		return null;
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		new PCTone().play(note, duration, volume);
	}
}
