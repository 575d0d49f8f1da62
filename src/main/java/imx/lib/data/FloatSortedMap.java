package imx.lib.data;

import java.util.ArrayList;

// imx.lib.data.FloatSortedMap


/**
 * Contains objects in descending order.
 * The highest object can be taken off the list using removeFirst().
 */
public class FloatSortedMap {

    ArrayList list;

    public FloatSortedMap() {
        list = new ArrayList();
    }

    /**
     * Adds the specified object with a specific value.
     */
    public void add(float value, Object obj) {
        // The new entry goes before the first entry whose value is less or equal. The order stays
        // descending, and a new value lands ahead of earlier entries with the same value.
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (((ListEntry)list.get(i)).value <= value) {
                break;
            }
        }
        list.add(i, new ListEntry(obj, value));
    }

    /**
     * Returns the object at the specified entry position.
     *
     * @param pos the entry position.
     */
    public Object getObject(int pos) {
        return ((ListEntry)list.get(pos)).obj;
    }

    /**
     * Returns the value at the specified entry position.
     *
     * @param pos the entry position.
     */
    public float getValue(int pos) {
        return ((ListEntry)list.get(pos)).value;
    }

    /**
     * Returns the number of objects.
     */
    public int getSize() {
        return list.size();
    }

    /**
     * Removes the object with the highest value and returns it.
     */
    public Object removeFirst() {
        if (list.size() <= 0) {
            return null;
        }
        Object obj = ((ListEntry)list.get(0)).obj;

        list.remove(0);
        return obj;
    }

    /**
     * Removes one objects with the highest value at random and returns it.
     */
    public Object removeRandomFirst() {
        if (list.size() <= 0) {
            return null;
        }

        // This counts the leading run of entries equal to the first value. For values 5,5,5,3 it
        // stops at 3, so one of the first three is removed.
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (getValue(0) != getValue(i)) {
                break;
            }
        }

        i = (int)(Math.random() * i);
        Object obj = ((ListEntry)list.get(i)).obj;
        list.remove(i);
        return obj;
    }

    /**
     * Removes the tail of the list starting at 'pos' entry.
     *
     * @param pos the entry position.
     */
    public void removeTail(int pos) {
        // The loop walks backward, so each removal is taken from the end. A pos of 0 clears the
        // list.
        for (int i = list.size() - 1; i >= pos; i--) {
            list.remove(i);
        }
    }

    /**
     * removes all values smaller than 'limit'
     */
    public void removeSmallerThan(float limit) {
        // Iterating backward keeps the indices not yet visited valid after each removal.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (((ListEntry)list.get(i)).value < limit) {
                list.remove(i);
            }
        }
    }

    /**
     * Returns a .toString()
     */
    public String toString() {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            ListEntry entry = (ListEntry)list.get(i);
            str += entry.value + ": " + entry.obj + "\n";
        }
        return str;
    }
}
