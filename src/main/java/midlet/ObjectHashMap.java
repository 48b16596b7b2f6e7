package midlet;

/**
 * <code>HashMap</code> is an implementation of a hash table using an
 * array of chained nodes for storage, and performs best when
 * provided with an ideal hashing algorithm.
 *
 */
public class ObjectHashMap {

    /**
     * The internal array of bucket chains,
     * refer to {@link Node} for the mapping implementation.
     */
    private Node[] buckets;

    /**
     * A flag to indicate the size of the current bucket
     * starts with power of two or not.
     */
    private final boolean powerOfTwo;

    /**
     * This is to mark the current load of the map. If the load
     * reaches this level, the map needs to be rehashed.
     *
     * <p> <i>load factor of the map = {100 * number of entries}/{capacity}.</i>
     *
     * <p> <i>e.g. max allowed load of 75 means 75%.</i>
     *
     * <p>This marker will be initialized on the <code>HashMap</code>
     * creation, and will not be changed after that.
     */
    private final int loadFactor;

    /**
     * Initial number of buckets.
     */
    private static final int INITIAL_BUCKETS = 21;

    /**
     * The variable to indicate the number of entries in bucket.
     */
    private int count;

    /**
     * Constructs a new <code>HashMap</code> with load factor
     * <code>75</code> (75 means 75%).
     */
    public ObjectHashMap() {
        // Both arguments are ignored by the constructor.
        this(16, 75);
    }

    /**
     * Constructs a new <code>HashMap</code>. The arguments are ignored:
     * the map always starts with <code>21</code> buckets and
     * a load factor of <code>75</code>.
     *
     * @param capacity The capacity of the <code>HashMap</code>.
     * @param loadFactor The load factor that ensure the best performance.
     */
    private ObjectHashMap(final int capacity, final int loadFactor) {
        // check the bucket that is to contain all hash entries
        int i = 1;
        // i ends at 32, the smallest power of two of at least 21. Since 32 is not 21, powerOfTwo
        // is always false and indexing always uses the modulo.
        while (INITIAL_BUCKETS > i) {
            i = i << 1;
        }
        powerOfTwo = (i == INITIAL_BUCKETS);
        buckets = new Node[INITIAL_BUCKETS];
        this.loadFactor = 75;
    }

    /**
     * Return an object array of all the values in this map.
     *
     * @return An array of all values in this map as array of <code>Object</code>.
     */
    private Object[] valueArray() {
        // create an object array of all the values
        Object[] result = new Object[count];
        int a = 0;
        // fill the values array
        for (int i = 0; i < buckets.length; i++) {
            Node e = buckets[i];
            while (e != null) {
                result[a++] = e.value;
                e = e.next;
            }
        }
        return result;
    }

    /**
     * Rehash the entire map using a larger bucket size.
     * This rehash will be triggered when the
     * {@link #put(Object, Object)} method
     * add a new entry when the current load has already reached the
     * max load factor of the map.
     */
    private void rehash() {
        int i = 1;
        // generate the next larger size flag of the bucket
        // since we alternate between powers of 2 and powers of 2 - 1 to
        // reduce collisions
        if (powerOfTwo) {
            // With powerOfTwo always false, sizes grow as 21, 41, 81, 161.
            i = buckets.length << 1;
        } else {
            i = (buckets.length << 1) - 1;
        }

        // create a new array which is large enough to hold elements
        Node[] tempNodeVector = new Node[i];
        // copy and rebuild all Node nodes to the new table
        for (int e = 0; e < buckets.length; e++) {
            // n.next is read into t before it is cut, which keeps the walk of the old chain
            // intact. Moved nodes go to the tail of their new chain.
            for (Node n = buckets[e]; n != null;) {
                // Find bucket to place node; copy node to it.
                int start;
                if (powerOfTwo) {
                    // Masking the sign bit keeps the index non-negative for negative hash codes.
                    start = (n.hash & 0x7fffffff) & (tempNodeVector.length - 1);
                } else {
                    start = (n.hash & 0x7fffffff) % tempNodeVector.length;
                }

                // Get the node (which is an edge to a linked list)
                Node m = tempNodeVector[start];

                // if there is no list attached, this is the first node,
                // so add it and continue
                if (m == null) {
                    tempNodeVector[start] = n;

                    // else append this node to the end of the list
                } else {
                    // scroll to the end
                    while (m.next != null) {
                        m = m.next;
                    }
                    // append the new node
                    m.next = n;
                }

                // go through the list
                Node t = n.next;
                // break the chain to cut the n/m relationship
                n.next = null;

                // and iterate to the next node
                n = t;
            }
        }
        // new table has been created, rehash is complete
        buckets = tempNodeVector;
    }

