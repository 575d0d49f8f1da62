/*
 * Drives the File, Options, View and Help menus of one shared log GUI and checks LogMaster's state
 * afterwards. The GUI is started once in start, which keeps the LogMaster and the menu bar in
 * static fields for every test. The save and load tests write the setup to byte streams and read
 * it back into the same LogMaster. Dialogs opened by a menu action are handled with
 * GuiHelper.Answer: the answer is prepared before the click, and await is called after it.
 */
package imx.loggui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import imx.GuiHelper;
import imx.lib.listener.ListenerInterface;
import imx.loggui.filter.TextFilter;
import imx.loggui.formatter.SimpleFormatter;
import imx.loggui.formatter.SimpleSelect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

public class MenuTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept in a static final field so the logger and its level, filter and handler survive between
	 * saving and loading.
	 */
	private static final Logger logger = Logger.getLogger("loggui.test.p8");
	private static LogMaster logMaster;
	private static JMenuBar bar;

	@BeforeClass
	public static void start() {
		LogMaster.startLogGui();
		logMaster = LogMaster.getLogMaster();
		bar = LogMaster.getLogFrame().getJMenuBar();
	}

	/**
	 * Changes one handler, one filter, one formatter and the logger, saves them, removes or resets
	 * all of them, then loads. The assertions expect the saved values back and expect the logger
	 * to point at the very objects now held in LogMaster's sets.
	 */
	@Test
	public void saveThenLoadRestoresTheSetup() throws Exception {
		Handler err = (Handler) GuiHelper.named(logMaster.handlerSet, "Standard err");
		err.setLevel(Level.SEVERE);
		TextFilter filter = (TextFilter) GuiHelper.named(logMaster.filterSet, "Text Filter");
		filter.setYesText("kept");
		((SimpleSelect) GuiHelper.named(logMaster.formatterSet, "Simple Select")).setMessage(false);
		logger.setLevel(Level.FINE);
		logger.setFilter(filter);
		logger.addHandler(err);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		logMaster.save(saved);

		logMaster.handlerSet.remove(err);
		logMaster.filterSet.clear();
		logMaster.formatterSet.clear();
		logger.setLevel(null);
		logger.setFilter(null);
		logger.removeHandler(err);
		logMaster.load(new ByteArrayInputStream(saved.toByteArray()));

		Handler loadedErr = (Handler) GuiHelper.named(logMaster.handlerSet, "Standard err");
		assertEquals(Level.SEVERE, loadedErr.getLevel());
		TextFilter loadedFilter = (TextFilter) GuiHelper.named(logMaster.filterSet, "Text Filter");
		assertEquals("kept", loadedFilter.getYesText());
		assertFalse(((SimpleSelect) GuiHelper.named(logMaster.formatterSet, "Simple Select")).isMessage());
		// The saved stream refers to the shared SimpleFormatter instance, so after loading, the
		// set must hold it exactly once and not a second copy.
		assertEquals(1, Collections.frequency(logMaster.formatterSet, SimpleFormatter.getSingleton()));
		assertEquals(Level.FINE, logger.getLevel());
		assertSame(loadedFilter, logger.getFilter());
		assertSame(loadedErr, logger.getHandlers()[0]);
	}

	/**
	 * Two kinds of bad input are tried. Plain text fails as an IOException, because it lacks the
	 * serialization header. A serialized Date reads correctly but is not a configuration, so it
	 * fails as an InvalidClassException. After both, the handler set must be unchanged.
	 */
	@Test
	public void loadOfAnotherStreamThrowsAndKeepsTheSetup() throws Exception {
		List handlers = new ArrayList(logMaster.handlerSet);
		try {
			logMaster.load(new ByteArrayInputStream("no configuration".getBytes()));
			fail("loaded a stream that is no configuration");
		} catch (Exception e) {
			assertTrue(e instanceof IOException);
		}
		ByteArrayOutputStream other = new ByteArrayOutputStream();
		new ObjectOutputStream(other).writeObject(new Date());
		try {
			logMaster.load(new ByteArrayInputStream(other.toByteArray()));
			fail("loaded a stream of another object");
		} catch (Exception e) {
			assertTrue(e instanceof InvalidClassException);
		}
		assertEquals(handlers, logMaster.handlerSet);
	}

	@Test
	public void saveSkipsALoggerThatIsGone() throws Exception {
		// Only a weak reference is kept, and the loop calls System.gc up to 100 times until the
		// logger is collected. Save must then complete without failing on the logger that is gone.
		WeakReference gone = new WeakReference(Logger.getLogger("loggui.test.p8.gone"));
		for (int i = 0; i < 100 && gone.get() != null; i++) System.gc();
		logMaster.save(new ByteArrayOutputStream());
	}

	/**
	 * notes is saved first and setup last, so the recent-files history lists setup at index 0 and
	 * notes at index 1. notes is then overwritten with bytes that are no setup, and opening it
	 * must fail.
	 */
	@Test
	public void failedOpenKeepsTheCurrentFileAndTheHistory() throws Exception {
		File notes = new File(folder.getRoot(), "notes.jlc");
		File setup = new File(folder.getRoot(), "setup1.jlc");
		saveAs(notes);
		saveAs(setup);
		Files.write(notes.toPath(), "no setup".getBytes());
		// Item 1 of the File menu is the recent-files submenu, and selecting it fills its entries.
		JMenu recent = (JMenu) bar.getMenu(0).getItem(1);
		recent.setSelected(true);
		assertEquals(notes.getAbsolutePath(), recent.getItem(1).getText());
		GuiHelper.Answer answer = new GuiHelper.Answer(null);
		recent.getItem(1).doClick(0);
		// "invalid stream header" is the message ObjectInputStream gives when a stream starts with
		// bytes other than the serialization header.
		assertTrue(answer.await().toString().indexOf("invalid stream header") >= 0);

		// Deselecting and reselecting rebuilds the entries. setup must still be first, which shows
		// the failed open neither moved notes to the top nor made it the current file.
		recent.setSelected(false);
		recent.setSelected(true);
		assertEquals(setup.getAbsolutePath(), recent.getItem(0).getText());
		// Save still writes to setup1.jlc, the current file, so notes keeps its "no setup" bytes
		// and the title keeps naming setup1.jlc.
		GuiHelper.click(bar, "File", "Save");
		assertEquals("no setup", new String(Files.readAllBytes(notes.toPath())));
		assertEquals("LogGui - setup1.jlc", LogMaster.getLogFrame().getTitle());
	}

	/**
	 * Prepares the save dialog to answer with the given file, chooses File > Save as, and waits
	 * until the dialog has been answered.
	 */
	private void saveAs(File file) throws Exception {
		GuiHelper.Answer answer = new GuiHelper.Answer(file);
		GuiHelper.click(bar, "File", "Save as");
		answer.await();
	}

	@Test
	public void optionsMenu() {
		Logger child = Logger.getLogger("loggui.test.p9.child");
		// Fill in Nodes makes the tree show parent names such as "imx.loggui" and
		// "loggui.test.p9", although no logger was requested under those names.
		GuiHelper.click(bar, "Options", "Fill in Nodes");
		assertTrue(logMaster.isFillLoggerNodes());
		assertTrue(GuiHelper.loggerNames(LogMaster.getLogFrame()).contains("imx.loggui"));
		assertTrue(GuiHelper.loggerNames(LogMaster.getLogFrame()).contains("loggui.test.p9"));

		child.addHandler(new StreamHandler());
		// Reset LogManager must strip handlers from every logger, including the root logger named
		// "".
		GuiHelper.click(bar, "Options", "Reset LogManager");
		assertEquals(0, child.getHandlers().length);
		assertEquals(0, Logger.getLogger("").getHandlers().length);

		GuiHelper.click(bar, "Options", "Clear Configuration");
		assertTrue(logMaster.handlerSet.isEmpty() && logMaster.filterSet.isEmpty() && logMaster.formatterSet.isEmpty());
		// The three named lookups expect the default handler, filter and formatter to be back
		// after Clear Configuration emptied all three sets.
		GuiHelper.click(bar, "Options", "Default Configuration");
		GuiHelper.named(logMaster.handlerSet, "File Handler");
		GuiHelper.named(logMaster.filterSet, "Text Filter");
		GuiHelper.named(logMaster.formatterSet, "XML");

		// This handler is added straight to a logger and not through LogMaster, so only the
		// external search can put it into handlerSet.
		Handler external = new StreamHandler();
		child.addHandler(external);
		GuiHelper.click(bar, "Options", "Search external LHFF");
		assertTrue(logMaster.handlerSet.contains(external));
	}

	/**
	 * A logger listener is called once per refresh while it is added. After removeLoggerListener,
	 * a second refresh must leave the count at 1.
	 */
	@Test
	public void refreshShowsNewLoggersAndCallsOnlyListenersStillAdded() {
		final List heard = new ArrayList();
		ListenerInterface listener = new ListenerInterface() {
			public void update(Object command) { heard.add(command); }
		};
		logMaster.addLoggerListener(listener);
		Logger late = Logger.getLogger("loggui.test.p10.late");
		GuiHelper.click(bar, "View", "Refresh Logger Gui");
		assertTrue(GuiHelper.loggerNames(LogMaster.getLogFrame()).contains(late.getName()));
		assertEquals(1, heard.size());

		logMaster.removeLoggerListener(listener);
		GuiHelper.click(bar, "View", "Refresh Logger Gui");
		assertEquals(1, heard.size());
	}

	@Test
	public void infoShowsTheAboutBox() throws Exception {
		// Info opens a dialog, and the answer's await returns its content, which must be the
		// InforMatrixPanel about box.
		GuiHelper.Answer answer = new GuiHelper.Answer(null);
		GuiHelper.click(bar, "Help", "Info");
		assertTrue(answer.await() instanceof InforMatrixPanel);
	}
}
