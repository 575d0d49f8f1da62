/*
 * Combo box bound through reflection to an object property of an owner, read with get<Name>() and
 * written with set<Name>(propertyClass). Its choices are the entries of an ActiveCollection, which
 * it tracks as a listener, and a null entry or null property value is shown as nullValueText. Like
 * ICheckBox, it writes on each user selection, or with bufferChange only on ok(), while cancel()
 * rereads. itemListenerLock is a counter, so nested guarded sections (update calling readProperty)
 * keep events blocked until the outermost one ends. Each user selection is also published through
 * selectionListener.
 */
package imx.loggui.lib;

import imx.lib.listener.ActiveCollection;
import imx.lib.listener.ListenerBag;
import imx.lib.listener.ListenerInterface;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JComboBox;

public class IComboBox extends JComboBox implements ListenerInterface {

	private final static Logger logger = Logger.getLogger(IComboBox.class.getName());

	public IComboBox(Object propertyOwner, String propertyName, Class propertyClass,
		ActiveCollection collection, String nullValueText, boolean bufferChange) {
		super();
		logger.fine("create " + this.getClass().getName() + " for " + propertyName);
		assert(propertyName != null);
		assert(propertyClass != null);
		assert(collection != null);
		this.propertyOwner = propertyOwner;
		this.propertyName = propertyName;
		this.propertyClass = propertyClass;
		this.collection = collection;
		this.nullValueText = nullValueText;
		this.bufferChange = bufferChange;
		addSelectionListener();
		collection.addListener(this, null);
		update(collection);
	}

	public void ok() {
		if (!bufferChange) return;
		logger.fine("ok for " + propertyName);
		writeProperty();
		readProperty();
	}

	public void cancel() {
		if (!bufferChange) return;
		logger.fine("cancel for " + propertyName);
		readProperty();
	}

	public Object getPropertyOwner() { return propertyOwner; }

	public void setPropertyOwner(Object object) {
		logger.fine("setPropertyOwner " + object + " for " + propertyName);
		propertyOwner = object;
		readProperty();
	}

	/** This is not supported  */
	public void setEditable(boolean value) {
		// readProperty toggles editability through super.setEditable, so this override does not
		// get in its way.
		assert(false);
	}


	public final ListenerBag selectionListener = new ListenerBag();
	
	/**
	 * Reload the whole list from scratch.
	 */
	public void update(Object object) {
		logger.fine("update selection list for " + propertyName);
		try {
			// removeAllItems and addItem fire item events; the raised counter keeps them from
			// writing to the owner.
			itemListenerLock ++;
			this.removeAllItems();
			Iterator i = collection.iterator();
			while (i.hasNext()) {
				Object entry = i.next();
				assert(entry == null || propertyClass.isInstance(entry));
				if (entry == null)
					this.addItem(nullValueText);
				else
					this.addItem(entry);
			}
			// After the rebuild, the box selects the owner's current value again.
			readProperty();
		} finally {
			itemListenerLock --;
		}
	}

	private Object propertyOwner;
	private String propertyName;
	private Class propertyClass;
	private final ActiveCollection collection;
	private String nullValueText;
	private boolean bufferChange;
	private int itemListenerLock = 0;


	private void addSelectionListener() {
		this.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent lie) {
				logger.fine("itemStateChanged for " + propertyName);
				if (itemListenerLock > 0) return;
				// Only SELECTED events act; the DESELECTED event for the old item is skipped, so
				// each change writes once.
				if (lie.getStateChange() == ItemEvent.SELECTED) {
					try {
						itemListenerLock ++;
						logger.fine("object selected for " + propertyName + ": " + lie.getItem());
						if (!bufferChange) {
							writeProperty();
							readProperty();
						}
						// Listeners get the raw item, which is the nullValueText string rather
						// than null for the null choice.
						selectionListener.update(lie.getItem());
					} finally {
						itemListenerLock --;
					}
				}
			}
		});
	}

	private void readProperty() {
		logger.fine("readProperty: " + propertyName);
		Object propertyValue = null;
		try {
			if (propertyOwner != null && propertyName != null) {
				// For propertyName "Level" this calls getLevel().
				Method getMethod = propertyOwner.getClass().getMethod("get" + propertyName);
				propertyValue = getMethod.invoke(propertyOwner);
			}
		} catch (Exception e) {
			propertyValue = null;
			e.printStackTrace();
		}
		
		boolean savedEditable = isEditable();
		try {
			itemListenerLock ++;
			// A non-editable JComboBox ignores setSelectedItem for a value not among its items, so
			// the box is made editable just long enough to show such a value; the old setting is
			// restored in finally.
			super.setEditable(true);
			if (propertyValue == null) {
				this.setSelectedItem(nullValueText);
			} else {
				this.setSelectedItem(propertyValue);
			}
		} finally {
			super.setEditable(savedEditable);
			itemListenerLock --;
		}
	}

	private void writeProperty() {
		logger.fine("writeProperty: " + propertyName);
		if (propertyOwner == null || propertyName == null || propertyClass == null) return;
		Object comboBoxValue = getSelectedItem();
		// The placeholder text stands for null, so selecting it writes null.
		if (comboBoxValue != null && comboBoxValue.equals(nullValueText))
			comboBoxValue = null;
		assert(comboBoxValue == null || propertyClass.isInstance(comboBoxValue));
		Object propertyValue = null;
		try {
			if (propertyOwner != null && propertyName != null) {
				Method getMethod = propertyOwner.getClass().getMethod("get" + propertyName);
				propertyValue = getMethod.invoke(propertyOwner);
			}
		} catch (Exception e) {
			propertyValue = null;
			e.printStackTrace();
		}
		// Nothing is written when the selection already equals the owner's value.
		if (imx.lib.varia.Util.equals(comboBoxValue, propertyValue)) return;
		
		try {
			// getMethod matches the parameter type exactly, so the setter must be declared with
			// propertyClass itself, for example setLevel(Level); failures are reported, not
			// rethrown.
			Method setMethod = propertyOwner.getClass().getMethod("set" + propertyName , new Class[] { propertyClass });
			setMethod.invoke(propertyOwner, new Object[] { comboBoxValue });
		} catch (Exception e) {
			Util.reportError("Could not change attribute " + propertyName + " to " + this.getSelectedItem(), e);
		}
	}

}
