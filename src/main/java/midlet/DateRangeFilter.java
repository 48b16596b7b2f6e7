package midlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

final class DateRangeFilter implements RecordFilter
{
    private ByteArrayInputStream byteStream = null;
    private DataInputStream dataStream = null;
    
    private String fromDate, toDate;
    
    /**
     * Filter used to select logs by date.
     * @param fromDate from date
     * @param toDate to date 
     */
    public DateRangeFilter(String fromDate, String toDate)
    {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
    
    /**
     * Checks whether the date of the given log record lies within the range.
     * @param userInput the record data to be matched against.
     * @return true if the given record should be included in the results.
     */
    @Override
    public final boolean matches(byte[] userInput)
    {
        boolean isSatisfied = false;
        try
        {
            byteStream = new ByteArrayInputStream(userInput);
            dataStream = new DataInputStream(byteStream);
            // descent from object to the field level in order to fetch date
            dataStream.readUTF(); // log.name
            dataStream.readUTF(); // log.type
            dataStream.readUTF(); // log.user
            // This is the fourth field, written from the log detail in LogStore.writeLog.
            String recordDate = dataStream.readUTF();

            // Plain string comparison: order is right only if all dates share one fixed-width,
            // most-significant-first format. Both bounds are inclusive.
            int checkResult1 = recordDate.compareTo(fromDate);
            int checkResult2 = recordDate.compareTo(toDate);

            if(checkResult1 >= 0 && checkResult2 <= 0)
                isSatisfied = true;
        }
        catch(Exception e)
        {
        }
        // A record that cannot be read is excluded.
        return isSatisfied;
    }
}
