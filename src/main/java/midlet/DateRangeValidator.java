package midlet;

import java.util.Vector;

/**
 * Checks a from/to pair of dates: each must be given and valid, and from must not come after to.
 */
public final class DateRangeValidator
{
	public static Vector validate(final DateField fromDate, final DateField toDate)
	{
		final Vector errors = new Vector();
		final boolean fromOk = check(fromDate, "param.fromDate", errors);
		final boolean toOk = check(toDate, "param.toDate", errors);

		// Both dates are yyyymmdd, so they compare as numbers.
		if (fromOk && toOk && Integer.parseInt(fromDate.getDate()) > Integer.parseInt(toDate.getDate()))
			errors.addElement(MessageStrings.getMessage("error.invalidDatePeriod"));

		return errors;
	}


	private static boolean check(final DateField field, final String param, final Vector errors)
	{
		if (field.getDate() == null)
			errors.addElement(MessageStrings.getMessage("error.isRequired", MessageStrings.getMessage(param)));
		else if (!field.isValid())
			errors.addElement(MessageStrings.getMessage("error.invalid", MessageStrings.getMessage(param)));
		else
			return true;

		return false;
	}
}
