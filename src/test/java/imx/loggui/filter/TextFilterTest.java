/*
 * Checks TextFilter in both places it can sit: on the logger and on the Console handler. It also
 * checks that empty texts and null messages pass. The GUI test edits the filter through its view
 * on the Filter tab (index 2), then logs three records and looks at the console text. "db open"
 * passes, "debug db" is rejected by the no-text, and "other" lacks the yes-text.
 */
package imx.loggui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;
import imx.lib.gui.Console;
import imx.loggui.LogMaster;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class TextFilterTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	/**
	 * The static final field keeps the logger and its filter and handler from being collected
	 * between steps.
	 */
	private static final Logger logger = Logger.getLogger("loggui.test.p6");

	/** Logs three records and checks that only the one with "db" and without "debug" is shown. */
	private static void logThree() {
		// Clears the console first, so the text read afterwards holds only these three records.
		JTextArea console = (JTextArea) GuiHelper.find(Console.getDefaultConsole(), JTextArea.class);
		console.setText("");
		logger.info("db open");
		logger.info("debug db");
		logger.info("other");
		String text = console.getText();
		assertTrue(text.indexOf("INFO: db open") >= 0);
		// A text with exactly one "INFO:" splits into two pieces, the part before it and the part
		// after it. So 2 means that exactly one record was shown.
		assertEquals(2, text.split("INFO:").length);
	}

	@Test
	public void filterOnLoggerOrHandlerLetsOnlyMatchingRecordsThrough() {
		LogMaster.startLogGui();
		LogMaster logMaster = LogMaster.getLogMaster();
		TextFilter filter = (TextFilter) GuiHelper.named(logMaster.filterSet, "Text Filter");
		TextFilterView view = (TextFilterView) GuiHelper.select(2, filter);
		view.nameTextField.setText("db filter");
		view.yesTextField.setText("db");
		view.noTextField.setText("debug");
		assertEquals("db filter", filter.getName());

		Handler console = (Handler) GuiHelper.named(logMaster.handlerSet, "Console");
		// Without this the records would also go to the parent handlers, and the count would
		// depend on how those are set up.
		logger.setUseParentHandlers(false);
		logger.addHandler(console);
		logger.setFilter(filter);
		logThree();

		// The same filter is moved from the logger to the handler, and the three records must give
		// the same result.
		logger.setFilter(null);
		console.setFilter(filter);
		logThree();
	}

	@Test
	public void emptyTextsAndMessagesPass() {
		TextFilter filter = new TextFilter();
		assertTrue(filter.isLoggable(new LogRecord(Level.INFO, "anything")));
		filter.setYesText("db");
		filter.setNoText("debug");
		// Even with both texts set, a record with a null message passes.
		assertTrue(filter.isLoggable(new LogRecord(Level.INFO, null)));
	}
}
