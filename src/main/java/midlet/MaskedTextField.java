/*
 * The full value is the hidden prefix plus the displayed text. getText and getLength combine the
 * two, and the key length limit counts both.
 */
package midlet;

/**
 * Text field that moves leading characters which do not fit the visible width
 * into a hidden prefix and restores them when room becomes available.
 */
public final class MaskedTextField extends InputTextField {
	
	/**
	 * Caret position within the displayed text, shifted as characters move between the hidden
	 * prefix and the display.
	 */
	private int cursorPosition;
	private int hiddenCount = 0;
	private String hiddenText = "";
	/**
	 * Measured width of the displayed text after the last setText; it tells setText when room has
	 * opened up.
	 */
	private int lastWidth = 0;
	private boolean pendingEcho = true;
	private String pendingText = "";

	public MaskedTextField(String label, String text, int maxSize, int constraints, PropertyBag layout) {
		super(label, text, maxSize, constraints, layout);
	}

	public MaskedTextField(String label, String text, int maxSize, int constraints, boolean multiline, PropertyBag layout) {
		super(label, text, maxSize, constraints, multiline, layout);
	}

	private int textWidth(String text) {
		// Null or empty text measures 0; any other text adds 15 to the measured width.
		return text == null || text.length() == 0 ? 0 : 15 + measureText(text);
	}

	@Override
	protected final void layout(int width, int height, int baseline) {
		super.layout(width, height, baseline);
		// setText calls made before layout, while contentWidth is 0, are stored. They are replayed
		// once, here, when the width is known.
		if (pendingEcho) {
			setText(pendingText);
			pendingEcho = false;
		}
	}

	@Override
	public final void setText(String text) {
		if (text != null) {
			// A new value, not an edit of the shown text, starts without a hidden prefix.
			if (!editing && !text.equals(getDisplayText())) {
				hiddenText = "";
				hiddenCount = 0;
				lastWidth = 0;
			}
			this.cursorPosition = super.getCaretPosition();
			if (contentWidth == 0) {
				pendingText = text;
				pendingEcho = true;
				text = "";
			} else {
				int newWidth = textWidth(text);
				// Text too wide: the first character moves into the hidden prefix, one at a time,
				// until the rest fits, and the caret moves left with each one.
				if (newWidth > contentWidth) {
					newWidth = contentWidth + 1;
					while (newWidth > contentWidth) {
						if (this.cursorPosition > 0)
							this.cursorPosition--;
						hiddenText += text.substring(0, 1);
						hiddenCount++;
						text = text.substring(1, text.length());
						this.lastWidth = textWidth(text);
						newWidth = this.lastWidth;
					}
				} else if (this.lastWidth > newWidth && hiddenCount > 0) {
					while (this.lastWidth > newWidth && hiddenCount > 0) {
						char lastEl = this.hiddenText.substring(this.hiddenText.length() - 1).charAt(0);
						text = lastEl + text;
						newWidth = this.textWidth(text);
						if (newWidth > this.contentWidth) {
							text = text.substring(1, text.length());
							break;
						}
						this.hiddenText = this.hiddenText.substring(0, this.hiddenText.length() - 1);
						this.hiddenCount--;
						newWidth = this.textWidth(text);
						this.cursorPosition++;
					}
					this.lastWidth = textWidth(text);
				} else
					this.lastWidth = textWidth(text);
			}
			super.setText(text);
			// In password mode the caret is left alone; otherwise a caret at 0 moves to the end of
			// the text.
			if (!passwordMode) {
				if (this.cursorPosition == 0)
					this.cursorPosition = text.length();
				super.setCaretPosition(this.cursorPosition);
			}
		}
	}

	@Override
	public final String getText() {
		if (this.hiddenCount != 0)
			return this.hiddenText + getDisplayText();
		return getDisplayText();
	}

	@Override
	public final int getLength() {
		int realLength = getDisplayText().length();
		if (this.hiddenText != null)
			realLength += this.hiddenText.length();
		return realLength;
	}

	@Override
	protected final boolean handleKeyChar(int ch, int evt) {
		// Once the combined length reaches the maximum, further keys are refused.
		if (getLength() == getMaxSize())
			return false;
		return super.handleKeyChar(ch, evt);
	}

}
