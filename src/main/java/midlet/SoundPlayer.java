/*
 * Loads a sound resource and creates a media player for it, choosing the type from the file
 * extension; play starts it. Failures in player creation and start go to the handler instead of
 * being thrown.
 */
package midlet;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.microemu.Injected;
import org.pelbelix.MIDletBridge;

public final class SoundPlayer {
   private Player player;

   public SoundPlayer(String fileName) {
      InputStream is = MIDletBridge.getResourceAsStream(this.getClass(), fileName);
      // The extension is everything after the first dot, so "beep.mid" plays as MIDI but "a.b.wav"
      // yields "b.wav" and gets no player.
      if(fileName.substring(fileName.indexOf('.') + 1).equals("mid")) {
         try {
            this.player = Manager.createPlayer(is, "audio/midi");
         } catch (Exception e) {
            Injected.handleCatchThrowable(e);
         }
      } else if(fileName.substring(fileName.indexOf('.') + 1).equals("wav")) {
         try {
            this.player = Manager.createPlayer(is, "audio/x-wav");
         } catch (Exception e) {
            Injected.handleCatchThrowable(e);
         }
      }
      // Without a player nothing else reads the stream, so it is closed here.
      if(this.player == null && is != null) {
         try {
            is.close();
         } catch (Exception e) {
            Injected.handleCatchThrowable(e);
         }
      }

   }

   public final void play() {
      try {
         this.player.start();
      } catch (Exception e) {
         Injected.handleCatchThrowable(e);
      }
   }
}
