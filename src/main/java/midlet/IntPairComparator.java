/*
 * Orders KeyItem objects by size[0], then by size[1], returning -1, 0 or 1, so equal pairs compare
 * as 0.
 */
package midlet;

public final class IntPairComparator implements ObjectComparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        int result = 0;
        KeyItem item1 = (KeyItem)o1;

        // A null second argument leaves result at 0, so it compares as equal.
        if (o2 != null)
        {
            KeyItem item2 = (KeyItem)o2;

            if (item1.size[0] < item2.size[0])
            {
                result = -1;
            }
            else if (item1.size[0] > item2.size[0])
            {
                result = 1;
            }
            else if (item1.size[1] < item2.size[1])
            {
                result = -1;
            }
            else if (item1.size[1] > item2.size[1])
            {
                result = 1;
            }
        }

        return result;
    }
}
