/*
 * Stand-in for MicroEmulator-for-Android's org.pelbelix.DisplayAccess: wraps MicroEmulator 2.0.4's
 * DisplayAccess. The UI of the current displayable is the canvas UI that the activity shows.
 */
package org.pelbelix;

import javax.microedition.lcdui.Displayable;

import org.pelbelix.android.device.ui.AndroidCanvasUI;

public class DisplayAccess {

	private final org.microemu.DisplayAccess access;

	DisplayAccess(org.microemu.DisplayAccess access) {
		this.access = access;
	}

	public Displayable getCurrent() {
		return access.getCurrent();
	}

	/** The canvas UI shown for the displayable when it is the current one, otherwise null. */
	public Object getDisplayableUI(Displayable displayable) {
		return displayable != null && displayable == access.getCurrent() ? AndroidCanvasUI.getShown() : null;
	}
}
