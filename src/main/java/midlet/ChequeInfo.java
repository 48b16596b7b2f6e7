package midlet;

/**
 * A cheque the user keeps on the phone, with an optional reminder. currency is the id the server
 * gave it (null until stored there), owner the account it belongs to and number its RMS record id.
 */
public class ChequeInfo
{
	public String currency;
	public String owner;
	public String serial;
	public String date;
	public String amount;
	public String description;
	public boolean alarmEnabled;
	public String alarmDate;
	public boolean emailReport;
	public int number;


	/**
	 * The list line: number, serial and amount.
	 */
	public String describeWithNumber(final int n)
	{
		final StringBuffer buffer = new StringBuffer();
		buffer.append(n).append(" -   ").append(MessageStrings.get("label.chequeSerial")).append(" ").append(serial).append("\n");
		buffer.append(MessageStrings.get("label.amount")).append(" ").append(ChequeBookInfo.formatAmount(amount));

		return buffer.toString();
	}


	/**
	 * The detail text. Reminder date and email report are shown only while the reminder is on.
	 */
	public String describe()
	{
		final StringBuffer buffer = new StringBuffer();
		buffer.append(MessageStrings.get("label.chequeSerial")).append(" ").append(serial).append("\n");
		buffer.append(MessageStrings.get("label.chequeDate")).append(" ").append(ChequeBookInfo.formatDate(date)).append("\n");
		buffer.append(MessageStrings.get("label.amount")).append(" ").append(ChequeBookInfo.formatAmount(amount)).append("\n");
		buffer.append(MessageStrings.get("label.chequeDesc")).append(" ").append(description).append("\n");
		buffer.append(MessageStrings.get("label.chequeAlarm")).append(" ").append(MessageStrings.get(alarmEnabled ? "command.yes" : "command.no"));

		if (alarmEnabled)
		{
			buffer.append("\n").append(MessageStrings.get("label.chequeAlarmDate")).append(" ").append(ChequeBookInfo.formatDate(alarmDate)).append("\n");
			buffer.append(MessageStrings.get("label.chequeEmailReport")).append(" ").append(MessageStrings.get(emailReport ? "command.yes" : "command.no"));
		}

		return buffer.toString();
	}
}
