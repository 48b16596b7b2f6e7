/*
 * Emulator subclass that installs the custom config and the SMS and media hooks, and offers static
 * calls to show and hide the on-screen keyboard. initializeExtensions stores the running instance
 * in a static field that both keyboard methods use, so they must not be called before it has run.
 * Both methods post their work through that instance and act only when a MIDlet has a current
 * displayable.
 */
package custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

import com.pelbelix.android.messaging.ConnectorImpl;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;

import org.pelbelix.DisplayAccess;
import org.pelbelix.MIDletAccess;
import org.pelbelix.MIDletBridge;
import org.pelbelix.android.MicroEmulator;
import org.pelbelix.android.device.ui.AndroidCanvasUI;
import org.pelbelix.android.device.ui.AndroidKeyListener;

public class Start extends MicroEmulator {

	private static MicroEmulator instance;
	
	@Override
	protected void initializeExtensions() {
		instance = Start.this;
		
		setConfig(new CustomConfig());
		
		// registers the SMS MessageConnection implementation
		ConnectorImpl.setInstance(this);
		
		Manager.setInstance(this);
		
		// Makes the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	public static void showSoftKeyboard() {
		Configuration config = Resources.getSystem().getConfiguration();
        // Acts only when no hardware keyboard is exposed, that is, when hardKeyboardHidden is YES
        // or UNDEFINED.
        if (config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
            instance.post(new Runnable() {
				public void run() {              		
					MIDletAccess ma = MIDletBridge.getMIDletAccess();
					if (ma != null) {
						DisplayAccess da = ma.getDisplayAccess();
						Displayable current = da.getCurrent();
						if (current != null) {
							InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
							AndroidCanvasUI ui = (AndroidCanvasUI) da.getDisplayableUI(current);
							AndroidCanvasUI.CanvasView view = (AndroidCanvasUI.CanvasView) ui.getView();
							// The installed listener ignores inserts and deletes and reports caret
							// position 0. Input is requested as text with auto-complete, and
							// restartInput makes the input method take up these settings before
							// the keyboard is shown.
							view.setKeyListener(new AndroidKeyListener() 
							{
								public void insert(int offset, CharSequence text) {
								}
								public int getCaretPosition() {
									return 0;
								}

								public void delete(int start, int end) {
								}
								
							
							}, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
							imm.restartInput(view);
							imm.showSoftInput(view, 0);
						}
					}				
				}
			});
        }
	}
	
	public static void hideSoftKeyboard() {
		// Runs after 100 ms; it hides the keyboard for the canvas view's window and then removes
		// the key listener.
		instance.postDelayed(new Runnable() {
			public void run() {
				MIDletAccess ma = MIDletBridge.getMIDletAccess();
				if (ma != null) {
					DisplayAccess da = ma.getDisplayAccess();
					Displayable current = da.getCurrent();
					if (current != null) {
						InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
						AndroidCanvasUI ui = (AndroidCanvasUI) da.getDisplayableUI(current);
						AndroidCanvasUI.CanvasView view = (AndroidCanvasUI.CanvasView) ui.getView();
						if (view instanceof AndroidCanvasUI.CanvasView) {
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
							view.setKeyListener(null, 0);
						}
					}
				}				
			}
		}, 100L);
	}

}
