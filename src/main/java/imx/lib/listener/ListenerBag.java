package imx.lib.listener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The listeners are held in a HashSet, so a listener added twice is stored once and called once.
 * The order of calls is not defined.
 */
public class ListenerBag implements Serializable {
    private static final Logger logger = Logger.getLogger(ListenerBag.class.getName());
    private final String name;
    private final Set listenerSet = new HashSet();
    /**
     * Lock depth. Nested lock() calls need as many unlock() calls before notifications resume.
     */
    private int locked = 0;
    
    public ListenerBag(String name) {
        this.name = name;
    }

    public ListenerBag() {
        this.name = this.getClass().getName();
    }

    public synchronized void addListener(ListenerInterface listener) {
        assert listener != null:"Listener to register must not be null";
        listenerSet.add(listener);
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("Listener "+listener+" added to "+name);
        }
    }
    
    public synchronized void removeListener(ListenerInterface listener) {
        assert listener != null:"Listener to remove must not be null";
        listenerSet.remove(listener);
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("Listener "+listener+" removed from "+name);
        }
    }

    public synchronized void removeAllListener() {
        listenerSet.clear();
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("Removed all listener from "+name);
        }
    }
    
    public synchronized void update(Object command) {
        // Changes made while locked are dropped, not queued, so unlock() does not replay them.
        if(locked>0) return; // no notification while locked
        Iterator i = new ArrayList(listenerSet).iterator();
        if(logger.isLoggable(Level.FINE)) {
            logger.fine(name+" starts to update listener");
        }
        while(i.hasNext()) {
            ListenerInterface receiver = (ListenerInterface) i.next();
            if(logger.isLoggable(Level.FINE)) {
                logger.fine(name+" updates "+receiver+" with "+command);
            }
            // The listener runs while this bag's monitor is held. It may add or remove listeners
            // of this same bag, since the calls go over a copy of the set.
            receiver.update(command);
        }
    }

    /**
     * Disable notification. Should be combined with try&finally-statment. 
     * @link unlock
     */
    public synchronized void lock() {
        locked++;
        logger.finer(name+" is locked");
        
    }
    
    /**
     *  Enable the ListenerBag, opposite of lock()
     * @link lock
     */
    public synchronized void unlock() {
        locked--;
        logger.finer(name+"is unlocked");
        assert locked>=0: "more unlock() than lock() called"; 
    }

}
