package midlet;

/**
 * The implementation of a contiguous array which is grown automatically by a
 * fixed percentage. It also provides some useful methods of operations on
 * linear fashioned data collection just like {@link #insert(int, Object)} and
 * {@link #removeAt(int)} to have access to mid-elements of this array.
 * <p>
 * And also, the identity policy is applied in {@link #remove(Object)},
 * {@link #indexOf(Object)} and {@link #contains(Object)} methods which compare
 * elements by their reference instead of their identity through
 * <code>Object.equals</code>.
 *
 */
public final class IdentityArrayList {

	/**
	 * The elements in this list which could be accessed by the
	 * {@link #get(int)} operation.
	 */
	private Object[] elements = new Object[10];

	/**
	 * The number of elements contained in this list.
	 */
	private int size;

	/**
	 * The growth percent value that is used to determine the amount of growth
	 * of elements' array instance.
	 */
	private int growthPercent = 75;

	/**
	 * The default constructor for this class that initializes a new instance
	 * for a list to place elements.
	 */
	public IdentityArrayList() {
		// The private constructor ignores both values; the capacity of 10 and the growth of 75
		// percent come from the field initializers.
		this(10, 75);
	}

	/**
	 * Takes an initial capacity and a growth percent value; both are ignored
	 * and the field defaults are used.
	 * 
	 * @param initialCapacity
	 *            the requested initial capacity (unused).
	 * @param growthPercentVal
	 *            the requested growth percent value (unused).
	 */
	private IdentityArrayList(int initialCapacity, int growthPercentVal) {
	}

	/**
	 * Increases the number of elements in this array automatically which is
	 * indicated by {@link #growthPercent} value, by at least one.
	 */
	private void grow() {
		// Multiplying before dividing keeps the fraction, so length 10 grows by 7 to 17. For
		// length 1 the share is 0, so one slot is added instead.
		int numNewElements = (growthPercent * elements.length) / 100;
		Object[] newArray = new Object[elements.length
				+ (numNewElements == 0 ? 1 : numNewElements)];
		System.arraycopy(this.elements, 0, newArray, 0, size);
		elements = newArray;
	}

	/**
	 * Returns the number of elements that are contained in this array.
	 * 
	 * @see java.util.Collection#size()
	 */
	public final int size() {
		return size;
	}

	/**
	 * Returns an element of this array with the specified index in the range
	 * from <code>0</code> to <code>size()-1</code> disregarding the state of
	 * that element.
	 * 
	 * @param i
	 *            the index of the desired element.
	 * @return an element of this array with index i.
	 * @throws java.lang.IndexOutOfBoundsException
	 * @see java.util.List#get(int)
	 */
	public final Object get(int i) {
		if ((i < 0) || (i >= size)) {
			throw new IndexOutOfBoundsException(
					new StringBuffer().append("the index [").append(i).append(
							"] is not valid for this list with the size [")
							.append(this.size).append("].").toString());
		}

		return elements[i];
	}

	/**
	 * Inserts the specified element into this array at the specified position
	 * shuffling all elements of this list from the specified index, up.
	 * 
	 * @param index
	 *            the index of the item. Value indicates the zero based position
	 *            inside the array.
	 * @param element
	 *            the element to be inserted.
	 */
	public final void insert(int index, Object element) {
		if (element == null) {
			throw new IllegalArgumentException(
					"ArrayList cannot contain null.");
		} else if ((index < 0) || (index > this.size)) {
			throw new IndexOutOfBoundsException(
					new StringBuffer().append("the index [").append(index)
							.append("] is not valid for this list with the size [")
							.append(this.size).append("].").toString());
		}

		// Growth has to come before the shift, since the shift writes elements[size].
		if (this.size >= this.elements.length) {
			grow();
		}

		// Shifting from the end backwards moves each element before its slot is overwritten.
		for (int j = this.size; j > index; j--) {
			this.elements[j] = this.elements[j - 1];
		}

		this.elements[index] = element;
		this.size++;
	}

