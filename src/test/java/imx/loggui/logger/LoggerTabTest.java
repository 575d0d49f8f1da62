/*
 * Selects a logger in the Logger tab's tree and sets its level, handler and filter through the
 * view shown for it. The test finds the tree node whose user object is the logger's name and
 * selects its path. It then looks up that logger's view in LogMaster.classViews and checks each
 * change on the logger itself.
 */
package imx.loggui.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import imx.GuiHelper;
import imx.loggui.LogMaster;

import java.util.Iterator;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class LoggerTabTest {

	@ClassRule
	public static TestRule onEventThread = GuiHelper.onEventThread();

	/**
	 * The static final field keeps the logger alive, so it has a node in the tree and the settings
	 * made on it are not lost.
	 */
	private static final Logger target = Logger.getLogger("loggui.test.p2");

	@Test
	public void selectedLoggerIsShownAndSetByItsView() {
		LogMaster.startLogGui();
		LogMaster logMaster = LogMaster.getLogMaster();
		JTree tree = (JTree) GuiHelper.find(LogMaster.getLogFrame(), JTree.class);
		// Scans every logger node and selects the one whose user object equals the target's name,
		// which makes its view appear.
		Iterator nodes = GuiHelper.loggerNodes(LogMaster.getLogFrame()).iterator();
		while (nodes.hasNext()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.next();
			if (target.getName().equals(node.getUserObject()))
				tree.setSelectionPath(new TreePath(node.getPath()));
		}

		LoggerView view = (LoggerView) logMaster.classViews.getObject(target);
		assertTrue(view.isShowing());
		assertEquals("loggui.test.p2", view.nameTextField.getText());

		view.levelComboBox.setSelectedItem(Level.FINE);
		assertEquals(Level.FINE, target.getLevel());
		Handler console = (Handler) GuiHelper.named(logMaster.handlerSet, "Console");
		// Choosing a handler in the combo box must leave exactly one handler on the logger, the
		// Console handler.
		view.handlerComboBox.setSelectedItem(console);
		assertEquals(1, target.getHandlers().length);
		assertSame(console, target.getHandlers()[0]);
		Filter filter = (Filter) GuiHelper.named(logMaster.filterSet, "Text Filter");
		view.filterComboBox.setSelectedItem(filter);
		assertSame(filter, target.getFilter());

		// The "parent level" entry clears the logger's own level to null, so the logger takes its
		// level from its parent again.
		view.levelComboBox.setSelectedItem("parent level");
		assertNull(target.getLevel());
	}
}
