/*
 * Works the Handler tab of one shared log GUI: it creates and deletes a handler, edits a handler
 * through its view, and checks where the Console and Standard out handlers write. start runs once.
 * It keeps the LogMaster and stops the test logger from passing records to its parents, so output
 * goes only to handlers added here.
 */
package imx.loggui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;
import imx.lib.gui.Console;
import imx.loggui.LogMaster;
import imx.loggui.formatter.XMLFormatter;
import imx.loggui.lib.CreatorInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class HandlerTabTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	private static final Logger logger = Logger.getLogger("loggui.test.p5");
	private static LogMaster logMaster;

	@BeforeClass
	public static void start() {
		LogMaster.startLogGui();
		logMaster = LogMaster.getLogMaster();
		logger.setUseParentHandlers(false);
	}

	@Test
	public void newAddsNumberedHandlerAndDeleteRemovesIt() throws Exception {
		// The answer picks the "Standard out" creator in the dialog that New opens. A new handler
		// gets the creator's name plus a number, here "Standard out 1".
		GuiHelper.Answer answer = new GuiHelper.Answer(GuiHelper.named(logMaster.handlerCreatorSet, "Standard out"));
		GuiHelper.button(GuiHelper.tab(1), "New").doClick(0);
		answer.await();
		Handler added = (Handler) GuiHelper.named(logMaster.handlerSet, "Standard out 1");

		// Delete acts on the handler that is selected on tab 1, so it is selected first.
		GuiHelper.select(1, added);
		GuiHelper.button(GuiHelper.tab(1), "Delete").doClick(0);
		assertFalse(logMaster.handlerSet.contains(added));
	}

	@Test
	public void handlerViewSetsNameLevelFilterFormatterAndEncoding() {
		Handler handler = (Handler) GuiHelper.named(logMaster.handlerSet, "Standard err");
		// Each view control writes to the handler as soon as it changes, so every setting is
		// checked right after it is set.
		HandlerView view = (HandlerView) GuiHelper.select(1, handler);
		view.nameTextField.setText("Errors");
		assertEquals("Errors", handler.toString());
		view.levelComboBox.setSelectedItem(Level.SEVERE);
		assertEquals(Level.SEVERE, handler.getLevel());
		Filter filter = (Filter) GuiHelper.named(logMaster.filterSet, "Text Filter");
		view.filterComboBox.setSelectedItem(filter);
		assertSame(filter, handler.getFilter());
		view.formatterComboBox.setSelectedItem(XMLFormatter.getSingleton());
		assertSame(XMLFormatter.getSingleton(), handler.getFormatter());
		// "UTF8" is a charset name that Java accepts, so setEncoding takes it and getEncoding
		// reports it back.
		view.encodingComboBox.setSelectedItem("UTF8");
		assertEquals("UTF8", handler.getEncoding());
	}

	@Test
	public void consoleHandlerWritesToConsoleTabAndClearConsoleEmptiesIt() {
		JTextArea text = (JTextArea) GuiHelper.find(Console.getDefaultConsole(), JTextArea.class);
		logger.addHandler((Handler) GuiHelper.named(logMaster.handlerSet, "Console"));
		// The Console handler writes into the text area of the default console. The line holds
		// "INFO: to the console", so it uses a simple-formatter layout.
		logger.info("to the console");
		assertTrue(text.getText().indexOf("INFO: to the console") >= 0);

		GuiHelper.click(LogMaster.getLogFrame().getJMenuBar(), "View", "Clear Console");
		assertEquals("", text.getText());
	}

	@Test
	public void standardOutWritesFormattedRecordsToSystemOut() throws Exception {
		// System.out is swapped for a buffer that flushes automatically, and it is restored in
		// finally even if logging fails, so later tests print to the real stream.
		PrintStream systemOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// A fresh handler is made from the creator after the swap, so it does not touch the
			// shared handler set, and it is removed again before the stream is restored.
			Handler handler = (Handler) ((CreatorInterface) GuiHelper.named(logMaster.handlerCreatorSet, "Standard out")).create();
			logger.addHandler(handler);
			logger.warning("to standard out");
			logger.removeHandler(handler);
		} finally {
			System.setOut(systemOut);
		}
		assertTrue(out.toString().indexOf("WARNING: to standard out") >= 0);
	}
}
