/*
 * Sets the small, medium and large font sizes to 12, 16 and 20.
 */
package custom;

import org.pelbelix.android.AndroidConfig;

public class CustomConfig extends AndroidConfig {
	public CustomConfig ()
	{
		FONT_SIZE_SMALL    = 12;
		FONT_SIZE_MEDIUM   = 16;
		FONT_SIZE_LARGE    = 20;      
	}

}
