/*
 * Exercises the Swing helpers of imx.lib.gui: Console's size limit, FileMenuHandler with its
 * recent-file list, WindowsHandler's layouts, DividerPosSplitPane and SwingTool.removeFromParent.
 * GuiHelper.Answer answers the file dialog from its own thread, and the recent files kept in user
 * Preferences are cleared before each test.
 */
package imx.lib.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GuiTest {

	/**
	 * Serves as the file extension and as part of the preference keys that forgetRecentFiles
	 * clears.
	 */
	private static final String EXTENSION = "lgtest";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Saves and opens a text, as LogMasterMenuBar's handler does a configuration. */
	static class TextFileHandler extends FileMenuHandler {
		String text = "";

		TextFileHandler() {
			super(null, "Test files", EXTENSION, 3);
		}

		public void save(OutputStream out) {
			try {
				out.write(text.getBytes());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		public void open(InputStream in) {
			try {
				byte[] bytes = new byte[100];
				// A single read of at most 100 bytes is enough for the short texts here; on an
				// empty file read returns -1, which Math.max turns into an empty text instead of a
				// negative length.
				text = new String(bytes, 0, Math.max(0, in.read(bytes)));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/** Returns the paths that Open recently lists. */
		String recent() {
			JMenu menu = (JMenu) getOpenRecentMenu();
			// The items are read after the menu is selected, as it is when the user opens it; the
			// file menu test does the same before it reads item 0.
			menu.setSelected(true);
			String paths = "";
			for (int i = 0; i < menu.getItemCount(); i++) paths += menu.getItem(i).getText() + " ";
			return paths;
		}
	}

	@Before
	public void forgetRecentFiles() {
		// Preferences outlive the JVM, so without this, files from earlier runs would show up and
		// the recent menu would not start disabled.
		Preferences preferences = Preferences.userNodeForPackage(FileMenuHandler.class);
		for (int i = 0; i < 3; i++) preferences.remove(FileMenuHandler.RECENT_FILE_PREF_KEY + EXTENSION + i);
	}

	@Test
	public void consoleKeepsAtMostMaxSizeChars() throws Exception {
		Console console = new Console(10, 4);
		JTextArea text = (JTextArea) GuiHelper.find(console, JTextArea.class);
		// Each expected text stays within 10 chars, the first argument: "0123456789" keeps only
		// "6789", adding "abcdef" gives "6789cdef", and adding "ghi" then drops "6789".
		console.addText("0123456789");
		assertEquals("6789", text.getText());
		console.addText("abcdef");
		assertEquals("6789cdef", text.getText());
		console.addText("ghi");
		assertEquals("cdefghi", text.getText());
		console.setText("abcdefghijklmnopqrstuvwxy");
		assertEquals("qrstuvwxy", text.getText());
		// Bytes written to the console's stream are appended like text given to addText.
		console.getOutputStream().write("z!".getBytes());
		assertEquals("uvwxyz!", text.getText());

		// With 6 instead of 4 as the second argument, all of "abcdef" stays, where the narrow
		// console kept only "cdef".
		Console wide = new Console(10, 6);
		wide.addText("12345");
		wide.addText("abcdef");
		assertEquals("abcdef", ((JTextArea) GuiHelper.find(wide, JTextArea.class)).getText());
	}

	@Test
	public void fileMenuSavesOpensAndListsRecentFiles() throws Exception {
		TextFileHandler handler = new TextFileHandler();
		JMenu recent = (JMenu) handler.getOpenRecentMenu();
		assertFalse(recent.isEnabled());
		handler.text = "first";
		File file = new File(folder.getRoot(), "config." + EXTENSION);
		// Started before the click because the modal Save as dialog blocks doClick until Answer
		// picks "config"; the file written is "config.lgtest", so the extension is added.
		GuiHelper.Answer answer = new GuiHelper.Answer(new File(folder.getRoot(), "config"));
		handler.getSaveAsMenu().doClick(0);
		answer.await();
		assertEquals(file, handler.getFile());
		assertTrue(recent.isEnabled());
		assertEquals("first", new String(Files.readAllBytes(file.toPath())));

		handler.text = "second";
		handler.getSaveMenu().doClick(0);
		assertEquals("second", new String(Files.readAllBytes(file.toPath())));

		handler.text = "";
		recent.setSelected(true);
		assertEquals(file.getAbsolutePath(), recent.getItem(0).getText());
		recent.getItem(0).doClick(0);
		assertEquals("second", handler.text);
	}

	@Test
	public void recentListPutsTheNewestFirstAndIsKeptInPreferences() {
		TextFileHandler handler = new TextFileHandler();
		RecentList list = new RecentList(handler, 3);
		String[] names = { "a", "b", "c", "d", "b" };
		// Five files with "b" twice: the list keeps three, newest first, and the second "b" moves
		// to the front instead of being listed twice, which gives b, d, c.
		for (int i = 0; i < names.length; i++) list.addFile(new File(folder.getRoot(), names[i]));
		String root = folder.getRoot().getAbsolutePath() + File.separator;
		String expected = root + "b " + root + "d " + root + "c ";
		assertEquals(3, list.getSize());
		assertEquals(root + "b", ((RecentAction) list.getAction(0)).getFilePath());
		// A new handler lists the same paths, so the list was stored in the preferences.
		assertEquals(expected, new TextFileHandler().recent());
	}

	@Test
	public void windowsHandlerLaysOutWindowsByMode() {
		WindowsHandler handler = new WindowsHandler();
		JPanel[] windows = { new JPanel(), new JPanel(), new JPanel(), new JPanel() };
		handler.setWindow(1, windows[1]);
		assertSame(windows[1], handler.getComponent(0));

		handler.setWindow(3, windows[3]);
		JSplitPane split = (JSplitPane) handler.getComponent(0);
		assertEquals(JSplitPane.HORIZONTAL_SPLIT, split.getOrientation());
		assertSame(windows[3], split.getRightComponent());
		JMenu modes = handler.getModeMenu("Layout", 'L', "side by side", "stacked", "square");
		modes.getItem(1).doClick(0);
		assertTrue(modes.getItem(1).isSelected());
		assertEquals(JSplitPane.VERTICAL_SPLIT, ((JSplitPane) handler.getComponent(0)).getOrientation());

		// In square layout, three windows make a vertical split whose left part is a horizontal
		// split and whose right part is window 3 alone.
		handler.setMode(WindowsHandler.LAYOUT_SQUARE);
		handler.setWindow(0, windows[0]);
		split = (JSplitPane) handler.getComponent(0);
		assertEquals(JSplitPane.VERTICAL_SPLIT, split.getOrientation());
		assertEquals(JSplitPane.HORIZONTAL_SPLIT, ((JSplitPane) split.getLeftComponent()).getOrientation());
		assertSame(windows[3], split.getRightComponent());

		handler.registerWindowToMenu(2, "third", windows[2]);
		// The first item of the window menu shows window 2, which makes the square a split of two
		// splits, with window 0 first and window 3 last.
		handler.getWindowMenu(2, "Window 3", '3').getItem(0).doClick(0);
		split = (JSplitPane) handler.getComponent(0);
		assertSame(windows[0], ((JSplitPane) split.getLeftComponent()).getLeftComponent());
		assertSame(windows[3], ((JSplitPane) split.getRightComponent()).getRightComponent());

		// Once two windows are left, the square layout holds them in a single split.
		handler.setWindow(0, null);
		handler.setWindow(2, null);
		split = (JSplitPane) handler.getComponent(0);
		assertSame(windows[1], split.getLeftComponent());
		assertSame(windows[3], split.getRightComponent());
	}

	@Test
	public void dividerGoesToItsFractionOnFirstPaint() {
		DividerPosSplitPane pane = new DividerPosSplitPane(0.25);
		pane.setLeftComponent(new JPanel());
		pane.setRightComponent(new JPanel());
		pane.setSize(404, 100);
		BufferedImage image = new BufferedImage(404, 100, BufferedImage.TYPE_INT_RGB);
		pane.paint(image.getGraphics());
		// The first paint puts the divider at 0.25 of the width minus the divider, for example
		// (404 - 4) * 0.25 = 100 for a divider 4 wide; a later paint keeps the 50 set by hand.
		assertEquals((int) ((404 - pane.getDividerSize()) * 0.25), pane.getDividerLocation());
		pane.setDividerLocation(50);
		pane.paint(image.getGraphics());
		assertEquals(50, pane.getDividerLocation());
	}

	@Test
	public void removeFromParentDetachesAComponent() {
		JPanel parent = new JPanel();
		JLabel label = new JLabel();
		parent.add(label);
		SwingTool.removeFromParent(label);
		assertNull(label.getParent());
		assertEquals(0, parent.getComponentCount());
		// Calling it again on a detached component, or with null, does nothing and throws nothing.
		SwingTool.removeFromParent(label);
		SwingTool.removeFromParent(null);
		assertFalse(parent.isAncestorOf(label));
	}
}
