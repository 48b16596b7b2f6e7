/*
 * Draws two components in the same area and forwards show and update calls to both. bottom is
 * painted first so that top is drawn over it. Hide and release are ignored, and the no-argument
 * constructor leaves both components null.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class CompositeGraphic extends UiComponent {

	private UiComponent top, bottom;

	public CompositeGraphic() {
	}

	public CompositeGraphic(UiComponent top, UiComponent bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void onShow() {
		top.onShow();
		bottom.onShow();
	}

	@Override
	public final void paint(int x, int y, int h, int m, Graphics graph) {
		bottom.paint(x, y, h, m, graph);
		top.paint(x, y, h, m, graph);
	}

	@Override
	public final void update(Host host, Item item, long codename, ClippingRegion dirtyRegion) {
		top.update(host, item, codename, dirtyRegion);
		bottom.update(host, item, codename, dirtyRegion);
	}

}
