/*
 * Builds the main logging configuration panel as a tab pane: a logger selector, three collection
 * editors over the handler, filter and formatter sets of the shared LogMaster, and the default
 * console. On the Logger tab the selector sits left of a detail view. Each time the selector's
 * listener bag fires, the view that LogMaster.classViews returns for the selected object replaces
 * the right side, then receives that object through update.
 */
package imx.loggui;

import imx.lib.gui.Console;
import imx.lib.gui.DividerPosSplitPane;
import imx.lib.listener.ListenerBag;
import imx.lib.listener.ListenerInterface;
import imx.loggui.lib.ICollectionEditor;
import imx.loggui.logger.LoggerSelector;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class LogMasterView extends JPanel {

  private static final Logger logger = Logger.getLogger(LogMasterView.class.getName());

  public LogMasterView() {
    JTabbedPane tabbedPane = new JTabbedPane();

    JComponent console = Console.getDefaultConsole();

    /* LOGGER */
    LoggerSelector loggerSelector = new LoggerSelector();

    /* HANDLER, FILTER, FORMATTER */
    LogMaster logMaster = LogMaster.getLogMaster();
    // All three editors share the one classViews lookup, but each gets its own empty
    // InforMatrixPanel.
    Component handlerEditor = new ICollectionEditor(logMaster.handlerSet, logMaster.classViews, logMaster.handlerCreatorSet, new InforMatrixPanel());
    Component filterEditor = new ICollectionEditor(logMaster.filterSet, logMaster.classViews, logMaster.filterCreatorSet, new InforMatrixPanel());
    Component formatterEditor = new ICollectionEditor(logMaster.formatterSet, logMaster.classViews, logMaster.formatterCreatorSet, new InforMatrixPanel());

    tabbedPane.addTab("Logger", getSelectorPanel(loggerSelector, loggerSelector.selectionListener));
    tabbedPane.addTab("Handler", handlerEditor);
    tabbedPane.addTab("Filter", filterEditor);
    tabbedPane.addTab("Formatter", formatterEditor);
    tabbedPane.addTab("Console", console);

    setLayout(new GridLayout(1, 1));
    add(tabbedPane);
  }


  /**
   * Wraps the selector in a split pane and subscribes to the bag, so the right side shows the view
   * for the last object the bag reported.
   */
  private Component getSelectorPanel(Component selector, ListenerBag listenerBag) {
    final JPanel p = new JPanel();
    final DividerPosSplitPane splitPane = new DividerPosSplitPane(0.3);
    ListenerInterface listener = new ListenerInterface() {
      public void update(Object data) {
        try {
          Component view = (Component) LogMaster.getLogMaster().classViews.getObject(data);
          // With no registered view a new InforMatrixPanel is made, which never equals the current
          // right component, so it is always swapped in.
          if (view == null)
            view = new InforMatrixPanel();
          if (splitPane.getRightComponent() != view) {
            // Refreshes the UI delegates of the view's component tree to the current look and feel
            // before it is shown.
            SwingUtilities.updateComponentTreeUI(view);
            // the divider position is reset after setRightComponent(), so keep it
            int dividerLocation = splitPane.getDividerLocation();
            splitPane.setRightComponent(view);
            splitPane.setDividerLocation(dividerLocation);
          }
          ((ListenerInterface) view).update(data);
        }
        catch (Exception e) {
          // Any failure, such as a view that is not a ListenerInterface, is printed and logged
          // here instead of reaching the code that fired the bag.
          e.printStackTrace();
          logger.warning("could not set view for " + data + " because: " +  e);
        }
      }
    };
    listenerBag.addListener(listener);

    splitPane.setLeftComponent(selector);
    splitPane.setRightComponent(new InforMatrixPanel());
    splitPane.setResizeWeight(0.3);
    p.setLayout(new GridLayout(1, 1));
    p.add(splitPane);
    return p;
  }
}
