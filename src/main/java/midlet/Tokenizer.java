/*
 * Splits a string on a delimiter by consuming it from the front. Each nextToken returns the text
 * before the next delimiter and keeps the rest, so str shrinks as tokens are taken, and
 * countTokens reports on what remains.
 */
package midlet;

import org.pelbelix.android.util.Workarounds;

public class Tokenizer {
  private String str;
  private String delimiter;
  public Tokenizer() {
  }
  public Tokenizer(String aStr, String aDelimiter) {
      this.str = aStr;
      this.delimiter = aDelimiter;
  }
  /**
   * null, "" and a lone "-" give 0; otherwise a leading minus is stripped and the parsed rest is
   * negated.
   */
  public static long parseLongOrZero(String aLong) {
    if (aLong == null || aLong.length() == 0) {
        return 0L;
    }
    
    long answer;
    // testing for negative values
    if (aLong.charAt(0) == '-')  {
      if (aLong.length() == 1) {
        return 0L;
      } else {
        answer = -1L * Workarounds.parseLong(aLong.substring(1));
        return answer;
      }
    } else {
      return Workarounds.parseLong(aLong);
    }
  }
  /**
   * Counts the delimiters plus one for the text after the last one; for example, "a,b" and "a,"
   * both give 2, and "" gives 1.
   */
  public int countTokens() {
    int numberOfTokens = 0;
    int start = -1;
    while (true) {
      int end = str.indexOf(delimiter, start + 1);
      if (end == -1) {
        //no more delimiters were found
        if (start < str.length()) {
          numberOfTokens++;
        }
        return numberOfTokens;
      } else {
        numberOfTokens++;
        start = end;
      }
    }
  }
  public boolean hasMoreTokens() {
    if (str.indexOf(delimiter) != -1 || str.length() > 0) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * Returns null once str is empty. Taking a token that ends at the final character also leaves
   * str empty.
   */
  public String nextToken() {
    int position = str.indexOf(delimiter);
    String result;
    if (position != -1) {
      result = str.substring(0, position);
      // trying to avoid StringIndexOutOfBoundsException
      if (position + 1 < str.length()) {
        str = str.substring(position + 1);
      } else {
        str = "";
      }
    } else {
      if (str.length() > 0) {
        result = str;
        str = "";
      } else {
        result = null;
      }
    }
    return result;
  }
}
