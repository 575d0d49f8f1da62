package imx.lib.data;

import java.util.Arrays;

// imx.lib.data.IntSet

/**
 * Data class used to store a set of integer.
 */
public class IntSet {

    /**
     * This is the capacity used by the default constructor, and the array doubles when full.
     */
    public static final int STARTBUFFERSIZE = 5;

    int num;
    int size = 0;
    /**
     * The values sit sorted ascending in [0, size), and every slot from size on holds
     * Integer.MAX_VALUE, so binarySearch over the whole array still sees sorted data. That is why
     * MAX_VALUE itself cannot be added.
     */
    int[] intStore;

    /**
     * Default constructor
     */
    public IntSet() {
        intStore = new int[STARTBUFFERSIZE];
        Arrays.fill(intStore, Integer.MAX_VALUE);
    }

    /**
     * Constructor
     */
    public IntSet(int startBufferSize) {
        intStore = new int[startBufferSize];
        Arrays.fill(intStore, Integer.MAX_VALUE);
    }

    /**
     * Returns the number of elements
     */
    public int getSize() {
        return size;
    }

    /**
     * Iterates over the smaller of both Sets and do a lot of contains()
     */
    public IntSet getCommon(IntSet intSet) {
        // Each contains() is a binary search, so the cost grows with the size of the smaller set
        // times the log of the larger.
        IntSet common = new IntSet();
        IntSet a;
        IntSet b;
        if (size < intSet.size) {
            a = this;
            b = intSet;
        }else{
            a = intSet;
            b = this;
        }

        for (int i = 0; i < a.size; i++) {
            if (b.contains(a.intStore[i])) {
                common.add(a.intStore[i]);
            }
        }
        return common;
    }

    /**
     * Add a value to the Set
     */
    public void add(int val) {
        assert(val != Integer.MAX_VALUE)
                : "Integer.MAX_VALUE can not be stored in an IntSet";

        // The array grows before the search, so a filler slot at index size is always free for the
        // shifted tail. For example, 5 of 5 used grows to 10.
        if (size >= intStore.length) {
            // this.intStore is full or too small:
            int[] newIntStore = new int[Math.max(size * 2, STARTBUFFERSIZE)];
            Arrays.fill(newIntStore, Integer.MAX_VALUE);
            System.arraycopy(intStore, 0, newIntStore, 0, intStore.length);
            intStore = newIntStore;
        }

        // create a sorted int Set in intStore
        int pos = Arrays.binarySearch(intStore, val);
        if (pos < 0) {
            // not found, make space:
            pos = -(pos + 1);
            // This shifts [pos, size) right by one into the filler slot at index size.
            System.arraycopy(intStore, pos, intStore, pos + 1, size - pos);
            intStore[pos] = val;
            size++;
        }
    }

    /**
     * Add an IntSet to the Set
     */
    public void add(IntSet nodeSet) {
        if (nodeSet == this) {
            // no reason for merging the same Sets
            return;
        }
        for (int i = 0; i < nodeSet.size; i++) {
            add(nodeSet.intStore[i]);
        }
    }

    /**
     * Removes a value from the Set
     */
    public void remove(int val) {
        int pos = Arrays.binarySearch(intStore, val);
        // The pos >= size test rejects a match on the MAX_VALUE filler.
        if (pos < 0 || pos >= size) {
            // not found
        }else{
            // remove
            System.arraycopy(intStore, pos + 1, intStore, pos, size - pos - 1);
            size--;
            // Putting the filler back keeps the array sorted for binarySearch.
            intStore[size] = Integer.MAX_VALUE;
        }
    }

    /**
     * Remove the last element
     * @throws RuntimeException when IntSet is empty
     */
    public void removeLast() {
        if (size <= 0) {
            throw new RuntimeException("IntSet is empty");
        }else{
            size--;
            intStore[size] = Integer.MAX_VALUE;
        }
    }

    /**
     * Returns true, when the element is stored in the set.
     */
    public boolean contains(int val) {
        // binary search method:
        int pos = Arrays.binarySearch(intStore, val);
        // The pos < size test rejects a match on the MAX_VALUE filler.
        if (pos >= 0 && pos < size) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the last element
     * @throws RuntimeException when IntSet is empty
     */
    public int getLast() {
        if (size <= 0) {
            throw new RuntimeException("IntSet is empty");
        }else{
            return intStore[size - 1];
        }
    }

    /**
     * Returns a IntIterator
     */
    public IntIterator getIntIterator() {
        return new IntIterator() {
            // The iterator reads size and intStore live, so it sees changes made while iterating.
            int i = 0;

            public boolean hasNext() {
                if (i < size) {
                    return true;
                } else {
                    return false;
                }
            }

            public int next() {
                return intStore[i++];
            }
        };
    }

    /**
     * Returns a IntIterator, which iterates from the last element to the first.
     */
    public IntIterator getTopDownIntIterator() {
        return new IntIterator() {
            // Here size is captured once, when the iterator is created.
            int i = size - 1;

            public boolean hasNext() {
                if (i >= 0) {
                    return true;
                } else {
                    return false;
                }
            }

            public int next() {
                return intStore[i--];
            }
        };
    }

    /**
     * Compares the content.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof IntSet)) {
            return false;
        }
        IntSet nodeSet = (IntSet) obj;
        if (size != nodeSet.size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (intStore[i] != nodeSet.intStore[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a hash code for this IntSet
     */
    public int hashCode() {
        // The hash is the sum of the elements and ignores capacity, so equal sets always hash
        // alike. Overflow wraps.
        int hc = 13;
        for (int i = 0; i < size; i++) {
            hc += intStore[i];
        }
        return hc;
    }

    /**
     * Returns a String
     */
    public String toString() {
        StringBuffer msg = new StringBuffer("IntSet[ ");
        for (int i = 0; i < size; i++) {
            msg.append(intStore[i]);
            if (i < size - 1) {
                msg.append(", ");
            }
        }
        msg.append("]");
        return msg.toString();
    }

}
