/*
 * Holds a tree of named text entries and converts day numbers to Jalali dates. The three-argument
 * constructor fills name and value, then builds children recursively through loadChildren, which
 * walks numbered resource keys until one is missing, so every level is loaded eagerly. toJalali
 * inverts jalaliToDayNumber, working in cycles of 2820 years of 1029983 days each.
 */
package midlet;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

public class JalaliCalendar {

	public static Image activeIcon;
	public static Image inactiveIcon;

	private String name = null;
	private String value = null;
	private Vector children = null;

	public JalaliCalendar() {
	}

	public JalaliCalendar(String headingKey, String parentNode, String parentText) {
		this.name = parentNode;
		this.value = parentText;
		// Recursion ends at a key with no numbered child, where children stays null.
		this.children = loadChildren(headingKey);
	}


	private static long ceil(double x) {
		long l = (long) x;
		// Rounds fractional values up: 1.03 gives 2, and 2.0 stays 2.
		return (l < x) ? l + 1 : l;
	}

	// Day number of the first day of the given Jalali month; the day argument is not used.
	private static long jalaliToDayNumber(int jY, int jM, int jD) {
		long epBase, epYear, mDay;

		epBase = (jY >= 0) ? jY - 474 : jY - 473;
		epYear = 474 + (epBase % 2820);

		// Months 1 to 7 are offset by 31 days per earlier month, and later months by 30 days plus
		// 6, so month 8 starts on day 217 of the year.
		mDay = (jM <= 7) ? ((jM - 1) * 31) : (((jM - 1) * 30) + 6);

		return 1 + mDay + ((682 * epYear - 110) / 2816) + (epYear - 1) * 365 + (epBase / 2820) * 1029983 + 1948320;
	}



	public final static JalaliDate toJalali(long dayNumber, Date date) {
		long jY;
		long jM;
		long jD;

		long depoch = dayNumber - jalaliToDayNumber(475, 1, 1);
		long cycle = depoch / 1029983;
		long cyear = depoch % 1029983;

		long ycycle;
		// The last day of a cycle is mapped straight to year 2820 of that cycle.
		if (cyear == 1029982) {
			ycycle = 2820;
		} else {
			long aux1 = cyear / 366;
			long aux2 = cyear % 366;
			ycycle = (((2134 * aux1) + (2816 * aux2) + 2815) / 1028522) + aux1 + 1;
		}

		jY = ycycle + (2820 * cycle) + 474;
		// Years at or below zero are shifted down by one, so the result has no year zero.
		jY = (jY <= 0) ? (jY - 1) : jY;

		long yday = (dayNumber - jalaliToDayNumber((int) jY, 1, 1)) + 1;
		// The first six months have 31 days and cover days 1 to 186: day 32 gives month 2, and day
		// 187 gives ceil(181/30.0) = 7.
		jM = (yday <= 186) ? (int) ceil(yday / 31.0) : (int) ceil((yday - 6) / 30.0);

		jD = (int) (dayNumber - jalaliToDayNumber((int) jY, (int) jM, 1)) + 1;

		return new JalaliDate(date, (int) jY, (int) jM, (int) jD);
	}



	public String getName() {
		return this.name;
	}

	// Collects the numbered child entries below the given key; null when there are none.
	public Vector loadChildren(String headingKey) {

		Vector vector = new Vector();

		int j = 0;

		if(!headingKey.equals("t")) {
			// "t" is the root key and gets no separator; other keys get "." before the child
			// number, so "t" yields "t1" and "t1" yields "t1.1".
			headingKey += ".";
		}

		String parentNode = null;
		String parentText = null;

		while(true) {

			j++;
			String key = headingKey + j;

			try {
				parentText = TextResources.getText(key);
				if(parentText != null) {
					// The text under key becomes the child's name, and its value is read from the
					// same key with the first character replaced by 'd', so "t1.2" pairs with
					// "d1.2".
					parentNode = TextResources.getText('d' + key.substring(1));
					vector.addElement(new JalaliCalendar(key, parentText, parentNode));
				} else {
					break;
				}
			} catch(Throwable t) {
				Injected.handleCatchThrowable(t);
				break;
			}
		}

		return vector.size() == 0 ? null : vector;
	}

	public String getValue() {
		return this.value;
	}

	public Vector getChildren() {
		return this.children;
	}
}
