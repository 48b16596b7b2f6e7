/*
 * Paints a fill of horizontal lines whose rows fade from startColor to endColor. The computed
 * color array is cached per height, so repeated paints at the same size skip the interpolation.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class GradientLine extends UiComponent
{
	private int[] gradientColors;
	private int cachedLength;
	private int fromIndex;
	private int toIndex;
	private int startColor;
	private int endColor;
	private int strokeStyle;
	private ScaledValue startRange;
	private ScaledValue endRange;


	public GradientLine()
	{
	}


	public GradientLine(final int startColor, final int endColor, final int preferredWidth, final int preferredHeight, final int strokeStyle, final boolean dummy)
	{
		this(startColor, endColor, 0, new ScaledValue(0, true), new ScaledValue(100, true));
	}


	private GradientLine(final int startColor, final int endColor, final int strokeStyle, final ScaledValue startRange, final ScaledValue endRange)
	{
		this.startColor = startColor;
		this.endColor = endColor;
		this.strokeStyle = strokeStyle;

		// Ranges are kept only when they scale to different values. An end below the start is
		// replaced by a full-scale end; otherwise startRange stays null and paint spreads the
		// gradient over the whole height.
		if (startRange != null && endRange != null && startRange.scale(100) != endRange.scale(100))
		{
			this.startRange = startRange;
			this.endRange = endRange.scale(100) < startRange.scale(100) ? new ScaledValue(100, true) : endRange;
		}
	}


	@Override
	public final void paint(int x, int y, final int w, final int h, final Graphics g)
	{
		if (h <= 0)
			return;

		g.setStrokeStyle(strokeStyle);
		int r1 = fromIndex;
		int r2 = toIndex;

		if (gradientColors == null || cachedLength != h)
		{
			int length = h;

			if (startRange != null)
			{
				fromIndex = startRange.scale(h);
				toIndex = endRange.scale(h);
				length = toIndex - fromIndex;
				r1 = fromIndex;
				r2 = toIndex;
			}
			else
				r2 = toIndex = h;

			gradientColors = GradientUtils.createGradient(startColor, endColor, length);
			cachedLength = h;
		}

		g.setColor(startColor);

		// Rows before fromIndex keep startColor. Rows at or past toIndex keep the last color set
		// inside the range, because the color isn't reset after it.
		for (int number = 0; number < h; ++number)
		{
			if (number >= r1 && number < r2)
				g.setColor(gradientColors[number - r1]);

			g.drawLine(x, y, x + w, y);
			y++;
		}

		g.setStrokeStyle(Graphics.SOLID);
	}
}
