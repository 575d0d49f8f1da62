/*
 * Collects the logging objects a gui can offer (handlers, filters, formatters, levels, their
 * creators and a view per object class) in observable lists held by a lazily created shared
 * instance. Startup fills the lists from a default set (configDefault) and from what the
 * LogManager already holds (configExternalLHFF). refresh then optionally creates the missing
 * parent loggers and tells the logger listeners and each list's listeners to redraw. save writes a
 * filtered copy of the shared instance, together with the LoggerStore list, through Java
 * serialization; load reads such a copy back under a fixed set of accepted classes, copies it into
 * the shared instance and refreshes. The instance, the panel and the frame are static, so all
 * callers share one of each.
 */
package imx.loggui;

import imx.lib.listener.ActiveArrayList;
import imx.lib.listener.ActiveClassMap;
import imx.lib.listener.ListenerBag;
import imx.lib.listener.ListenerInterface;
import imx.loggui.filter.TextFilter;
import imx.loggui.filter.TextFilterView;
import imx.loggui.formatter.SimpleFormatter;
import imx.loggui.formatter.SimpleSelect;
import imx.loggui.formatter.SimpleSelectView;
import imx.loggui.formatter.XMLFormatter;
import imx.loggui.handler.ConfigurableFileHandler;
import imx.loggui.handler.ConfigurableFileView;
import imx.loggui.handler.DefaultStreamCreator;
import imx.loggui.handler.DefaultStreamHandler;
import imx.loggui.handler.HandlerView;
import imx.loggui.lib.CreatorInterface;
import imx.loggui.lib.DefaultCreator;
import imx.loggui.logger.LoggerView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class serves as a pin board to collect Java Logger related objects.
 * All LoggerGui views use these, to create a tree-view.
 * To stress the changability of the contents of the pin board, this class
 * can listen to it and let it's contents update the corresponding guis.
 *
 */

public final class LogMaster implements Serializable {

    /**
     * Static, so save never writes it; it reports objects that are added without implementing
     * Serializable.
     */
    private static final Logger logger = Logger.getLogger(LogMaster.class.getName());

    public static final String NAME = "LogGui";
    public static final String VERSION = "1.0";

    public static void main(String[] args) {
        System.out.println("Start " + NAME + " " + VERSION);
        // Set before startLogGui builds any window, so the name is in place when the frame
        // appears.
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", NAME);
        LogMaster.startLogGui();
    }

    /**
     * Static state shared by every caller and never part of a serialized LogMaster; the lazy
     * getters below create each one on first use.
     */
    private static LogMaster logMaster = null;
    private static JPanel logView = null;
    private static JFrame logFrame = null;

    /** if not true, then no tree structur is created for logger nodes */
    private boolean fillLoggerNodes = false;

    /** contains any listeners that need to be updated if the set of available loggers
     *  is changed (entries are added/deleted)
     */
    private final ListenerBag loggerListenerBag =  new ListenerBag();

    /** contains handlers */
    public final ActiveArrayList handlerSet =  new ActiveArrayList("handlerSet");

    /** contains handler creators */
    public final ActiveArrayList handlerCreatorSet =  new ActiveArrayList("handlerCreatorSet");

    /** contains filters */
    public final ActiveArrayList filterSet =  new ActiveArrayList("filterSet");

    /** contains filter creators */
    public final ActiveArrayList filterCreatorSet =  new ActiveArrayList("filterCreatorSet");

    /** contains formatters */
    public final ActiveArrayList formatterSet =  new ActiveArrayList("formatterSet");

    /** contains formatter creators */
    public final ActiveArrayList formatterCreatorSet =  new ActiveArrayList("formatterCreatorSet");

    /** contains parameter for level comboboxes */
    public final ActiveArrayList levelSet =  new ActiveArrayList("levelSet");

    /** contains the view for each class of objects */
    public final ActiveClassMap classViews = new ActiveClassMap();

    /** logger store state carried by {@link #save(java.io.OutputStream)} and {@link #load(java.io.InputStream)} */
    private List loggerStoreList;

