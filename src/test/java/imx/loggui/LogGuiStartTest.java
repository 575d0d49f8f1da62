/*
 * Starts the log GUI through LogMaster on the event thread and checks that its frame is showing,
 * is titled LogGui, and offers the expected menus and tabs.
 */
package imx.loggui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;

import javax.swing.JFrame;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class LogGuiStartTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	@Test
	public void startShowsFrameWithMenusAndTabs() {
		LogMaster.startLogGui();
		JFrame frame = LogMaster.getLogFrame();
		assertTrue(frame.isShowing());
		assertEquals("LogGui", frame.getTitle());

		// Each expected string lists the labels in order with one space after every label, the
		// form in which GuiHelper.menus and GuiHelper.tabs report them.
		assertEquals("File Options View Help ", GuiHelper.menus(frame.getJMenuBar()));
		assertEquals("Logger Handler Filter Formatter Console ", GuiHelper.tabs(frame));
	}
}
