/*
 * An ArrayList that notifies every listener in its ListenerBag after add, remove, clear and
 * addAll, passing itself as the update command and logging each change at FINE level. Only these
 * four mutators notify; other inherited ones, such as set or add at an index, do not. The
 * eventType argument of addListener and removeListener is ignored, so each listener hears every
 * change.
 */
package imx.lib.listener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActiveArrayList extends ArrayList implements Serializable, ActiveCollection {
    private static final Logger logger = Logger.getLogger(ActiveArrayList.class.getName());

    private final ListenerBag listenerBag = new ListenerBag();
    private final String name;
    
    public ActiveArrayList(String name) {
        this.name = name;
    }
    
    public ActiveArrayList() {
        this.name = this.getClass().getName();
    }

    public boolean add(Object o) {
        boolean returnVal = super.add(o);
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("object "+o+" added to "+name);
        }
        updateListener();
        return returnVal;
    }
    
    /**
     * Listeners are notified even when the object was absent and nothing changed.
     */
    public boolean remove(Object o) {
        boolean returnVal = super.remove(o);
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("object "+o+" removed from "+name);
        }
        updateListener();
        return returnVal;
    }

    public void clear() {
        super.clear();
        if(logger.isLoggable(Level.FINE)) {
            logger.fine(name+" cleared");
        }
        updateListener();
    }

    public boolean addAll(Collection collection) {
        boolean retVal= super.addAll(collection);
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("added Collection to " +name);
        }
        updateListener();
        return retVal;
    }

    // methods of ActiveInterface
    public void addListener(ListenerInterface listener, Object eventType) {
        listenerBag.addListener(listener);
    }

    public void removeListener(ListenerInterface listener, Object eventType) {
        listenerBag.removeListener(listener);
    }
    public void updateListener() {
        // Nothing is sent while the bag is locked.
        listenerBag.update(this);
    }
}