    /**
     * Return the number of elements in this Map.
     *
     * @return The number of elements in this Map.
     */
    public final int size() {
        return count;
    }

    /**
     * Fetch the value associated with a key from this Map.
     *
     * @param key The key of the value to get.
     * @return The value associated with the key.
     */
    public final Object get(final Object key) {
        // Null keys are rejected with IllegalArgumentException, not treated as absent.
        if (key == null) {
            throw new IllegalArgumentException();
        }
        int hash;
        if (powerOfTwo) {
            hash = (key.hashCode() & 0x7fffffff) & (buckets.length - 1);
        } else {
            hash = (key.hashCode() & 0x7fffffff) % buckets.length;
        }

        Node e = buckets[hash];
        if (e != null) {
            do {
                if (e.key.equals(key)) {
                    return e.value;
                }
                e = e.next;
            } while (e != null);
        }
        return null;
    }

    /**
     * Inserts a new object into the Map.
     *
     * @param key The key used to index the object in the Map
     * @param value The object to store in the Map
     * @return The old value stored under the key, or null if none
     */
    public final Object put(final Object key, final Object value) {
        // check whether key is available or not
        if (key == null || value == null) {
            throw new IllegalArgumentException(
                "HashMap cannot accept null key [" + key
                    + "] or value [" + value + "].");
        }
        // if the map has reached its percentage load factor of the map,
        // rehash to create more room.
        if (count * 100 / buckets.length > loadFactor) {
            rehash();
        }

        // The raw hash is kept in the node so rehash never calls hashCode again.
        int k = key.hashCode();
        int hash;
        if (powerOfTwo) {
            hash = (k & 0x7fffffff) & (buckets.length - 1);
        } else {
            hash = (k & 0x7fffffff) % buckets.length;
        }
        // get the bucket of the node
        Node e = buckets[hash];
        if (e != null) {
            for (;;) {
                // For an existing key the value is replaced, count is unchanged and the old value
                // is returned.
                if (e.key.equals(key)) {
                    Object r = e.value;
                    e.value = value;
                    return r;
                }
                if (e.next == null) {
                    break;
                }
                e = e.next;
            }
            // New keys are appended at the tail of the chain.
            e.next = new Node(k, key, value);
            count++;
            return null;
        } else {
            Node n = new Node(k, key, value);
            buckets[hash] = n;
            count++;
            return null;
        }
    }

    /**
     * Remove an object from the Map. This is a NOP if the object is not there.
     *
     * @param key The key of the object to remove
     * @return The object formerly bound to key, or null if unbound
     */
    public final Object remove(final Object key) {
        Object r = null;
        if (key == null) {
            throw new IllegalArgumentException();
        }
        int hash;
        if (powerOfTwo) {
            hash = (key.hashCode() & 0x7fffffff) & (buckets.length - 1);
        } else {
            hash = (key.hashCode() & 0x7fffffff) % buckets.length;
        }

        Node e = buckets[hash];
        if (e != null) {
            Node m = null;
            while (true) {
                if (e.key.equals(key)) {
                    break;
                }
                Node n = e.next;
                if (n == null) {
                    return r;
                }
                m = e;
                e = n;
            }
            // A null m means the match was the chain head.
            if (m == null) {
                buckets[hash] = e.next;
            } else {
                m.next = e.next;
            }
            count--;
            return e.value;
        }
        return r;
    }

    /**
     * Retrieve an object array of all the keys in this map.
     *
     * @return An array of all keys in this map as an array of <code>Object</code>.
     */
    public final Object[] keyArray() {
        // create an object array of all the keys
        Object[] result = new Object[count];
        // The order follows the buckets, not the order of insertion. The length always equals
        // count.
        int a = 0;
        // fill the keys array
        for (int i = 0; i < buckets.length; i++) {
            Node e = buckets[i];
            while (e != null) {
                result[a++] = e.key;
                e = e.next;
            }
        }
        return result;
    }

    /**
     * Returns a <code>String</code> representation of this
     * <code>HashMap</code> listing all values, one per line.
     *
     * @return A string representation of this <code>HashMap</code>.
     */
    @Override
    public String toString() {
        // 23 characters per entry is only the starting buffer size.
        final StringBuffer result = new StringBuffer(count * 23);
        result.append(super.toString()).append("{\n");
        Object[] obj = valueArray();
        for (int i = 0; i < obj.length; ++i) {
            result.append(obj[i]).append('\n');
        }
        return result.append('}').toString();
    }
}  //end class
