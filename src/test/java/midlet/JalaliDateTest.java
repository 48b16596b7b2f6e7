package midlet;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Gregorian to Jalali through Cheque.toJulianDayNumber, and Jalali back to the day number through
 * JalaliCalendar's own month-start formula.
 */
public class JalaliDateTest {

    /** Gregorian y-m-d, Jalali y-m-d; includes Feb 29 of 2020 and the 30th Esfand of leap 1399. */
    private static final int[][] DATES = {
        { 2000, 1, 1, 1378, 10, 11 },
        { 2020, 2, 29, 1398, 12, 10 },
        { 2021, 3, 20, 1399, 12, 30 },
        { 2021, 3, 21, 1400, 1, 1 },
        { 2024, 3, 20, 1403, 1, 1 },
        { 2024, 9, 22, 1403, 7, 1 },
    };

    @Test
    public void gregorianToJalali() {
        for (int[] d : DATES) {
            JalaliDate j = Cheque.toJulianDayNumber(new GregorianCalendar(d[0], d[1] - 1, d[2], 12, 0).getTime());
            assertEquals(d[3] + "/" + d[4] + "/" + d[5], j.getYear() + "/" + j.getMonth() + "/" + j.getDay());
        }
    }

    @Test
    public void jalaliToGregorian() throws Exception {
        Method monthStart = JalaliCalendar.class.getDeclaredMethod("jalaliToDayNumber", int.class, int.class, int.class);
        monthStart.setAccessible(true);
        for (int[] d : DATES) {
            long dayNumber = (Long) monthStart.invoke(null, d[3], d[4], 1) + d[5] - 1;
            assertEquals(LocalDate.of(d[0], d[1], d[2]), LocalDate.ofEpochDay(dayNumber - 2440588));
        }
    }
}
