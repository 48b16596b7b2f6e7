/*
 * Sorts an object array in place with a shell sort using gaps 3 and then 1, and provides a
 * comparator that orders objects by their toString text.
 */
package midlet;

public final class ShellSorter implements ObjectComparator
{
    static {
        new ShellSorter();
    }

    private ShellSorter() {
    }

    public static void sort(Object[] array, ObjectComparator comparator) {
        // The gap halves after each pass, from 3 to 1; the final gap-1 pass is a plain insertion
        // sort, so the result is fully ordered.
        int inc = 3;
        
        do {
            for (int i = 0; i < array.length; i++) {
                Object temp = array[i];
                
                int j;
                // Shifts greater elements up by one gap until temp's slot is found; equal elements
                // keep their relative order within a pass.
                for (j = i; (j >= inc) && (comparator.compare(array[j - inc], temp) > 0); j -= inc) {
                    array[j] = array[j - inc];
                }

                array[j] = temp;
            }
            
            if (inc == 1) {
                break;
            }
            
            inc >>= 1;
        } while (true);
    }

    @Override
    public final int compare(Object first, Object second) {
        // Case-sensitive lexicographic order, so "10" sorts before "9".
        return first.toString().compareTo(second.toString());
    }
}
