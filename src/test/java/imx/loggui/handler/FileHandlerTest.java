/*
 * Tests ConfigurableFileHandler through its view on the Handler tab (index 1) and directly.
 * selectFileHandler runs once: it selects the "File Handler" from LogMaster and attaches it to a
 * logger that does not pass records to its parents. The tests share this handler and view, so
 * their effects carry over between them.
 */
package imx.loggui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;
import imx.loggui.LogMaster;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Logger;


import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.rules.TemporaryFolder;

public class FileHandlerTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	private static final Logger logger = Logger.getLogger("loggui.test.p4");
	private static ConfigurableFileHandler handler;
	private static ConfigurableFileView view;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void selectFileHandler() {
		LogMaster.startLogGui();
		handler = (ConfigurableFileHandler) GuiHelper.named(LogMaster.getLogMaster().handlerSet, "File Handler");
		// select returns the view that the Handler tab shows for the handler. Its text fields and
		// buttons are read and clicked directly.
		view = (ConfigurableFileView) GuiHelper.select(1, handler);
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/**
	 * OK is disabled until a field is edited. The pattern uses %g, the generation number of
	 * java.util.logging file patterns, so the first file is p4-0.log. After OK, limit 100000 and
	 * count 2 must be set and the file must exist.
	 */
	@Test
	public void okOpensTheFileAndABadCountKeepsIt() throws Exception {
		File file = new File(folder.getRoot(), "p4-0.log");
		assertFalse(view.okButton.isEnabled());
		view.patternTextField.setText(folder.getRoot() + "/p4-%g.log");
		view.limitTextField.setText("100000");
		view.countTextField.setText("2");
		assertTrue(view.okButton.isEnabled());
		view.okButton.doClick(0);
		assertEquals(100000, handler.getLimit());
		assertEquals(2, handler.getCount());
		assertTrue(file.exists());
		logger.info("into the file");
		// flush pushes the record to disk before the file is read.
		handler.flush();
		assertTrue(read(file).indexOf("into the file") >= 0);

		// A count of 0 cannot be opened. The error dialog must say "could not be opened", and
		// later records must still reach the file opened before.
		view.countTextField.setText("0");
		GuiHelper.Answer answer = new GuiHelper.Answer(null);
		view.okButton.doClick(0);
		assertTrue(answer.await().toString().indexOf("could not be opened") >= 0);
		logger.info("still into the file");
		handler.flush();
		assertTrue(read(file).indexOf("still into the file") >= 0);
	}

	/**
	 * Cancel reloads every field from the handler, so the edited pattern and limit disappear, the
	 * handler's pattern is unchanged, and OK is disabled again.
	 */
	@Test
	public void cancelRestoresTheFields() {
		String pattern = handler.getPattern();
		view.patternTextField.setText("elsewhere.log");
		view.limitTextField.setText("7");
		view.cancelButton.doClick(0);
		assertEquals(pattern, view.patternTextField.getText());
		assertEquals(String.valueOf(handler.getLimit()), view.limitTextField.getText());
		assertEquals(pattern, handler.getPattern());
		assertFalse(view.okButton.isEnabled());
	}

	/**
	 * A new handler given only a pattern must create the file on its first record. close then
	 * flushes the file, so the record can be read back.
	 */
	@Test
	public void firstRecordOpensTheFileAndLandsInIt() throws Exception {
		ConfigurableFileHandler fresh = new ConfigurableFileHandler();
		File file = new File(folder.getRoot(), "first.log");
		fresh.setPattern(file.getPath());
		fresh.publish(new java.util.logging.LogRecord(java.util.logging.Level.INFO, "the first record"));
		fresh.close();
		assertTrue(read(file).indexOf("the first record") >= 0);
	}
}
