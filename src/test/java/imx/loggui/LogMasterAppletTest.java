/*
 * Runs the applet form of the log GUI on the event thread through init and start, then checks its
 * info text, menus, tabs and the logger names in its tree.
 */
package imx.loggui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;

import java.util.List;
import java.util.logging.Logger;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class LogMasterAppletTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	/**
	 * The static final field holds the logger strongly for the whole class, so LogManager's weak
	 * reference to "aaa.bbb.ccc" cannot lose it before the tree is built.
	 */
	private static final Logger leaf = Logger.getLogger("aaa.bbb.ccc");

	@Test
	public void initShowsTheViewWithMenusAndFilledInNodes() {
		LogMasterApplet applet = new LogMasterApplet();
		applet.init();
		applet.start();
		assertEquals("LogGui 1.0", applet.getAppletInfo());

		assertEquals("File Options View Help ", GuiHelper.menus(applet.getJMenuBar()));
		assertEquals("Logger Handler Filter Formatter Console ", GuiHelper.tabs(applet));

		// No logger named "aaa" or "aaa.bbb" is ever requested, so these names can only come from
		// the applet filling in the parent nodes of "aaa.bbb.ccc".
		List names = GuiHelper.loggerNames(applet);
		assertTrue(names.contains("aaa"));
		assertTrue(names.contains("aaa.bbb"));
	}
}
