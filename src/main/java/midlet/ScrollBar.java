/*
 * Draws a scroll thumb for a parent ItemGroup and turns taps and drags on it into scrolling.
 * updateThumb must run first: it records the content and visible heights, decides whether the bar
 * is active, sizes and places the thumb, and triggers layout. Painting, press, drag and release
 * all read the state it leaves.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Item {
	private boolean draggable = true;

	private int thumbLength;
	private int thumbOffset;
	private int minThumbLength = 1;
	private ScaledValue thumbImage;
	private int thumbColor;

	private int visibleExtent;
	private int thumbWidth;
	private int trackHeight;
	private int lastHeight;
	private int maxOffset;
	private int contentExtent;

	protected boolean active;
	protected boolean pressed;
	protected int viewHeight;
	private boolean dragging;

	public ScrollBar() {
	}

	public ScrollBar(PropertyBag layout) {
		super(layout);
	}

	public final int updateThumb(int availableHeight, int hintHeight,
			int contentHeight, int offset) {
		int ret = 0;

		this.contentExtent = contentHeight;
		this.visibleExtent = hintHeight;

		// With nothing to scroll, or no content at all, the bar goes inactive. This also prevents
		// dividing by zero below.
		if (hintHeight >= contentHeight || contentHeight == 0) {
			active = false;
			return 0;
		}
		active = true;
		int visibleHeight = hintHeight;

		viewHeight = visibleHeight;

		// For example, a view of 100 and content of 400 give a thumb of 25, and offset -200 places
		// it at 50. A positive offset of 40 gives location -10, so the thumb shrinks to 15 and
		// sits at 0.
		int thumbH = viewHeight * viewHeight / contentHeight;
		int thumbLocation = -offset * viewHeight / contentHeight;

		// the thumb shrinks when the content is scrolled past its start
		if (thumbLocation < 0) {
			thumbH += thumbLocation;
			thumbLocation = 0;
		}

		thumbOffset = thumbLocation;

		// Layout is redone only on the first call or when the visible height has changed.
		if (!laidOut || viewHeight != lastHeight) {
			doLayout(availableHeight, availableHeight, visibleHeight);
		}

		lastHeight = viewHeight;

		// The thumb is kept at least minThumbLength pixels long so it stays visible.
		if (thumbH < minThumbLength)
			ret = minThumbLength;
		else if (thumbH >= 0)
			ret = thumbH;
		else
			ret = 0;

		thumbLength = ret;
		return maxOffset;
	}

	@Override
	protected final String getTypeName() {
		return "scrollbar";
	}

	@Override
	protected final void layout(int offset, int availableHeight,
			int hintHeight) {
		if (thumbImage != null) {
			thumbWidth = thumbImage.scale(availableHeight);
		} else {
			thumbWidth = 2;
		}
		// The track is the visible height minus padding, borders and insets. Painting clips the
		// thumb to it.
		trackHeight = viewHeight - (paddingTop + paddingBottom + borderTop + borderBottom + getTopInset() + getBottomInset());
	}

	@Override
	protected final void paintContent(int offsetX, int offsetY, int width,
			int height, Graphics g) {
		boolean clipSet = false;

		int saveX = 0, saveY = 0, saveW = 0, saveH = 0;
		// When the thumb would run past the track, drawing is clipped to the track and the
		// caller's clip is restored afterwards.
		if (thumbOffset + thumbLength > trackHeight) {
			clipSet = true;
			saveX = g.getClipX();
			saveY = g.getClipY();
			saveW = g.getClipWidth();
			saveH = g.getClipHeight();

			g.clipRect(saveX, offsetY, saveW, trackHeight);
		}

		g.setColor(thumbColor);
		g.fillRect(offsetX, offsetY + thumbOffset, thumbWidth, thumbLength);

		if (clipSet) {
			g.setClip(saveX, saveY, saveW, saveH);
		}
	}

	@Override
	public final void paint(int x, int y, int width, int height, Graphics g) {
		if (!active) {
			return;
		}

		super.paint(x, y, width, height, g);
	}

	@Override
	public final void applyStyle(PropertyBag layout) {
		super.applyStyle(layout);
		Object image;
		// Keys 119 and 120 set the thumb image and colour only when present, so earlier values are
		// kept otherwise.
		if ((image = layout.get(119)) != null) {
			thumbImage = (ScaledValue) image;
		}
		Integer color;
		if ((color = layout
				.getInteger(120)) != null) {
			thumbColor = color.intValue();
		}
	}

	@Override
	protected final boolean handleRelease(int offsetX, int offsetY) {
		// A release after a drag is consumed without paging. A tap above the thumb scrolls by plus
		// half the parent's view height, a tap below it by minus half, and a tap on the thumb does
		// nothing.
		if (contentExtent > visibleExtent && pressed) {
			if (dragging) {
				return true;
			}

			int dy = 0;
			if (offsetY < this.thumbOffset) {
				dy = ((ItemGroup) parent).viewHeight / 2;
			} else if (offsetY > this.thumbOffset + thumbLength) {
				dy = -(((ItemGroup) parent).viewHeight / 2);
			}

			if (dy != 0) {
				((ItemGroup) parent).scrollBy(dy);
				return true;
			}
		}

		return false;
	}

	@Override
	protected final boolean handlePress(int x, int y) {
		pressed = false;
		if (contentExtent <= visibleExtent)
			return false;
		if (y >= 0 && y <= visibleExtent
				&& (x >= 0 || ((draggable || !active) && x >= -maxOffset))) {
			pressed = true;
			return true;
		}

		return false;
	}

	@Override
	protected final boolean handleDrag(int x, int y) {
		// Cleared on each drag event and set again once it scrolls, so handleRelease can tell
		// whether the press became a drag.
		dragging = false;

		if (contentExtent <= visibleExtent || !pressed)
			return false;
		int newView = y;
		// The touch position is scaled to a content offset and clamped. With visible 100 and
		// content 400, y 30 gives 120, and y 90 gives 360, which is clamped to 300.
		newView = (newView * contentExtent / visibleExtent);
		if (newView <= 0) {
			newView = 0;
		} else if (newView > contentExtent - visibleExtent) {
			newView = contentExtent - visibleExtent;
		}
		((ItemGroup) parent).scrollTo(-newView, false);
		dragging = true;

		return true;
	}
}
