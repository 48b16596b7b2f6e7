/*
 * Color helpers for painting: one draws a line in a given ARGB color, the other interpolates an
 * array of ARGB colors between two endpoints.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

public final class GradientUtils
{
	// Weight tables that are built but never used
	static
	{
		final byte[][] smallKernel = {{1, 2, 1}, {2, 4, 2}, {1, 2, 1}};
		final byte[][] largeKernel = {{0, 1, 2, 1, 0}, {1, 3, 5, 3, 1}, {2, 5, 9, 5, 2}, {1, 3, 5, 3, 1}, {0, 1, 2, 1, 0}};
	}


	public static void drawColoredLine(int color, int x1, int y1, int x2, int y2, final Graphics g)
	{
		final int ymin, ymax;
		final int xmin, xmax;

		if (y2 < y1)
		{
			ymin = y2;
			ymax = y1;
		}
		else
		{
			ymin = y1;
			ymax = y2;
		}

		if (x2 < x1)
		{
			xmin = x2;
			xmax = x1;
		}
		else
		{
			xmin = x1;
			xmax = x2;
		}

		// horizontal and vertical lines are drawn as a solid pixel strip
		if (xmin == xmax || ymin == ymax)
		{
			int w = xmax - xmin;
			if (w == 0)
				w = 1;

			int h = ymax - ymin;
			if (h == 0)
				h = 1;

			final int[] rgbData = new int[Math.max(w, h)];

			for (int i = 0; i < rgbData.length; i++)
				rgbData[i] = color;

			// drawRGB is called with processAlpha true, so the color's alpha byte is honored. A
			// zero-length side is widened to one pixel so that a single point still draws.
			g.drawRGB(rgbData, 0, w, xmin, ymin, w, h, true);
		}
		else
		{
			// setColor uses only the RGB part, so a diagonal line ignores the alpha byte.
			g.setColor(color);
			g.drawLine(xmin, ymin, xmax, ymax);
		}
	}


	public static final int[] createGradient(final int startColor, final int endColor, final int numValues)
	{
		if (numValues <= 0)
			return new int[0];

		final int[] gradient = new int[numValues];

		if (gradient.length == 0)
			return gradient;

		if (gradient.length == 1)
		{
			gradient[0] = startColor;
			return gradient;
		}

		// Channels are handled in 8.8 fixed point: each difference is shifted left 8 and divided
		// by numValues - 1, and the top byte of each running sum is kept. Example: blue 0 to 255
		// over 3 values gives step 32640 and entries 0x00, 0x7F, 0xFF. Over 8 values the step
		// truncates to 9325, so the last blue is 0xFE, not 0xFF.
		int a1 = startColor >>> 24;
		int r1 = (startColor >>> 16) & 0x0000ff;
		int g1 = (startColor >>> 8) & 0x0000ff;
		int b1 = startColor & 0x0000ff;

		final int a2 = endColor >>> 24;
		final int r2 = (endColor >>> 16) & 0x0000ff;
		final int g2 = (endColor >>> 8) & 0x0000ff;
		final int b2 = endColor & 0x0000ff;

		final int aD = a2 - a1 << 8;
		int stepA = aD / (gradient.length - 1);
		final int rD = r2 - r1 << 8;
		int stepR = rD / (gradient.length - 1);
		final int gD = g2 - g1 << 8;
		int stepG = gD / (gradient.length - 1);
		final int bD = b2 - b1 << 8;
		int stepB = bD / (gradient.length - 1);

		a1 <<= 8;
		r1 <<= 8;
		g1 <<= 8;
		b1 <<= 8;

		int color;
		gradient[0] = startColor;

		for (int i = 1; i < gradient.length; i++)
		{
			a1 += stepA;
			r1 += stepR;
			g1 += stepG;
			b1 += stepB;
			color = ((a1 << 16) & 0xff000000) | ((r1 << 8) & 0x00ff0000) | (g1 & 0x0000ff00) | (b1 >>> 8);
			gradient[i] = color;
		}

		return gradient;
	}
}
