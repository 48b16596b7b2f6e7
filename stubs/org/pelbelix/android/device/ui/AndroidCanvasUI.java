/*
 * Stand-in for MicroEmulator-for-Android's AndroidCanvasUI: the UI that shows a MIDlet canvas in an
 * Android view. Drawing is not rebuilt here (a renderer is not): the view hands key and touch
 * events to the MIDlet's display and takes the soft keyboard's key listener.
 */
package org.pelbelix.android.device.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class AndroidCanvasUI {

	private static AndroidCanvasUI shown;

	private final CanvasView view;

	public AndroidCanvasUI(Context context) {
		view = new CanvasView(context);
	}

	/** The canvas UI that the activity shows, or null before one is shown. */
	public static AndroidCanvasUI getShown() {
		return shown;
	}

	public static void setShown(AndroidCanvasUI ui) {
		shown = ui;
	}

	public View getView() {
		return view;
	}

	public static class CanvasView extends View {

		private AndroidKeyListener keyListener;

		private int inputType;

		public CanvasView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		public void setKeyListener(AndroidKeyListener keyListener, int inputType) {
			this.keyListener = keyListener;
			this.inputType = inputType;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			DisplayAccess display = display();
			if (display == null) {
				return false;
			}
			display.keyPressed(toMidpKey(keyCode, event));
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			DisplayAccess display = display();
			if (display == null) {
				return false;
			}
			display.keyReleased(toMidpKey(keyCode, event));
			return true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			DisplayAccess display = display();
			if (display == null) {
				return false;
			}
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				display.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				display.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				display.pointerReleased(x, y);
				break;
			default:
				return false;
			}
			return true;
		}

		private static DisplayAccess display() {
			MIDletAccess access = MIDletBridge.getMIDletAccess();
			return access == null ? null : access.getDisplayAccess();
		}

		/** The MIDP key code of an Android key: the phone's keypad, arrows, select and soft keys. */
		static int toMidpKey(int keyCode, KeyEvent event) {
			if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
				return '0' + keyCode - KeyEvent.KEYCODE_0;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return -5;
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_MENU:
				return -6;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
			case KeyEvent.KEYCODE_BACK:
				return -7;
			case KeyEvent.KEYCODE_DEL:
				return -8;
			case KeyEvent.KEYCODE_STAR:
				return '*';
			case KeyEvent.KEYCODE_POUND:
				return '#';
			default:
				return event.getUnicodeChar();
			}
		}

		public AndroidKeyListener getKeyListener() {
			return keyListener;
		}

		public int getInputType() {
			return inputType;
		}
	}
}
