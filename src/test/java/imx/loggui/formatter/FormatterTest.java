/*
 * Checks the formatters that LogMaster offers. SimpleSelect is switched through its view on the
 * Formatter tab (index 3), so that parts of the output can be turned off and on again. The Console
 * handler is then given each formatter in turn, and the console text must show that formatter's
 * shape. The last test serializes the two singleton formatters and expects the same instances
 * back.
 */
package imx.loggui.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;
import imx.lib.gui.Console;
import imx.loggui.LogMaster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class FormatterTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	private static final Logger logger = Logger.getLogger("loggui.test.p7");

	@Test
	public void simpleSelectViewSwitchesThePartsOfTheOutput() {
		LogMaster.startLogGui();
		SimpleSelect select = (SimpleSelect) GuiHelper.named(LogMaster.getLogMaster().formatterSet, "Simple Select");
		SimpleSelectView view = (SimpleSelectView) GuiHelper.select(3, select);
		LogRecord record = new LogRecord(Level.WARNING, "the message");
		assertTrue(select.format(record).indexOf("the message") >= 0);
		assertTrue(view.messageCheckBox.isSelected());

		// Each doClick toggles a check box. With message and level both off, neither the message
		// text nor "WARNING" may appear in the output. Turning message back on restores the
		// message alone.
		view.messageCheckBox.doClick(0);
		view.levelCheckBox.doClick(0);
		assertFalse(select.format(record).indexOf("the message") >= 0);
		assertFalse(select.format(record).indexOf("WARNING") >= 0);
		view.messageCheckBox.doClick(0);
		assertTrue(select.format(record).indexOf("the message") >= 0);
	}

	@Test
	public void handlerFormatterShapesItsOutput() {
		LogMaster.startLogGui();
		LogMaster logMaster = LogMaster.getLogMaster();
		JTextArea console = (JTextArea) GuiHelper.find(Console.getDefaultConsole(), JTextArea.class);
		Handler handler = (Handler) GuiHelper.named(logMaster.handlerSet, "Console");
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);
		// The names and shapes arrays pair by index. For example, "XML" must produce
		// "<message>shaped</message>". The Simple Select shape holds the logger name, the level
		// and the calling class name "FormatterTest".
		String[] names = { "Simple Formatter", "XML", "Simple Select" };
		String[] shapes = { "INFO: shaped", "<message>shaped</message>", "loggui.test.p7 INFO FormatterTest " };
		for (int i = 0; i < names.length; i++) {
			handler.setFormatter((Formatter) GuiHelper.named(logMaster.formatterSet, names[i]));
			console.setText("");
			logger.info("shaped");
			// The console text is given as the failure message, so a mismatch shows what was
			// actually written.
			assertTrue(console.getText(), console.getText().indexOf(shapes[i]) >= 0);
		}
		// Simple Select was set last in the loop, and a formatter's toString gives its display
		// name.
		assertEquals(handler.getFormatter().toString(), "Simple Select");
	}

	/**
	 * Reading the stream back must yield the very same singleton objects, not copies, so identity
	 * checks against getSingleton still hold after deserialization.
	 */
	@Test
	public void singletonsReadBackAsThemselves() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(SimpleFormatter.getSingleton());
		out.writeObject(XMLFormatter.getSingleton());
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertSame(SimpleFormatter.getSingleton(), in.readObject());
		assertSame(XMLFormatter.getSingleton(), in.readObject());
	}
}
