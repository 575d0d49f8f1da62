package imx.lib.listener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The {@code ActiveClassMap} is a Registration for Objects of a certain class.
 * It is similar to a {@link HashMap}, but with the additional support of super- and subclasses.
 * Once you register an object with {@link #setObject(Class objectClass, Object obj)}
 * calls to {@link #getObject(Class objectClass)}
 * return the registered obj for all subclasses or the same class.
 * When registering an object for the {@code null}-class, this will be returned for classes,
 * which have no registered object.
 * Under the informal contract the objects {@code equals()}-method holds, that getObject(c)==
 * getObject(b), if {@code b.equals(c)}.
 * It implements also the {@code ActiveInterface}, thus you can register a {@code ListenerInterface}
 * to change-operations.
 * @see java.lang.Class
 * @see java.lang.Object#equals(Object obj)
 */
public class ActiveClassMap implements Serializable,ActiveInterface {
    private static final Logger logger = Logger.getLogger(ActiveClassMap.class.getName());

    // use class as Key
    private HashMap map = new HashMap();

    private ListenerBag listenerBag = new ListenerBag();

    public ActiveClassMap() {
    }


    /**
     * Returns an Object appropriate for the specified Class or one of its supercalsses.
     */
    public Object getObject(Class objectClass) {
        Object obj = null;
        // A null class finds only the default entry stored under the null key.
        if(objectClass == null) {
            return map.get(objectClass);
        }

        // look for class in object class and every superclass
        for(
            Class searchObjectClass = objectClass;
            searchObjectClass != null;
            searchObjectClass = searchObjectClass.getSuperclass()) {
            obj = map.get(searchObjectClass);
            // A class mapped to null counts as unregistered, so the search goes on upward instead
            // of stopping there.
            if(obj != null) {
                if(logger.isLoggable(Level.FINE)) {
                    logger.fine(
                        "return "+obj+" for "+objectClass
                        +" - was found for "+searchObjectClass);
                }
                return obj;
            }
        }
        // return behaviour for null
        obj = map.get(null);
        logger.fine(
            "no object found for "+objectClass
            +" return default object for null: "+obj);
        return obj;
    }


    /**
     * Returns an Object appropriate for the specified Object or one of its superclasses.
     */
    public Object getObject(Object obj) {
        // A null object is looked up as the null class and so gets the default entry.
        Class objectClass = null;
        if(obj != null) {
            objectClass = obj.getClass();
        }
        return this.getObject(objectClass);
    }


    public void setObject(Class objectClass, Object obj) {
        logger.fine("set object "+obj+" for class "+objectClass);
        map.put(objectClass, obj);
        // Listeners are notified on every set, even if the value is unchanged.
        listenerBag.update(this);
    }


    /**
     * Removes all set Object and classes.
     */
    public void clear() {
        logger.fine("cleared "+this.getClass().getName());
        map.clear();
        listenerBag.update(this);
    }


    // methods of the interface ActiveInterface
    // ----------------------------------------

    /**
     * Registers a {@code ListenerInterface}
     * for updating on certain changes of the object.
     * The kind of changes, the listener is interested in could be declared with the
     * {@literal eventType}-parameter, but is optional.
     * If this parameter is not interpreted or {@code null}, each change will be noted.
     * For each change, an update-message is send to all registered {@code ListenerInterface}.
     */
    public void addListener(ListenerInterface listener, Object eventType) {
        listenerBag.addListener(listener);
    }


    /**
     * Removes a {@code ListenerInterface} from the listener.
     */
    public void removeListener(ListenerInterface listener, Object eventType) {
        listenerBag.removeListener(listener);
    }


}
