/*
 * Stand-in for MicroEmulator-for-Android's AndroidKeyListener: what the canvas view's text input
 * tells the MIDlet.
 */
package org.pelbelix.android.device.ui;

public interface AndroidKeyListener {

	void insert(int offset, CharSequence text);

	int getCaretPosition();

	void delete(int start, int end);
}
