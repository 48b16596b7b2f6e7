/*
 * Declares a single compare method that returns an int for two objects.
 */
package midlet;

public interface ObjectComparator {

    public int compare(Object first, Object second);
}
