/*
 * Fifo keeps queued objects in one array, between outPos (the next item to pop) and inPos (the
 * next free slot). push writes at inPos, and when that reaches the array end it either shifts the
 * live items to the front or moves them into an array of twice the size. pop reads from outPos and
 * advances it.
 */
package imx.lib.data;

// imx.lib.data.Fifo

/**
 * FIFO Queue
 */
public class Fifo {

    Object[] storage;
    int inPos;
    int outPos;

    /**
     * Constructor
     */
    public Fifo() {
        this(100);
    }

    /**
     * Contructor
     */
    public Fifo(int startCapacity) {
        assert(startCapacity > 0);
        storage = new Object[startCapacity];
        inPos = 0;
        outPos = 0;
    }

    /**
     * Returns the current size
     */
    public int getSize() {
        // Slots below outPos have already been popped, so only this range counts.
        return inPos - outPos;
    }

    /**
     * Push an object at the end
     */
    public void push(Object obj) {
        storage[inPos++] = obj;
        if (inPos >= storage.length) {
            // With capacity 100 and inPos at 100, outPos 60 shifts 40 items to slots 0 to 39,
            // while outPos 30 moves 70 items into a new array of 200.
            if (outPos > (storage.length / 2)) {
                // cut empty space
                System.arraycopy(storage, outPos, storage, 0, inPos - outPos);
                inPos = inPos - outPos;
                outPos = 0;
            }else{
                // make storage bigger
                Object[] newStorage = new Object[storage.length * 2];
                System.arraycopy(storage, outPos, newStorage, 0, inPos - outPos);
                storage = newStorage;
                inPos = inPos - outPos;
                outPos = 0;
            }
        }
    }

    /**
     * Pop an object
     */
    public Object pop() {
        assert(outPos < inPos) : "Fifo is empty";
        return storage[outPos++];
    }

    /**
     * toString
     */
    public String toString() {
        String msg = "[";
        for (int i = outPos; i < inPos; i++) {
            msg += storage[i];
            if (i < inPos - 1) {
                msg += ",";
            }
        }
        msg += "]";
        return msg;
    }

}