    /**
     * Private, so instances come only from getLogMaster, from save (which builds a throwaway copy
     * to write) and from deserialization in load.
     */
    private LogMaster() {

    }

    public static LogMaster getLogMaster() {
        // The first call creates the shared instance and registers the Logger and Handler views;
        // later calls return it unchanged. No pin board content is added here, which is left to
        // configDefault.
        if (logMaster==null){
            logMaster = new LogMaster();
            logMaster.addView(Logger.class,  new LoggerView());
            logMaster.addView(Handler.class, new HandlerView());
            try {
                // create the logger so that its level can be set
                Logger informatrixlogger = Logger.getLogger("informatrix");
                // Logger.setLevel may throw SecurityException when logging control is not
                // permitted; the catch keeps the new shared instance usable either way.
                informatrixlogger.setLevel(Level.SEVERE);
            } catch (RuntimeException e) {
            }
        }
        return logMaster;
    }

    /**
     * Convenience method to start the gui. It merely adds the view to a frame
     * and sets ist visible. Any applicaction desireing to show the log gui
     * can call this method.
     */
    public static void startLogGui() {
        // Building the frame first also creates the shared view panel. The pin board is then
        // filled with defaults plus the LogManager's current objects, the frame is shown, and
        // refresh pushes the filled lists to the views.
        JFrame frame = getLogFrame();
        LogMaster.getLogMaster().configDefault();
        LogMaster.getLogMaster().configExternalLHFF();
        frame.setVisible(true);
        LogMaster.getLogMaster().refresh();
    }


    public static JPanel getLogView(){
        // The frame and the applet both add this same panel.
        if(logView==null) logView = new LogMasterView();
        return logView;
    }

    public static JFrame getLogFrame(){
        if(logFrame==null){
            logFrame = new JFrame(NAME);
            // Closing disposes the frame without ending the JVM, so a host application keeps
            // running; only the menu's Exit calls System.exit.
            logFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            logFrame.setBounds(0,0,800,600);
            logFrame.getContentPane().add(getLogView(), BorderLayout.CENTER);
            logFrame.setJMenuBar(new LogMasterMenuBar(logFrame));
        }
        return logFrame;
    }

