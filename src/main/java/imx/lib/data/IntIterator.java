package imx.lib.data;

// imx.lib.data.IntIterator

/**
 * Iterator for IntSets
 */
public interface IntIterator {

    /**
     * Returns true when there are more elements to iterate over.
     */
    public boolean hasNext();

    /**
     * Returns the next element.
     */
    public int next();

}
