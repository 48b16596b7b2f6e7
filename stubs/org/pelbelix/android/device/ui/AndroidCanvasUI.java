/*
 * Stand-in for MicroEmulator-for-Android's AndroidCanvasUI: the UI that shows a MIDlet canvas in an
 * Android view. Drawing is not rebuilt here (a renderer is not); the view takes the soft keyboard's
 * key listener.
 */
package org.pelbelix.android.device.ui;

import android.content.Context;
import android.view.View;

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

		public AndroidKeyListener getKeyListener() {
			return keyListener;
		}

		public int getInputType() {
			return inputType;
		}
	}
}