    /** sets some usefull standard configuration. This method is called, when a new LogGui is
     *  created, to fill in the combo boxes.
     */
    public void configDefault() {
        // Starts from empty handler, filter, formatter, level and creator lists, so calling this
        // again from the Default Configuration menu item replaces the pin board instead of
        // appending to it. classViews is not cleared, and the addView calls below register the
        // standard views again.
        configClear();
        /*Levels*/
        this.levelSet.add(null);
        this.levelSet.add(Level.OFF);
        this.levelSet.add(Level.SEVERE);
        this.levelSet.add(Level.WARNING);
        this.levelSet.add(Level.INFO);
        this.levelSet.add(Level.CONFIG);
        this.levelSet.add(Level.FINE);
        this.levelSet.add(Level.FINER);
        this.levelSet.add(Level.FINEST);
        this.levelSet.add(Level.ALL);
        /* standard views */
        addView(Logger.class,  new LoggerView());
        addView(Handler.class, new HandlerView());
        /* standard output handler */
        this.handlerSet.add(null);
        {
            Handler out = new DefaultStreamHandler(DefaultStreamHandler.STDOUT, "Standard out"); //$NON-NLS-1$
            // Handler.setLevel may throw SecurityException; the handler is still added, keeping
            // its previous level.
            try { out.setLevel(Level.ALL); } catch (Exception e) {};
            addHandler(out);
            addHandlerCreator(new DefaultStreamCreator(DefaultStreamHandler.STDOUT, "Standard out")); //$NON-NLS-1$
        }
        {
            Handler outErr = new DefaultStreamHandler(DefaultStreamHandler.STDERR, "Standard err"); //$NON-NLS-1$
            try { outErr.setLevel(Level.WARNING); } catch (Exception e) {};
            addHandler(outErr);
            addHandlerCreator(new DefaultStreamCreator(DefaultStreamHandler.STDERR, "Standard err")); //$NON-NLS-1$
        }
        {
            Handler console = new DefaultStreamHandler(DefaultStreamHandler.CONSOLE, "Console"); //$NON-NLS-1$
            try { console.setLevel(Level.ALL); } catch (Exception e) {};
            addHandler(console);
            addHandlerCreator(new DefaultStreamCreator(DefaultStreamHandler.CONSOLE, "Console")); //$NON-NLS-1$
        }
        {
            Handler fileHandler = new ConfigurableFileHandler();
            addHandler(fileHandler);
            addHandlerCreator(new DefaultCreator(ConfigurableFileHandler.class, "File")); //$NON-NLS-1$
            addView(ConfigurableFileHandler.class, new ConfigurableFileView());
        }

        this.filterSet.add(null);
        {
            addFilter (new TextFilter());
            addFilterCreator(new DefaultCreator(TextFilter.class, "Text Filter")); //$NON-NLS-1$
            addView(TextFilter.class, new TextFilterView());
        }

        { /* Formatters */
            // The two formatter singletons are listed and wrapped by their creators as instances,
            // while SimpleSelect gets a creator built from its class, as the handlers and
            // TextFilter do.
            addFormatter(SimpleFormatter.getSingleton());
            addFormatterCreator(new DefaultCreator(SimpleFormatter.getSingleton(), "Simple Formatter")); //$NON-NLS-1$
            addFormatter(XMLFormatter.getSingleton());
            addFormatterCreator(new DefaultCreator(XMLFormatter.getSingleton(), "XML")); //$NON-NLS-1$
            addFormatter(new SimpleSelect());
            addFormatterCreator(new DefaultCreator(SimpleSelect.class, "Simple Select")); //$NON-NLS-1$
            addView(SimpleSelect.class, new SimpleSelectView());
        }
    }

    /** finds entries of the external log mechanism and copies new entries to the pin board */
    public void configExternalLHFF() {
        {/*scan Logger Tree*/
            // Every named logger contributes its level, its filter and its handlers. getLevel and
            // getFilter return null when nothing is set on that logger, and the contains checks
            // stop any entry already listed, null included, from being added twice.
            Enumeration loggerNames = LogManager.getLogManager().getLoggerNames();
            while(loggerNames.hasMoreElements()){
                String name = (String) loggerNames.nextElement();
                Logger logger = Logger.getLogger(name);
                if (!levelSet.contains(logger.getLevel()))
                    levelSet.add(logger.getLevel());
                if (!filterSet.contains(logger.getFilter()))
                    filterSet.add(logger.getFilter());
                Handler[] handler = logger.getHandlers();
                for (int i = 0; i < handler.length; i++) {
                    if (!handlerSet.contains(handler[i]))
                        handlerSet.add(handler[i]);
                }
            }
        }
        {/*scan handlers*/
            // Runs after the logger scan and rereads size() on every pass, so it covers handlers
            // found on loggers above as well as those from configDefault; null entries are
            // skipped.
            for (int i = 0; i < this.handlerSet.size(); i++) {
                Handler handler = (Handler) handlerSet.get(i);
                if (handler!=null) {
                    if (!levelSet.contains(handler.getLevel()))
                        levelSet.add(handler.getLevel());
                    if (!filterSet.contains(handler.getFilter()))
                        filterSet.add(handler.getFilter());
                    if (!formatterSet.contains(handler.getFormatter()))
                        formatterSet.add(handler.getFormatter());
                }
            }
        }
    }

    /** removes every Object from the pin board */
    public void configClear() {
        // classViews and loggerListenerBag are left untouched, so registered views and logger
        // listeners survive a clear.
        handlerSet.clear();
        filterSet.clear();
        formatterSet.clear();
        handlerCreatorSet.clear();
        filterCreatorSet.clear();
        formatterCreatorSet.clear();
        levelSet.clear();
    }

    public void addLoggerListener(ListenerInterface listener) {
        this.loggerListenerBag.addListener(listener);
    }

