package midlet;

import java.util.Date;

/**
 * A Jalali (Persian) year, month and day, with the Date they were computed from.
 */
public class JalaliDate
{
	private Date date;
	private int year;
	private int month;
	private int day;


	public JalaliDate(final Date date, final int year, final int month, final int day)
	{
		this.date = date;
		this.year = year;
		this.month = month;
		this.day = day;
	}


	public int getYear()
	{
		return year;
	}


	public int getMonth()
	{
		return month;
	}


	public int getDay()
	{
		return day;
	}
}
