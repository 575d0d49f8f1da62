package imx.lib.listener;

/**
 * Interface for everything, which wants to register his interface with an object, that has an
 * update-method.
 * When the observed object changes, an update signal is send to the {@code ListenerInterface}.
 * Use this together with a {@code ActiveInterface}-object.
 * It is adapted to the Observer/Observable-Pattern.
 *
 * @see imx.lib.listener.ActiveInterface
 */
public interface ListenerInterface {


    /**
     * Update-signal is send to the listener.
     * The command-Object could be any message, which the observed object want to tell you.
     * It could be a explicit string or the changed object with some modification in it.
     */
    public abstract void update(Object command);

}
