package imx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import imx.loggui.LogMaster;
import imx.loggui.logger.LoggerSelector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Finds components, clicks menu items and answers the modal dialogs that the tests open.
 */
public class GuiHelper {

	/**
	 * Runs the tests of a class on the event dispatch thread, where the user's clicks run, so that
	 * they don't race the painting of the shown frame: use it as a ClassRule.
	 */
	public static TestRule onEventThread() {
		return new TestRule() {
			public Statement apply(final Statement base, Description description) {
				return new Statement() {
					public void evaluate() throws Throwable {
						final Throwable[] thrown = new Throwable[1];
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								try {
									base.evaluate();
								} catch (Throwable t) {
									thrown[0] = t;
								}
							}
						});
						if (thrown[0] != null) throw thrown[0];
					}
				};
			}
		};
	}

	/** Returns the first component of the given type in the tree under root, or null. */
	public static Component find(Component root, Class type) {
		return find(root, type, null);
	}

	/** Returns the first button with the given text in the tree under root, or null. */
	public static AbstractButton button(Component root, String text) {
		return (AbstractButton) find(root, AbstractButton.class, text);
	}

	private static Component find(Component root, Class type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText())))
			return root;
		if (root instanceof Container) {
			Component[] children = ((Container) root).getComponents();
			for (int i = 0; i < children.length; i++) {
				Component c = find(children[i], type, text);
				if (c != null) return c;
			}
		}
		return null;
	}

	/** Shows the tab of the log gui and returns its content. */
	public static Component tab(int index) {
		JTabbedPane tabs = (JTabbedPane) find(LogMaster.getLogFrame(), JTabbedPane.class);
		tabs.setSelectedIndex(index);
		return tabs.getComponentAt(index);
	}

	/**
	 * Selects the item in the list of the log gui's tab, as the user does, and returns the view
	 * that shows it.
	 */
	public static Component select(int tab, Object item) {
		((JList) find(tab(tab), JList.class)).setSelectedValue(item, true);
		Component view = (Component) LogMaster.getLogMaster().classViews.getObject(item);
		assertTrue(view.isShowing());
		return view;
	}

	/** Returns the nodes of the logger tree under root. */
	public static List loggerNodes(Component root) {
		JTree tree = (JTree) find(find(root, LoggerSelector.class), JTree.class);
		return Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration());
	}

	/** Returns the logger names that the logger tree under root shows. */
	public static List loggerNames(Component root) {
		List names = new ArrayList();
		for (Iterator i = loggerNodes(root).iterator(); i.hasNext(); )
			names.add(((DefaultMutableTreeNode) i.next()).getUserObject());
		return names;
	}

	/** Returns the texts of the menus of the bar, each followed by a space. */
	public static String menus(JMenuBar bar) {
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++) menus += bar.getMenu(i).getText() + " ";
		return menus;
	}

	/** Returns the titles of the tabs under root, each followed by a space. */
	public static String tabs(Component root) {
		JTabbedPane tabs = (JTabbedPane) find(root, JTabbedPane.class);
		String titles = "";
		for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTitleAt(i) + " ";
		return titles;
	}

	/** Returns the entry whose toString is name, for example a handler of LogMaster.handlerSet. */
	public static Object named(Collection collection, String name) {
		Iterator i = collection.iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if (o != null && o.toString().equals(name)) return o;
		}
		fail("nothing named " + name + " in " + collection);
		return null;
	}

	/** Clicks the item of a menu of the menu bar, as the user does. */
	public static void click(JMenuBar bar, String menu, String item) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (!bar.getMenu(i).getText().equals(menu)) continue;
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				JMenuItem menuItem = bar.getMenu(i).getItem(j);
				if (menuItem != null && menuItem.getText().equals(item)) {
					menuItem.doClick(0);
					return;
				}
			}
		}
		fail("no menu item " + menu + " > " + item);
	}

	/**
	 * Answers the next modal dialog from a thread of its own: a JOptionPane takes the input, if
	 * any, and Ok; a JFileChooser selects the input file and approves it.
	 */
	public static class Answer extends Thread {
		private final Object input;
		private Object message;

		public Answer(Object input) {
			this.input = input;
			setDaemon(true);
			start();
		}

		public void run() {
			try {
				while (true) {
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++) {
						if (windows[i] instanceof Dialog && windows[i].isShowing()) {
							Thread.sleep(100);
							answer(windows[i]);
							return;
						}
					}
					Thread.sleep(20);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void answer(final Window dialog) throws Exception {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class);
					JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class);
					if (pane != null) {
						message = pane.getMessage();
						if (input != null) pane.setInputValue(input);
						pane.setValue(new Integer(JOptionPane.OK_OPTION));
					} else if (chooser != null) {
						chooser.setSelectedFile((File) input);
						chooser.approveSelection();
					}
				}
			});
		}

		/** Waits until the dialog is answered and returns the message it showed. */
		public Object await() throws InterruptedException {
			join(20000);
			assertFalse("no dialog was shown", isAlive());
			return message;
		}
	}
}