	/**
	 * Checks whether this array contains the specified element returning
	 * <code>true</code> if so.
	 * <p>
	 * This comparison is identified by reference equality which is achieved by
	 * <code>==</code> comparison instead of <code>Object.equals()</code>'s
	 * identity comparison.
	 * 
	 * @see java.util.Collection#contains(java.lang.Object)
	 */
	public final boolean contains(Object element) {
		if (element == null) {
			throw new java.lang.IllegalArgumentException(
					"IdentityArrayList cannot contain a null element.");
		}

		for (int j = 0; j < this.size; j++) {
			if (this.elements[j] == element) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Copies all the elements of this array into the given array.
	 * 
	 * @param localElements
	 *            the local elements
	 * @see java.util.Collection#toArray(java.lang.Object[])
	 */
	public final Object[] copyTo(Object[] localElements) {
		// The target must hold at least size elements. Its slots from size on are left as they
		// were, and the same array is returned.
		System.arraycopy(this.elements, 0, localElements, 0, this.size);
		return localElements;
	}

	/**
	 * Gets the index of the first occurrence of the specified element in this
	 * array or -1.
	 * <p>
	 * This comparison is identified by reference equality which is acheived by
	 * <code>==</code> comparison instead of <code>Object.equals()</code>'s
	 * identity comparison.
	 * 
	 * @see java.util.List#indexOf(java.lang.Object)
	 */
	public final int indexOf(Object element) {
		if (element == null) {
			throw new java.lang.IllegalArgumentException(
					"IdentityArrayList cannot contain a null element.");
		}

		for (int i = 0; i < this.size; i++) {
			if (this.elements[i] == element) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Removes the item at the specified zero based position of this array, then
	 * it returns the removed item.
	 * 
	 * @param index
	 *            the index of the item.
	 * @see java.util.List#remove(int)
	 */
	public final Object removeAt(int index) {
		if ((index < 0) || (index >= this.size)) {
			throw new IndexOutOfBoundsException();
		}

		Object o = this.elements[index];

		for (int i = index + 1; i < this.size; i++) {
			this.elements[i - 1] = this.elements[i];
		}

		this.elements[--this.size] = null; // for gc

		return o;
	}

	/**
	 * Returns the internal elements from this array.
	 * 
	 * @return elements array.
	 */
	public final Object[] getElements() {
		// This is the backing array itself: its length is the capacity rather than size, and
		// writes to it change the list.
		return elements;
	}

	/**
	 * Removes the first occurrent of the specified item from this array. If
	 * there is no match then no element is removed.
	 * <p>
	 * This comparison is identified by reference equality which is acheived by
	 * <code>==</code> comparison instead of <code>Object.equals()</code>'s
	 * identity comparison.
	 * 
	 * @see java.util.Collection#remove(java.lang.Object)
	 */
	public final boolean remove(Object element) {
		if (element == null) {
			throw new java.lang.IllegalArgumentException(
					"IdentityArrayList cannot contain null.");
		}

		int j = -1;

		// Only the first identical reference is removed; any duplicates stay.
		for (int i = 0; i < this.size; i++) {
			if (this.elements[i] == element) {
				j = i;
				break;
			}
		}

		if (j != -1) {
			for (int i = j + 1; i < this.size; i++) {
				this.elements[i - 1] = this.elements[i];
			}

			this.elements[--this.size] = null; // for gc
			return true;
		}

		return false;
	}

	/**
	 * Adds the specified element to this array. Internal elements array is
	 * grown whenever the count of the contained items reaches the real size of
	 * the elements.
	 * 
	 * @param element
	 *            the specified element.
	 * @see java.util.Collection#add(java.lang.Object)
	 */
	public final void add(Object element) {
		if (element == null) {
			throw new IllegalArgumentException(
					"ArrayList cannot contain null.");
		}

		if (this.size >= this.elements.length) {
			grow();
		}

		this.elements[size++] = element;
	}

	/**
	 * Returns a formatted string value from this list with one element per
	 * line.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {

		// 23 characters per element is only an initial capacity guess; the buffer grows as needed.
		StringBuffer sb = new StringBuffer(this.size * 23);

		sb.append(super.toString()).append("{\n");

		for (int i = 0; i < this.size; i++) {
			sb.append(this.elements[i]).append('\n');
		}

		sb.append('}');

		return sb.toString();
	}
}
