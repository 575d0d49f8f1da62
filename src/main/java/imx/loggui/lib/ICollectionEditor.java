/*
 * Split-pane editor for an ActiveCollection: the left side holds a selector list with New and
 * Delete buttons, and the right side shows a view for the selected item. A selection travels from
 * the selector's selectionListener into selectorListener, which looks up a component in viewMap
 * (or uses defaultView), swaps it in if needed, and passes it the item through update. New lets
 * the user pick a CreatorInterface from creators and adds what it creates. Delete removes the
 * selected item. Listeners on the collection and on creators keep the buttons enabled only while
 * there is something to delete or create.
 */
package imx.loggui.lib;

import imx.lib.gui.DividerPosSplitPane;
import imx.lib.listener.ActiveClassMap;
import imx.lib.listener.ActiveCollection;
import imx.lib.listener.ListenerInterface;
import imx.loggui.InforMatrixPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ICollectionEditor extends JPanel {
	
	private final static Logger logger = Logger.getLogger(ICollectionEditor.class.getName());

	public ICollectionEditor(
			ActiveCollection collection,
			ActiveClassMap viewMap,
			ActiveCollection creators,
			Component defaultView) {
		super();
		logger.fine("creating ICollectionEditor");
		assert(collection   != null) : "collection must not be null";
		assert(viewMap      != null) : "viewMap    must not be null";
		assert(creators     != null) : "collection must not be null";
		assert(defaultView  != null) : "defaultView must not be null";

		this.collection   = collection;
		this.viewMap      = viewMap;
		this.creators     = creators;

		final DividerPosSplitPane splitPane = new DividerPosSplitPane(0.3);

		// true drops null entries from the list.
		final ICollectionSelector collectionSelector = new ICollectionSelector(collection, true);

		
		JPanel panel = new JPanel();

		final JButton newButton = new JButton("New");
		final JButton deleteButton = new JButton("Delete");
		
		
		//
		// Anonymous listener which makes the current view visible
		//
		ListenerInterface selectorListener = new ListenerInterface() {
			public void update(Object object) {
				try {
					Component c = (Component) viewMap.getObject(object);
					// With no view mapped for the object, defaultView is shown.
					if (c == null) c = defaultView;
					// The component is swapped only when it changes; the divider location is saved
					// and set again so the swap does not move it. updateComponentTreeUI brings the
					// view up to the current look and feel before it is shown.
					if (splitPane.getRightComponent() != c) {
						SwingUtilities.updateComponentTreeUI(c);
						int pos = splitPane.getDividerLocation();
						splitPane.setRightComponent(c);
						splitPane.setDividerLocation(pos);
						logger.fine("set new view: " + c);
					}
					((ListenerInterface) c).update(object);
					logger.fine("updated view with object: " + object);
				} catch (Exception e) {
					e.printStackTrace();
					logger.warning("could not set view for " + object + " because: " + e);
				}
			} // update
		};
		
		//
		// Anonymous listener which notifies when the items in the collection change
		//
		ListenerInterface collectionListener = new ListenerInterface() {
				public void update(Object object) {
					// An empty collection disables Delete.
					if (ICollectionEditor.this.collection.size() <= 0) {
						deleteButton.setEnabled(false);
						logger.fine("delete button disabled");
					} else {
						deleteButton.setEnabled(true);
						logger.fine("delete button enabled");
					}
				}
		};
		
		//
		// Anonymous listener which notifies when the items in creator change
		//
		ListenerInterface creatorsListener = new ListenerInterface() {
				public void update(Object object) {
					// With no creators there is nothing to offer, so New is disabled.
					if (ICollectionEditor.this.creators.size() <= 0) {
						newButton.setEnabled(false);
						logger.fine("new button disabled");
					} else {
						newButton.setEnabled(true);
						logger.fine("new button enabled");
					}
				}
		};
		
		

		//
		// Setup all necessary depencies
		//
		collectionSelector.selectionListener.addListener(selectorListener);
		collection.addListener(collectionListener, null);
		creators.addListener(creatorsListener, null);
		


		//
		// Layout
		//
		this.setLayout(new BorderLayout());
		// The selector chose its first item in its constructor, before selectorListener was
		// registered, so this panel stays until the next selection event.
		splitPane.setRightComponent(new InforMatrixPanel());
		splitPane.setResizeWeight(0.3);
		this.add(splitPane, BorderLayout.CENTER);
		

		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		
		// Selector list
		collectionSelector.setMinimumSize(new Dimension(100, 100));
		c.fill = GridBagConstraints.BOTH;
		c.insets = Util.getInsetsTopBoth();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.weightx = 1.0;
		c.weighty = 1.0;
		panel.add(collectionSelector, c);
		
		// "New" Button
		newButton.addActionListener(new ActionListener() {
	   	public void actionPerformed(ActionEvent e) {
	   		try {
					addNewItem();
				} catch (Exception e2) {
					Util.reportError("Error adding new item", e2);
				}
	   	}});
		// The listener only fires on later changes, so the initial state is set by calling it once
		// here.
		creatorsListener.update(null); // initialize button enabled state
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = Util.getInsetsBottomLeft();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		panel.add(newButton, c);

		
		// "Delete" Button
		deleteButton.addActionListener(new ActionListener() {
	   	public void actionPerformed(ActionEvent e) {
	   		try {
	   			// Removing the item triggers the selector's collection listener, which rebuilds
	   			// the list and selects the first entry.
	   			collection.remove(collectionSelector.getSelectedValue());
	   			logger.fine("item removed");
	   		} catch (Exception e2) {
	   			Util.reportError("Error deleting item", e2);
	   		}
		}});
		// Same direct call as for New, giving Delete its starting state.
		collectionListener.update(null); // initialize button enabled state
		c.insets = Util.getInsetsBottomRight();
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 0.0;
		panel.add(deleteButton, c);



		splitPane.setLeftComponent(panel);


	}

	private final ActiveCollection collection;
	private final ActiveClassMap viewMap;
	/**
	 * Kept as a plain Collection; only size and toArray are used on it.
	 */
	private final Collection creators;

	///
	/// Add a new item whose type is asked with a dialog
	///
	private void addNewItem() throws Exception {
		if (creators == null) return;
		// The choices appear in toArray order, each labelled by its toString, for example a
		// DefaultCreator's name.
		Object creatorObject = JOptionPane.showInputDialog(
				ICollectionEditor.this,
				"Select the type of the new entry",
				"New entry",
				JOptionPane.PLAIN_MESSAGE,
				null,
				creators.toArray(),
				null);
		if (creatorObject == null) return; // was cancelled
		// A singleton-mode DefaultCreator returns the same object each time, so the contains check
		// keeps it from being added twice.
		Object item = ((CreatorInterface) creatorObject).create();
		if (collection.contains(item))
			return;
		collection.add(item);
		logger.fine("new item added");
	}


}
