package midlet;

 /**
  * Represents an absolute value or a percentage of a total value.
  * This class is immutable.
  */
public final class ScaledValue
{
    private int value;
    private boolean percent;
    private int divisor;
    
    public ScaledValue(int value)
    {
        this(value, false);
    }
    
    public ScaledValue(int value, boolean percent)
    {
        this.value = value;
        this.percent = percent;
        divisor = 1;
    }
    
    /**
     * Scales the value to absolute units.
     * @param total The measurement total to which this value is relative 
     * if percentage is being used. This parameter is ignored otherwise.
     * @return The scaled value in absolute units, ready to be used.
     */
    public final int scale(int total)
    {
        // divisor is always 1, so a percent gives value*total/100, truncated: 25% of 240 is 60 and
        // 33% of 10 is 3. value*total must fit in an int.
        return percent ? (value * total / (divisor * 100)) : value;
    }
    
    /** @return true if this value is relative to some total, otherwise false. */
    public final boolean isPercent() { return percent; }
}