    public void removeLoggerListener(ListenerInterface listener) {
        this.loggerListenerBag.removeListener(listener);
    }

    public void addHandler(Handler handler) {
        // A non-Serializable handler is still listed and usable in the gui, but copy drops it, so
        // save does not write it.
        if (!(handler instanceof Serializable))
            logger.warning("added a handler that does not implement Serializable: " + handler); //$NON-NLS-1$
        handlerSet.add(handler);
    }

    public void addHandlerCreator(CreatorInterface handlerCreator) {
        // The check runs only when assertions are enabled; without them a null creator is added
        // like any other entry.
        assert(handlerCreator != null);
        handlerCreatorSet.add(handlerCreator);
    }

    public void addFilter(Filter filter) {
        if (!(filter instanceof Serializable))
            logger.warning("added a filter that does not implement Serializable: " + filter); //$NON-NLS-1$
        filterSet.add(filter);
    }

    public void addFilterCreator(CreatorInterface filterCreator) {
        assert ( filterCreator != null );
        filterCreatorSet.add(filterCreator);
    }

    public void addFormatter(Formatter formatter) {
        assert(formatter != null);
        // Same rule as addHandler: the formatter is listed either way, but copy leaves it out of a
        // saved configuration.
        if (!(formatter instanceof Serializable))
            logger.warning("added a filter that does not implement Serializable: " + formatter); //$NON-NLS-1$
        formatterSet.add(formatter);
    }

    public void addFormatterCreator(CreatorInterface formatterCreator) {
        assert(formatterCreator != null);
        formatterCreatorSet.add(formatterCreator);
    }

    public void addView(Class objectClass, Component view) {
        // Checked only when assertions are enabled; classViews maps the given class to this view.
        assert(view instanceof ListenerInterface) : "view must implement the ListenerInterface"; //$NON-NLS-1$
        assert(view != null) : "you must not implement a default view"; //$NON-NLS-1$
        classViews.setObject(objectClass, view);
    }

    public boolean isFillLoggerNodes() {
        return fillLoggerNodes;
    }

    public void setFillLoggerNodes(boolean b) {
        // Returns early when nothing changes, so refresh, which runs a garbage collection and
        // repaints, happens only on a real change.
        if (this.fillLoggerNodes == b) return;
        this.fillLoggerNodes = b;
        refresh();
    }
    
    public void refresh() {
        System.gc();
        // Parent loggers are created before any listener runs, so the logger listeners notified
        // next already see them.
        if (this.fillLoggerNodes) {
            doFillLoggerNodes();
        }
        // Logger listeners get a null argument; then each observed list notifies its own listeners
        // and the shared panel repaints. The creator lists are not notified here.
        this.loggerListenerBag.update(null);
        levelSet.updateListener();
        filterSet.updateListener();
        handlerSet.updateListener();
        formatterSet.updateListener();
        LogMaster.getLogView().repaint();
    }

    private void doFillLoggerNodes() {
        // For each registered logger, walks up its dotted name and calls Logger.getLogger on each
        // ancestor, which registers any that did not exist yet. Example: "a.b.c" requests "a.b",
        // then "a", and stops at ""; a name without a dot, such as "global", requests nothing.
        Enumeration loggerNames = LogManager.getLogManager().getLoggerNames();
        while(loggerNames.hasMoreElements()){
            String name = (String) loggerNames.nextElement();
            name = getParentName(name);
            while(!name.equals("")) { //$NON-NLS-1$
                Logger.getLogger(name);
                name = getParentName(name);
            }
        }
    }

    private static String getParentName(String name) {
        // Example: "a.b.c" gives "a.b" and "a" gives "". The root name "" also gives "" because
        // lastIndexOf returns -1.
        final int index = name.lastIndexOf("."); //$NON-NLS-1$
        if (index<0) return ""; //$NON-NLS-1$
        name = name.substring(0, index);
        return name;
    }

