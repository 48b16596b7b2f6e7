/*
 * Holds an int that is used as given or, when deferred, looked up as a capability of the main
 * canvas; getValue caches the boxed result, while resolve and toString recompute it on each call.
 */
package midlet;

import org.microemu.Injected;

public final class CachedInt {
	private int value;
	private boolean deferred;
	private transient Integer cachedValue;

	public CachedInt() {
	}

	public CachedInt(final int value, final boolean deferred) {
		this.value = value;
		this.deferred = deferred;
	}

	public final Integer getValue() {
		if (cachedValue == null)
			cachedValue = new Integer(resolve());
		return cachedValue;
	}

	/**
	 * A deferred -1 resolves to -1 without the canvas; any other deferred value throws
	 * IllegalStateException while StyleRegistry.mainCanvas is unset.
	 */
	public final int resolve() {
		int result = -1;
		if (!deferred)
			result = value;
		else if (value != -1) {
			final MainCanvas canvas = StyleRegistry.mainCanvas;
			if (canvas == null) {
				throw new IllegalStateException();
			}
			result = canvas.getCapability(value);
		}
		return result;
	}

	@Override
	public final String toString() {
		String result;
		try {
			result = Integer.toHexString(resolve());
		} catch (final IllegalStateException x) {
			Injected.handleCatchThrowable(x);
			result = super.toString();
		}
		return result;
	}

}
