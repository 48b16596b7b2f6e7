/*
 * Wraps the MIDlet's LCDUI Display to set the current screen, queue work on the UI thread and
 * query colours. Static helpers resize images by nearest-neighbour sampling. The display is set
 * only through wrap; the public no-argument constructor leaves it null.
 */
package midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class DisplayAdapter implements DisplayHost {

	private Display display;

	public static Image scaleImage(final Image img, final int widthOrHeight) {
		// The target is a square one sixth of the given size, so 240 gives 40 by 40.
		final int newWH = widthOrHeight / 6;
		// Scaling down
		final Image scaledImg = resizeImage(img, newWH, newWH);
		return scaledImg;
	}

	public static Image fitImage(final Image img, final int width, final int height) {
		// One candidate side is a quarter of the width and the other a fifth of the height. For
		// 240 by 320 the candidates are 60 and 64, giving 60 by 60.
		final int height1 = width / 4;
		final int width1 = height / 5;
		// square image using the smaller of both sides
		if (height1 < width1) {
			return resizeImage(img, height1, height1);
		}
		return resizeImage(img, width1, width1);
	}

	/*
	 * Resize the image according to the parameters
	 */
	public static Image resizeImage(final Image img, final int width, final int height) {
		final int[] inimg = new int[img.getWidth() * img.getHeight()];
		img.getRGB(inimg, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

		final int widthIn = img.getWidth();
		final int heightIn = img.getHeight();
		final int[] outimg = new int[width * height];
		for (int y = 0; y < height; y++) {
			final int offset = y * width;
			// Each output pixel copies the source pixel at the proportionally scaled row and
			// column, with integer division truncating. Scaling a 100-wide row to 40 takes source
			// columns 0, 2, 5, 7 and so on.
			final int offsetIn = (y * heightIn / height) * widthIn;
			for (int x = 0; x < width; x++) {
				outimg[offset + x] = inimg[offsetIn + (x * widthIn / width)];
			}
		}
		// Create a image from the scaled RGB
		return Image.createRGBImage(outimg, width, height, true);
	}

	public static DisplayAdapter wrap(MIDlet midlet) {
		return new DisplayAdapter(midlet);
	}

	public DisplayAdapter() {
	}

	private DisplayAdapter(MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}

	@Override
	public final int getWidth() {
		return display.numColors();
	}

	@Override
	public final int getOffset(int color) {
		return display.getColor(color);
	}

	@Override
	public final void post(Runnable c) {
		// callSerially runs the task on the event thread after pending paint requests.
		display.callSerially(c);
	}

	public final void showDisplayable(Displayable screen) {
		display.setCurrent(screen);
	}

	@Override
	public final void showAlert(MainCanvas alert) {
		display.setCurrent(alert);
	}

	@Override
	public final void show(ActionListener screen) {
		// The cast requires the listener to be an LCDUI Displayable.
		Displayable displayable = (Displayable) (screen);
		display.setCurrent(displayable);
	}

	@Override
	public final Display getDisplay() {
		return display;
	}
}
