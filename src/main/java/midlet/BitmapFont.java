/*
 * Loads bitmap fonts from resources on demand and turns strings into glyph index arrays for
 * TextLayout. getInstance normalizes a path and caches one unloaded instance for each path. The
 * first call to getFontHeight, createText or measureWidth reads the resource, which holds a case
 * flag, the character set, one advance byte per character, and then the glyph strip image. Each
 * glyph's x offset in the strip is the sum of the advances before it.
 */
package midlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;
import org.pelbelix.MIDletBridge;

public final class BitmapFont
{
  /**
   * Shared by all callers and keyed by both the normalized path and the given path, so either
   * spelling returns the same instance.
   */
  private static Hashtable cache = new Hashtable();
  /**
   * When true, createText shapes any non-empty string, not only strings that hold Arabic
   * characters.
   */
  public static boolean shapeArabic = false;
  private String charset;
  /**
   * Start x of each glyph in the image, parallel to charset and built from running sums of the
   * advances.
   */
  private short[] offsets;
  private byte[] advances;
  private Image image;
  private int height;
  private int spaceIndex;
  private boolean caseSensitive;
  /**
   * Set to null once the font has been read, so layouts created after that receive a null path;
   * loadImage may append ".bmf" to it first.
   */
  private String path;
  
  private BitmapFont(String path)
  {
    this.path = path;
  }
  
  /**
   * Only builds and caches an instance; nothing is read here. For example, "url( fonts/big )" and
   * "fonts/big" both become "/fonts/big".
   */
  public static BitmapFont getInstance(String path)
  {
    BitmapFont source = (BitmapFont)cache.get(path);
    if (source == null)
    {
      String path2 = path;
      if (path.startsWith("url"))
      {
        int p1 = path.indexOf('(');
        int p2 = path.indexOf(')', p1);
        if ((p1 == -1) || (p2 == -1)) {
          path2 = path;
        } else {
          path2 = path.substring(p1 + 1, p2).trim();
        }
        if (path2.charAt(0) != '/') {
          path2 = "/" + path2;
        }
      }
      else if (path.charAt(0) != '/')
      {
        path2 = "/" + path;
      }
      source = new BitmapFont(path2);
      cache.put(path2, source);
      if (path != null) {
        cache.put(path, source);
      }
    }
    return source;
  }
  
  private void readFont(InputStream data)
    throws IOException
  {
    if (data == null) {
      throw new IOException();
    }
    DataInputStream in = new DataInputStream(data);
    caseSensitive = in.readBoolean();
    charset = in.readUTF();
    spaceIndex = charset.indexOf(' ');
    int count = charset.length();
    advances = new byte[count];
    offsets = new short[count];
    // Example: advances 5, 3 and 7 give offsets 0, 5 and 8.
    short offset = 0;
    for (int i = 0; i < count; i++)
    {
      byte advance = in.readByte();
      advances[i] = advance;
      offsets[i] = offset;
      offset = (short)(offset + advance);
    }
    // The image is decoded from the same stream straight after the advance bytes, so the image
    // data must follow the header with nothing in between.
    image = Image.createImage(data);
    height = image.getHeight();
    path = null;
  }
  
  private void loadImage()
  {
    InputStream in = null;
    try
    {
      in = MIDletBridge.getResourceAsStream(
        getClass(), path);
      // A missing resource is retried once with ".bmf" appended. If the stream is still null,
      // readFont throws, the handler receives the exception and image stays null, which callers
      // report as -1 or null.
      if ((in == null) && (!path.endsWith(".bmf")))
      {
        path += ".bmf";
        in = MIDletBridge.getResourceAsStream(
          getClass(), path);
      }
      readFont(in);
    }
    catch (IOException e) {
	Injected.handleCatchThrowable(e);
    }
    finally
    {
      if (in != null) {
        try
        {
          in.close();
        }
        catch (IOException e) {
	Injected.handleCatchThrowable(e);
        }
      }
  }
  }
  
  public static String reshape(String text)
  {
    return ArabicShaper.shape(text);
  }
  
  public final int getFontHeight()
  {
    if (image == null)
    {
      loadImage();
      if (image == null) {
        return -1;
      }
    }
    return height;
  }
  
  public final TextLayout createText(String text, int color)
  {
    boolean containsArabic = false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // 1536 is U+0600, the start of the Arabic block. The first such character shapes the whole
      // string once and ends the scan.
      if ((shapeArabic) || (c >= 1536))
      {
        containsArabic = true;
        text = ArabicShaper.shape(text);
        break;
      }
    }
    if (image == null)
    {
      loadImage();
      if (image == null) {
        return null;
      }
    }
    // Lower-casing runs after shaping. Below, a character missing from charset maps to -1 and a
    // newline maps to -2.
    if (!caseSensitive) {
      text = text.toLowerCase();
    }
    int length = text.length();
    int[] indexText = new int[length];
    for (int k = length - 1; k >= 0; k--)
    {
      char temp = text.charAt(k);
      if (temp == '\n') {
        indexText[k] = -2;
      } else {
        indexText[k] = charset.indexOf(temp);
      }
    }
    TextLayout ret = null;
    // A color of -1 or 0 selects the constructor without a color. The last argument is 2 for
    // shaped text and 1 otherwise.
    if ((color == -1) || (color == 0)) {
      ret = new TextLayout(path, image, indexText, offsets, advances, height, spaceIndex, 1, containsArabic ? 2 : 1);
    } else {
      ret = new TextLayout(path, image, color, indexText, offsets, advances, height, spaceIndex, 1, containsArabic ? 2 : 1);
    }
    return ret;
  }
  
  /**
   * Same as the two-argument form, except that cacheShaped is passed through to the shaper.
   */
  public final TextLayout createText(String text, int color, boolean cacheShaped)
  {
    boolean isArabic = false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if ((shapeArabic) || (c >= 1536))
      {
        isArabic = true;
        text = ArabicShaper.shape(text, cacheShaped);
        break;
      }
    }
    if (image == null)
    {
      loadImage();
      if (image == null) {
        return null;
      }
    }
    if (!caseSensitive) {
      text = text.toLowerCase();
    }
    int length = text.length();
    int[] indexText = new int[length];
    for (int k = length - 1; k >= 0; k--)
    {
      char c = text.charAt(k);
      if (c == '\n') {
        indexText[k] = -2;
      } else {
        indexText[k] = charset.indexOf(c);
      }
    }
    TextLayout ret = null;
    
    ret = (color == -1) || (color == 0) ? new TextLayout(path, image, indexText, offsets, advances, height, spaceIndex, 1, isArabic ? 2 : 1) : new TextLayout(path, image, color, indexText, offsets, advances, height, spaceIndex, 1, isArabic ? 2 : 1);
    
    return ret;
  }
  
  /**
   * Sums the advances of characters found by a linear charset scan, without shaping; unknown
   * characters and newlines add 0. For example, "ab" with advances 5 and 3 gives 8. Returns -1 if
   * the font cannot load.
   */
  public final int measureWidth(String text)
  {
    if (image == null)
    {
      loadImage();
      if (image == null) {
        return -1;
      }
    }
    int width = 0;
    for (int i = 0; i < text.length(); i++)
    {
      char temp = caseSensitive ? text.charAt(i) : Character.toLowerCase(text.charAt(i));
      for (int k = 0; k < charset.length(); k++) {
        if (charset.charAt(k) == temp)
        {
          width += advances[k];
          break;
        }
      }
    }
    return width;
  }
}
