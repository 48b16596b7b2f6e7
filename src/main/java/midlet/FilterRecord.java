/*
 * Holds a numbered array of JobItem filters and a size, and builds a label from a message string
 * and the number. The static scramble and unscramble methods permute a string's characters with
 * swaps chosen from a keyword. scramble swaps left to right and appends a trailer that records the
 * last keyword index. unscramble strips that trailer and replays the same swaps right to left,
 * which for an upper-case keyword undoes them, since each swap is its own inverse.
 */
package midlet;

import java.util.Random;

public class FilterRecord {
  private JobItem[] filters;
  private int size;
  private int filterNo;

  public FilterRecord ()
  {
  }
  
  public FilterRecord (int size, JobItem[] filters )
  {
        this.size = size;
        this.filters = filters;  
  }

  public FilterRecord (JobItem[] filters ) {
    this.filters = filters;
  }
  public static String scramble(String raw, String aKeyword) {
    // hashcode ORs in the keyword characters at even positions and ANDs in those at odd positions,
    // taken as given; for example, "12" gives 0|49=49, then 49&50=48.
    int hashcode = 0;
    for (int i = 0; i < aKeyword.length(); i++) {
      if (i % 2 == 0) {
        hashcode |= aKeyword.charAt(i);
      } else {
        hashcode &= aKeyword.charAt(i);
      }
    }
    StringBuffer buff1 = new StringBuffer(raw);
    String keyword = aKeyword.toUpperCase();
    int posKeyword = 0;
    for (int i = 0; i < buff1.length(); i++) {
      // Position i uses keyword character i mod keyword length. Characters 0-9 and A-F add 0 to 15
      // to hashcode to find the swap partner, and any other character causes no swap. An empty
      // keyword throws at charAt once raw is non-empty.
      switch (keyword.charAt(posKeyword)) {
      case '0':
        swapChars(buff1, i, i + hashcode);
        break;
      case '1':
        swapChars(buff1, i, i + hashcode + 1);
        break;
      case '2':
        swapChars(buff1, i, i + hashcode + 2);
        break;
      case '3':
        swapChars(buff1, i, i + hashcode + 3);
        break;
      case '4':
        swapChars(buff1, i, i + hashcode + 4);
        break;
      case '5':
        swapChars(buff1, i, i + hashcode + 5);
        break;
      case '6':
        swapChars(buff1, i, i + hashcode + 6);
        break;
      case '7':
        swapChars(buff1, i, i + hashcode + 7);
        break;
      case '8':
        swapChars(buff1, i, i + hashcode + 8);
        break;
      case '9':
        swapChars(buff1, i, i + hashcode + 9);
        break;
      case 'A':
        swapChars(buff1, i, i + hashcode + 10);
        break;
      case 'B':
        swapChars(buff1, i, i + hashcode + 11);
        break;
      case 'C':
        swapChars(buff1, i, i + hashcode + 12);
        break;
      case 'D':
        swapChars(buff1, i, i + hashcode + 13);
        break;
      case 'E':
        swapChars(buff1, i, i + hashcode + 14);
        break;
      case 'F':
        swapChars(buff1, i, i + hashcode + 15);
        break;
      }
      posKeyword++;
      // recalculate (MOD) the keyword index if the raw string contains more characters than the keyword
      if (posKeyword == keyword.length()) {
        posKeyword = 0;
      }
    }
    // After the loop, posKeyword is one past the index used last, so it is stepped back and
    // wrapped; for example, a 2-character keyword over 4 characters ends at 0 and yields 1.
    posKeyword--;
    if (posKeyword == -1) {
        posKeyword = keyword.length() - 1;
    }
    // The index is written in decimal, then one more digit follows: randomDigit(5) when the index
    // is below 10, randomDigit(5)+5 otherwise. unscramble reads that digit with a cutoff of 5 to
    // tell whether one or two index digits precede it.
    buff1.append(posKeyword);
    posKeyword = posKeyword - 10;
    if (posKeyword < 0) {
            buff1.append(randomDigit(5));
    } else {
            buff1.append(randomDigit(5) + 5);
    }
    return buff1.toString();
  }
  /**
   * Does nothing when loc1 is past the end or not below loc2; otherwise loc2 wraps modulo the
   * length. For example, length 4 with loc1 0 and loc2 49 swaps positions 0 and 1. Because the
   * tests use the unwrapped loc2, replaying the same calls repeats the same swaps.
   */
  private static void swapChars(StringBuffer b, int loc1, int loc2) {
    if (loc1 > b.length() - 1) return;
    if (loc1 >= loc2) return;
    // recalculate (MOD) index if characters are out of bounds
    loc2 = loc2 % (b.length());
    char tempC1 = b.charAt(loc1);
    b.setCharAt(loc1, b.charAt(loc2));
    b.setCharAt(loc2, tempC1);
  }
  public static int randomDigit(int aDigit) {
    Random rnd = new Random();
    int next;
    int answer;
    do {
      next = rnd.nextInt();
      answer = next % 5;
    } while (next - answer + 4 < 0) ;
    return answer;
  }
  public static String unscramble(String aString, String aKeyword) {
    int hashcode = 0;
    StringBuffer buff1 = new StringBuffer(aString);
    String keyword = aKeyword.toUpperCase();
    // Reads scramble's trailer: the final digit decides whether one or two index digits come
    // before it, and those digits give the keyword position of the last character.
    int posKeyword = buff1.charAt(buff1.length() - 1) - '0';
    String lastDigit;
    buff1.deleteCharAt(buff1.length() - 1);
    if (posKeyword < 5) {
     lastDigit = buff1.toString().substring(buff1.length() - 1);
     buff1.deleteCharAt(buff1.length() - 1);
    }
    else {
      lastDigit = buff1.toString().substring(buff1.length() - 2);
      buff1.deleteCharAt(buff1.length() - 1);
      buff1.deleteCharAt(buff1.length() - 1);
    }
    posKeyword = Integer.parseInt(lastDigit);
    for (int i = 0; i < keyword.length(); i++) {
      if (i % 2 == 0) {
        hashcode |= keyword.charAt(i);
      } else {
        hashcode &= keyword.charAt(i);
      }
    }
    // Walks back from the end with the keyword index decreasing and wrapping, so each position
    // gets the same keyword character as in scramble and the swaps are undone in reverse order.
    for (int i = buff1.length() - 1; i >= 0; i--) {
      switch (keyword.charAt(posKeyword)) {
      case '0':
        swapChars(buff1, i, i + hashcode);
        break;
      case '1':
        swapChars(buff1, i, i + hashcode + 1);
        break;
      case '2':
        swapChars(buff1, i, i + hashcode + 2);
        break;
      case '3':
        swapChars(buff1, i, i + hashcode + 3);
        break;
      case '4':
        swapChars(buff1, i, i + hashcode + 4);
        break;
      case '5':
        swapChars(buff1, i, i + hashcode + 5);
        break;
      case '6':
        swapChars(buff1, i, i + hashcode + 6);
        break;
      case '7':
        swapChars(buff1, i, i + hashcode + 7);
        break;
      case '8':
        swapChars(buff1, i, i + hashcode + 8);
        break;
      case '9':
        swapChars(buff1, i, i + hashcode + 9);
        break;
      case 'A':
        swapChars(buff1, i, i + hashcode + 10);
        break;
      case 'B':
        swapChars(buff1, i, i + hashcode + 11);
        break;
      case 'C':
        swapChars(buff1, i, i + hashcode + 12);
        break;
      case 'D':
        swapChars(buff1, i, i + hashcode + 13);
        break;
      case 'E':
        swapChars(buff1, i, i + hashcode + 14);
        break;
      case 'F':
        swapChars(buff1, i, i + hashcode + 15);
        break;
      }
      posKeyword--;
      // wrap the keyword index around when walking backwards
      if (posKeyword == -1) {
        posKeyword = keyword.length() - 1;
      }
    }
    return buff1.toString();
  }
  public final int getSize() {
    return size;
  }
  public final void setFilterNo(int aVal) {
   this.filterNo = aVal;
  }
  public final int getFilterNo() {
    return this.filterNo;
  }
  public final JobItem[] getFilters() {
    return filters;
  }
  public final String getFilterLabel() {
    return MessageStrings.get("list.filterNo") + filterNo;
  }
}
