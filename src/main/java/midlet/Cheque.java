/*
 * Holds one cheque record as strings and turns it into localized text. describe builds a
 * multi-line detail view, describeListItem builds a three-line list row, and getTypeLabel supplies
 * the status label that the row reuses. The status byte picks the message-key family: received,
 * lost, or rejected for any other value. Each code field is appended to a key prefix to look up
 * its label. toJulianDayNumber is a standalone helper that turns a Date into a day number and
 * hands it to JalaliCalendar.
 */
package midlet;

import java.util.Calendar;
import java.util.Date;

public class Cheque
{
	public int accountId;
	public String chequeSerial;
	public String chequeDate;
	public String amount;
	public String branch;
	public String receivedDate;
	public String typeCode;
	public String deleteDate;
	public String letterNumber;
	public String letterDate;
	public String solveCode;
	public String solveReason;
	public String registerCode;
	public String registerNumber;
	public String registerDate;
	public String rejectBalance;
	public String sendBalance;
	public String owner;
	/**
	 * Selects the text layout: 1 uses the received keys, 2 the lost keys, and any other value,
	 * including the default 0 from the no-argument constructor, the rejected keys.
	 */
	public byte status;


	/**
	 * Reads year, month and day from the default Calendar and computes an integer day number with
	 * truncating long division. It then passes that number, together with the original Date, to
	 * JalaliCalendar.toJalali. Example: 1 January 2000 gives (month - 14) / 12 = -1, so 2483334 +
	 * 336 - 51 - 32074 = 2451545.
	 */
	public static JalaliDate toJulianDayNumber(final Date d) 
	{
		final Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(d);
		final JulianDate jd = new JulianDate();
		jd.setYear(dateCal.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so January arrives as 0 and is stored as 1.
		jd.setMonth(dateCal.get(Calendar.MONTH) + 1);
		jd.setDay(dateCal.get(Calendar.DAY_OF_MONTH));
		long year = jd.getYear();
		long month = jd.getMonth();
		long day = jd.getDay();
		long out;
		// Gregorian formula from 15 October 1582 on, Julian calendar formula before
		if (year > 1582 || (year == 1582 && month > 10) || (year == 1582 && month == 10 && day > 14)) 
			out = (1461 * (year + 4800 + (month - 14) / 12) / 4 +
				367 * (month - 2 - 12 * ((month - 14) / 12)) / 12 -
				3 * ((year + 4900 + (month - 14) / 12) / 100) / 4 +
				day - 32075);
		 else 
			out = 367 * year -
				7 * (year + 5001 + (month - 9) / 7) / 4 +
				275 * month / 9 +
				day + 1729777;

		return JalaliCalendar.toJalali(out, d);
	}


	public Cheque() {}


	public Cheque(final byte status)
	{
		this.status = status;
	}


	public String describe()
	{
		final StringBuffer buffer = new StringBuffer();
		// accountId must resolve through Config.getProfile to a profile whose account supplies the
		// displayed number.
		buffer.append(MessageStrings.get("label.accountNumber")).append(" ").append(Config.getProfile(accountId).account.getDisplayValue()).append("\n");
		buffer.append(MessageStrings.get("label.chequeSerial")).append(" ").append(chequeSerial).append("\n");

		if (status == 1)
		{
			buffer.append(MessageStrings.get("cheque.received.amount")).append(" ").append(ChequeBookInfo.formatAmount(amount)).append("\n");
			buffer.append(MessageStrings.get("cheque.received.date")).append(" ").append(ChequeBookInfo.formatDate(receivedDate)).append("\n");
			buffer.append(MessageStrings.get("cheque.received.branch")).append(" ").append(branch).append("\n");
			// The key is built from the code, so typeCode "3" reads cheque.received.type.3. The
			// last line of each branch has no trailing newline, so the result never ends with one.
			buffer.append(MessageStrings.get("cheque.received.type")).append(" ").append(MessageStrings.get("cheque.received.type." + typeCode));
		}
		else if (status == 2)
		{
			buffer.append(MessageStrings.get("cheque.lost.amount")).append(" ").append(ChequeBookInfo.formatAmount(amount)).append("\n");
			buffer.append(MessageStrings.get("cheque.lost.date")).append(" ").append(ChequeBookInfo.formatDate(receivedDate)).append("\n");
			buffer.append(MessageStrings.get("cheque.lost.branch")).append(" ").append(branch).append("\n");
			buffer.append(MessageStrings.get("cheque.lost.type")).append(" ").append(MessageStrings.get("cheque.lost.type." + typeCode)).append("\n");
			buffer.append(MessageStrings.get("cheque.lost.delete.date")).append(" ").append(ChequeBookInfo.formatDate(deleteDate)).append("\n");
			buffer.append(MessageStrings.get("cheque.lost.letter.num")).append(" ").append(letterNumber).append("\n");
			buffer.append(MessageStrings.get("cheque.lost.letter.date")).append(" ").append(ChequeBookInfo.formatDate(letterDate));		
		}
		else
		{
			// Only the rejected layout shows the cheque's own date; the other two layouts start
			// from the amount.
			buffer.append(MessageStrings.get("label.chequeDate")).append(" ").append(ChequeBookInfo.formatDate(chequeDate)).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.amount")).append(" ").append(ChequeBookInfo.formatAmount(amount)).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.date")).append(" ").append(ChequeBookInfo.formatDate(receivedDate)).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.branch")).append(" ").append(branch).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.type")).append(" ").append(MessageStrings.get("cheque.rejected.type." + typeCode)).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.solve")).append(" ").append(MessageStrings.get("cheque.rejected.solve." + solveCode)).append("\n");

			// equals is called on solveCode here and on registerCode below, so a rejected cheque
			// needs both non-null. The reason line appears only for code "1", and so do the
			// register number and date.
			if (solveCode.equals("1"))
				buffer.append(MessageStrings.get("cheque.rejected.solve.reason")).append(" ").append(MessageStrings.get("cheque.rejected.solve.reason." + solveReason)).append("\n");

			buffer.append(MessageStrings.get("cheque.rejected.register")).append(" ").append(MessageStrings.get("cheque.rejected.register." + registerCode)).append("\n");

			if (registerCode.equals("1"))
			{
				buffer.append(MessageStrings.get("cheque.rejected.register.num")).append(" ").append(registerNumber).append("\n");
				buffer.append(MessageStrings.get("cheque.rejected.register.date")).append(" ").append(ChequeBookInfo.formatDate(registerDate)).append("\n");
			}

			buffer.append(MessageStrings.get("cheque.rejected.balance.reject")).append(" ").append(ChequeBookInfo.formatAmount(rejectBalance)).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.balance.send")).append(" ").append(ChequeBookInfo.formatAmount(sendBalance)).append("\n");
			buffer.append(MessageStrings.get("cheque.rejected.owner")).append(" ").append(owner);
		}

		return buffer.toString();
	}


	/**
	 * Builds a row such as "3 -   <serial label> <serial>", then the amount and the status label
	 * from getTypeLabel. number is printed exactly as given.
	 */
	public String describeListItem(final int number)
	{
		final StringBuffer buffer = new StringBuffer();
		buffer.append(number).append(" -   ").append(MessageStrings.get("label.chequeSerial")).append(" ").append(chequeSerial).append("\n");
		buffer.append(MessageStrings.get("label.amount")).append(" ").append(ChequeBookInfo.formatAmount(amount)).append("\n");
		buffer.append(MessageStrings.get("label.status")).append(" ").append(getTypeLabel());

		return buffer.toString();
	}


	public String getTypeLabel()
	{
		// Uses the same status-to-prefix choice as describe, so the list row and the detail view
		// show the same type text.
		return (status == 1 ? MessageStrings.get("cheque.received.type." + typeCode) :
			(status == 2 ? MessageStrings.get("cheque.lost.type." + typeCode) : MessageStrings.get("cheque.rejected.type." + typeCode)));
	}

}
