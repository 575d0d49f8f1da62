package imx.lib.listener;

/**
 * The {@code ActiveInterface} could registered any {@code ListenerInterface} for changes.
 * @see imx.lib.listener.ListenerInterface
 */
public interface ActiveInterface {
    /**
     * Registers a {@code ListenerInterface}
     * for updating on certain changes of the object.
     * The kind of changes, the listener is interested in could be declared with the
     * eventType-parameter, but is optional.
     * If this parameter is not interpreted or {@code null}, each change will be noted.
     * For each change, an update-message is send to all registered {@code ListenerInterface}.
     *
     * @param   listener   the listener to register
     * @param   eventType   could be null or a hint	what changes the listener is interested in.
     */
    public void addListener(ListenerInterface listener, Object eventType);
    
    
    /**
     * Removes a {@code ListenerInterface} from the listener.
     */
    public void removeListener(ListenerInterface listener, Object eventType);
    
}
