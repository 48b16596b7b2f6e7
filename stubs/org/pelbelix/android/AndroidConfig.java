/*
 * Stand-in for MicroEmulator-for-Android's AndroidConfig: the three font sizes, which step by 4.
 */
package org.pelbelix.android;

public class AndroidConfig {

	public int FONT_SIZE_SMALL = 10;

	public int FONT_SIZE_MEDIUM = 14;

	public int FONT_SIZE_LARGE = 18;
}
