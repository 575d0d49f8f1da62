package imx.loggui.logger;

import imx.lib.listener.ListenerBag;
import imx.lib.listener.ListenerInterface;
import imx.loggui.LogMaster;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class LoggerSelector extends JScrollPane implements ListenerInterface {
	private static final String ROOTLOGGERNAME="Root Logger"; 
	
	/** A nicened-up JTree allowing to select a Logger. */ 
	private final JTree tree=new JTree();
    /** Notified with the Logger whenever the selection changes. */
	public final ListenerBag selectionListener = new ListenerBag();
	
	public LoggerSelector(){
		//TODO when we start logging several loggers to the same console, 
		//we might want to go the multiple selectin here
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setRootVisible(false);
        // The listener is attached before the first update so the initial row selection already
        // goes through it.
        addSelectionListener();
    	setViewportView(tree);
    	update(null);
        LogMaster.getLogMaster().addLoggerListener(LoggerSelector.this);
    }
	
    /** Our own TreeNode for showing only differences to parent */
	class LoggerNode extends DefaultMutableTreeNode {
	    LoggerNode(String  userObject) {
	        super(userObject);
	    }
	    public String toString(){
	    	//typically, don't show a deep subtree of packages,
	    	//only show differences to parent
		    if (getParent() != null){
		    	String thisName = String.valueOf(getUserObject());
		    	String parentName = ((LoggerNode )getParent()).getUserObject() + ".";
		    	// Only a full prefix plus the dot is stripped: parent "a.b" and child "a.b.c"
		    	// shows "c", but child "a.bc" is shown unchanged.
		    	if (thisName.indexOf(parentName)==0)
		    		return thisName.substring(parentName.length());
		    }
	    	//if different from parent, then display as is
		    return String.valueOf(getUserObject());
	    }
	}	

	//ImplementsListenerInterface
	/** Loggers need updating. */
    public void update(Object command) {
    	//build a tree of all known loggers, keyed by logger name
		LoggerNode root = new LoggerNode("root");
		Map nodes = new HashMap();
		// Loggers whose parent is null, which is only the LogManager root logger named "", attach
		// here under the hidden tree root.
		nodes.put(null,root);
        //loop over all loggers and add them to the appropriate nodes
		Enumeration enumeration = LogManager.getLogManager().getLoggerNames();
        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            Logger logger = Logger.getLogger(name);
            // A node may already exist because it was created earlier as some logger's parent;
            // reusing it keeps the children already added to it.
            LoggerNode node = (LoggerNode) nodes.get(name);
            if (node == null) {
                node = new LoggerNode(name);
                nodes.put(name,node);
            }
            String parentName=logger.getParent()!=null?logger.getParent().getName():null;
            LoggerNode parentNode = (LoggerNode) nodes.get(parentName);
            if (parentNode == null) {
                parentNode = new LoggerNode(parentName);
                nodes.put(parentName,parentNode);
            }
            parentNode.add(node);
        }
        // The LogManager root logger is named "", so its node is relabelled for display.
        LoggerNode globalNode=(LoggerNode) nodes.get("");
        if (globalNode != null)
            globalNode.setUserObject(ROOTLOGGERNAME);

    	//display the created tree
        tree.setModel(new DefaultTreeModel(root));
        // With the root hidden, row 0 is the first visible node, normally the root logger.
        tree.setSelectionRow(0);
        tree.expandRow(0);
	}
	
	//TODO add context menu. Especially for 'all' loggers...
	/** Make sure that selection of a treenode also selects the corresponding logger */
	private void addSelectionListener(){
		tree.addTreeSelectionListener(new TreeSelectionListener() {
		    public void valueChanged(TreeSelectionEvent e) {
		        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		                     tree.getLastSelectedPathComponent();
		        if (node == null) return;//nothing is selected

		        Object loggerName = node.getUserObject();
		        // Identity comparison works because the label is the same constant set in update;
		        // it maps back to the root logger's name "".
		        if (loggerName==ROOTLOGGERNAME) loggerName="";
		        // LogManager returns null for a name it no longer knows, so listeners may receive
		        // null.
		        Logger logger =LogManager.getLogManager().getLogger(loggerName.toString());
		        selectionListener.update(logger);
		    }
		});
	}
}
