package imx.loggui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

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

		JMenuBar bar = frame.getJMenuBar();
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++) menus += bar.getMenu(i).getText() + " ";
		assertEquals("File Options View Help ", menus);

		JTabbedPane tabs = (JTabbedPane) GuiHelper.find(frame, JTabbedPane.class);
		String titles = "";
		for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTitleAt(i) + " ";
		assertEquals("Logger Handler Filter Formatter Console ", titles);
	}
}
