/*
 * Scrolled single-selection list that mirrors an ActiveCollection. It registers itself as a
 * listener on the collection and rebuilds its model from scratch on every change, then selects the
 * first entry. Each settled selection change is forwarded through selectionListener as the
 * selected object, or null when nothing is selected.
 */
package imx.loggui.lib;

import imx.lib.listener.ActiveCollection;
import imx.lib.listener.ListenerBag;
import imx.lib.listener.ListenerInterface;

import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ICollectionSelector extends JScrollPane implements ListenerInterface {

	private final static Logger logger = Logger.getLogger(ICollectionSelector.class.getName());

	public ICollectionSelector(ActiveCollection collection, boolean ignoreNullValues) {
		super();
		logger.fine("creating ICollectionSelector");
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.collection = collection;
		this.ignoreNullValues = ignoreNullValues;
		this.setViewportView(list);
		addSelectionListener();
		collection.addListener(this, null);
		// The initial fill goes through the same path; update ignores its argument and always
		// reads the collection.
		this.update(collection);
	}


	public final ListenerBag selectionListener = new ListenerBag();
	
	/**
	 * Reload the whole list from scratch.
	 */
	public void update(Object object) {
		logger.fine("refreshing list " + collection);
		Iterator e = collection.iterator();
		DefaultListModel model = new DefaultListModel();
		while (e.hasNext()) {
			Object o = e.next();
			// Skipped nulls mean list indices need not match positions in the collection.
			if (ignoreNullValues && o == null) continue;
			model.addElement(o);
		}
		list.setModel(model);
		// Rebuilding always ends on the first entry, so listeners get a fresh selection event
		// after every collection change; an empty list leaves no selection.
		if (model.size() > 0) {
			list.setSelectedIndex(0);
		} else {
			list.clearSelection();
		}
	}



	public Object getSelectedValue() { return list.getSelectedValue(); }

	private final JList list = new JList();
	private final ActiveCollection collection;
	private final boolean ignoreNullValues;

	private void addSelectionListener() {
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse) {
				// Intermediate events while the user is still dragging are skipped; only the
				// settled selection is forwarded.
				if (lse.getValueIsAdjusting()) return;
				try {
					// In single-selection mode the max index is the one selected row, and -1 means
					// none; the range check turns that into null.
					int selectedIndex = list.getSelectionModel().getMaxSelectionIndex();
					Object entry = null;
					if (selectedIndex < list.getModel().getSize() && selectedIndex >= 0)
						entry = list.getModel().getElementAt(selectedIndex);
					logger.fine("entry selected: " + entry);
					ICollectionSelector.this.selectionListener.update(entry);
				} catch (Exception e) {
					logger.warning("could not update list selection: " + e);
					e.printStackTrace();
				}
		}});
	}

}
