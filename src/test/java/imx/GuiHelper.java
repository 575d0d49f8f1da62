package imx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds components, clicks menu items and answers the modal dialogs that the tests open.
 */
public class GuiHelper {

	/** Returns the first component of the given type in the tree under root, or null. */
	public static Component find(Component root, Class type) {
		if (type.isInstance(root)) return root;
		if (root instanceof Container) {
			Component[] children = ((Container) root).getComponents();
			for (int i = 0; i < children.length; i++) {
				Component c = find(children[i], type);
				if (c != null) return c;
			}
		}
		return null;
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
