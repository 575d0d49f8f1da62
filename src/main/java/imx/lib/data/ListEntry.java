package imx.lib.data;

// imx.lib.data.ListEntry


/**
 * Entry of a FloatSortedMap
 */
class ListEntry {

    /**
     * Final fields keep each entry's value fixed once it is placed in order.
     */
    public final Object obj;
    public final float value;

    ListEntry(Object obj, float value) {
        this.obj = obj;
        this.value = value;
    }

}
