/*
 * A canvas whose paint method draws nothing, so it shows an empty area.
 */
package midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas extends Canvas 
{
	BlankCanvas() {
	}

	@Override
	protected final void paint(Graphics g) {
	}
}
