/*
 * Check box bound through reflection to a boolean property of an owner object: it reads is<Name>()
 * and writes set<Name>(boolean). Without bufferChange each click is written at once; with it, the
 * change waits until ok() writes it, or cancel() restores the owner's value. After every write the
 * box rereads the owner, so it shows what the setter actually stored. changeListener then receives
 * the new state. itemListenerLock marks the times when the code itself sets the box, so those
 * events are not treated as user clicks.
 */
package imx.loggui.lib;

import imx.lib.listener.ListenerBag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import javax.swing.JCheckBox;

public class ICheckBox extends JCheckBox {

	private final static Logger logger = Logger.getLogger(ICheckBox.class.getName());

	public ICheckBox(Object propertyOwner, String propertyName, String name, boolean bufferChange) {
		super(name);
		logger.fine("create " + this.getClass().getName());
		this.propertyOwner = propertyOwner;
		this.propertyName = propertyName;
		this.bufferChange = bufferChange;
		addSelectionListener();
	}

	public ICheckBox(Object propertyOwner, String propertyName, String name) {
		this(propertyOwner, propertyName, name, false);
	}

	/**
	 * Only buffered boxes act here; unbuffered changes were already written on the click.
	 */
	public void ok() {
		if (!bufferChange) return;
		logger.fine("ok");
		writeProperty();
		readProperty();
	}

	public void cancel() {
		if (!bufferChange) return;
		logger.fine("cancel");
		readProperty();
	}

	public Object getPropertyOwner() { return propertyOwner; }

	/**
	 * Swapping the owner reloads the box at once; a null owner shows it unchecked.
	 */
	public void setPropertyOwner(Object object) {
		logger.fine("setPropertyOwner " + object);
		propertyOwner = object;
		readProperty();
	}

	private Object propertyOwner;
	private String propertyName;
	private boolean bufferChange;
	private boolean itemListenerLock = false;
	public final ListenerBag changeListener = new ListenerBag();

	private void addSelectionListener() {
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent lae) {
				if (!isEnabled()) return;
				logger.fine("itemStateChanged " + lae);
				// Set while readProperty calls setSelected, so a change made by the code is not
				// written back or announced.
				if (itemListenerLock) return;
				try {
					itemListenerLock = true;
					logger.fine("status changed to: " + ICheckBox.this.isSelected());
					if (!bufferChange) {
						writeProperty();
						readProperty();
					}
					// Listeners hear of the change in both modes, even when a buffered value is
					// not yet written.
					changeListener.update(new Boolean(isSelected()));
				} finally {
					itemListenerLock = false;
				}
			}
		});
	}

	private void readProperty() {
		logger.fine("readProperty");
		// Stays false when the owner or name is null or the getter fails, so the box then shows
		// unchecked.
		boolean value = false;
		try {
			if (propertyOwner != null && propertyName != null) {
				// For propertyName "Visible" this calls isVisible(); getMethod finds only public
				// methods.
				Method getMethod = propertyOwner.getClass().getMethod("is" + propertyName);
				value = ((Boolean) getMethod.invoke(propertyOwner)).booleanValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			itemListenerLock = true;
			this.setSelected(value);
		} finally {
			itemListenerLock = false;
		}
	}

	private void writeProperty() {
		logger.fine("writeProperty");
		// A disabled box never writes, so ok() on it only rereads the owner.
		if (!isEnabled()) return;
		if (propertyOwner != null && propertyName != null) {
			try {
				Method setMethod = propertyOwner.getClass().getMethod("set" + propertyName , new Class[] { boolean.class });
				setMethod.invoke(propertyOwner, new Object[] { new Boolean(isSelected()) });
			} catch (Exception e) {
				// The error is reported, not rethrown; the rereading that follows shows the
				// owner's unchanged value.
				Util.reportError("Could not change " + this.getName(), e);
			}
		}
	}

}
