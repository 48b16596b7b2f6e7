package midlet;

/**
 * A Gregorian year, month (1 to 12) and day, set one by one.
 */
public class JulianDate
{
	private int year;
	private int month;
	private int day;


	public void setYear(final int year)
	{
		this.year = year;
	}


	public void setMonth(final int month)
	{
		this.month = month;
	}


	public void setDay(final int day)
	{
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