    /**
     * stores the state of the logger for later use.
     * Because of Serializable-Restrictions, some wird Logger state
     * objects may be lost.
     */
    public void save(OutputStream out) throws IOException {
        // Writing a fresh copy instead of the shared instance lets save drop non-Serializable
        // entries and the Swing views without touching the live pin board. The copy's creator
        // lists and listener bag stay empty, because copy does not fill them.
        LogMaster outCopy = new LogMaster();
        outCopy.copy(LogMaster.getLogMaster());
        // Carries the LoggerStore state inside the same object, so load can hand it back to
        // LoggerStore.setLogger.
        outCopy.loggerStoreList = LoggerStore.getLoggerStoreList();
        outCopy.classViews.clear();
        ObjectOutputStream oout = new ObjectOutputStream(out);
        oout.writeObject(outCopy);
    }

    public void load(InputStream in) throws IOException, ClassNotFoundException {
        // only the classes that a saved configuration holds are read from the stream
        ObjectInputStream oin = new ObjectInputStream(in) {
            // Each class in the stream is resolved normally, then accepted only if it, or the
            // element type for an array, has a name under imx., is ArrayList, HashMap or HashSet,
            // or is a Level, Handler, Filter or Formatter type. Any other class ends the read with
            // InvalidClassException before an object of that class is created; for example, a
            // java.util.Date in the stream is rejected.
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                Class c = super.resolveClass(desc);
                Class type = c;
                while (type.isArray()) type = type.getComponentType();
                if (type.getName().startsWith("imx.") //$NON-NLS-1$
                        || type == ArrayList.class || type == HashMap.class || type == HashSet.class
                        || Level.class.isAssignableFrom(type) || Handler.class.isAssignableFrom(type)
                        || Filter.class.isAssignableFrom(type) || Formatter.class.isAssignableFrom(type))
                    return c;
                throw new InvalidClassException(desc.getName(), "is no part of a logger configuration"); //$NON-NLS-1$
            }
        };
        // The cast fails with ClassCastException if the stream's top object is another accepted
        // class; the shared instance is unchanged until copy runs.
        LogMaster config = (LogMaster) oin.readObject();
        LogMaster.getLogMaster().copy(config);
        // The LoggerStore list is passed on as read, after the pin board lists are replaced and
        // before refresh redraws them.
        LoggerStore.setLogger(config.loggerStoreList);
        refresh();
    }

    private void copy(LogMaster source) {
        // One scratch list is cleared and reused for each of the four lists. The target's creator
        // lists and classViews keep their contents, and fillLoggerNodes is taken over without a
        // refresh, which load does afterwards.
        List filteredList = new ArrayList();
        fillLoggerNodes = source.fillLoggerNodes;

        handlerSet.clear();
        filterSet.clear();
        formatterSet.clear();
        levelSet.clear();

        filteredList.clear();
        // Keeps null and Serializable entries in their order. Example: a source of [null, stdout
        // handler, non-Serializable handler] gives [null, stdout handler].
        for (int i = 0 ; i<source.handlerSet.size(); i++)
            if (source.handlerSet.get(i) instanceof Serializable || source.handlerSet.get(i) == null)
                filteredList.add(source.handlerSet.get(i));
        handlerSet.addAll(filteredList);

        filteredList.clear();
        for (int i = 0 ; i<source.filterSet.size(); i++)
            if (source.filterSet.get(i) instanceof Serializable || source.filterSet.get(i) == null)
                filteredList.add(source.filterSet.get(i));
        filterSet.addAll(filteredList);

        filteredList.clear();
        // Unlike the other three lists, null formatters are dropped here, because instanceof is
        // false for null.
        for (int i = 0 ; i<source.formatterSet.size(); i++)
            if (source.formatterSet.get(i) instanceof Serializable)
                filteredList.add(source.formatterSet.get(i));
        formatterSet.addAll(filteredList);


        filteredList.clear();
        for (int i = 0 ; i<source.levelSet.size(); i++)
            if (source.levelSet.get(i) instanceof Serializable || source.levelSet.get(i) == null)
                filteredList.add(source.levelSet.get(i));
        levelSet.addAll(filteredList);
    }
}
