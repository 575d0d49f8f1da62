package imx.loggui.lib;

import imx.lib.listener.ListenerBag;

import java.lang.reflect.Method;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field bound to a String property through reflection: it reads with getX and writes with
 * setX(String). With bufferChange, an edit only writes on ok(). Otherwise every edit writes at once.
 */
public class ITextField extends JTextField {

	private final static Logger logger = Logger.getLogger(ITextField.class.getName());

	public ITextField(Object propertyOwner, String propertyName, boolean bufferChange) {
		super();
		logger.fine("create " + this.getClass().getName() + " for " + propertyName);
		this.propertyOwner = propertyOwner;
		this.propertyName = propertyName;
		this.bufferChange = bufferChange;
		addDocumentListener();
		readProperty();
	}

	public ITextField(Object propertyOwner, String propertyName) {
		this(propertyOwner, propertyName, false);
	}

	public void ok() {
		if (!bufferChange) return;
		logger.fine("ok for " + propertyName);
		// Reading back after writing makes the field show the value the owner actually kept.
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

	private Object propertyOwner;
	protected String propertyName;
	private boolean bufferChange;
	/**
	 * Set while readProperty changes the text, so that this change is not handled as user input.
	 */
	private boolean documentListenerLock = false;
	public final ListenerBag changeListener = new ListenerBag();

	/**
	 * Returns the text the field shows for the owner's property, "" for no owner or no value.
	 */
	protected String getPropertyText() throws Exception {
		if (propertyOwner == null) return "";
		Method getMethod = propertyOwner.getClass().getMethod("get" + propertyName);
		Object value = getMethod.invoke(propertyOwner);
		return value == null ? "" : value.toString();
	}

	/**
	 * Writes the text into the owner's property.
	 */
	protected void setPropertyText(String text) throws Exception {
		Method setMethod = propertyOwner.getClass().getMethod("set" + propertyName, new Class[] { String.class });
		setMethod.invoke(propertyOwner, new Object[] { text });
	}

	private void addDocumentListener() {
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { textChanged(); }
			public void removeUpdate(DocumentEvent e) { textChanged(); }
			public void changedUpdate(DocumentEvent e) { textChanged(); }
		});
	}

	private void textChanged() {
		if (documentListenerLock) return;
		logger.fine("text changed to: " + getText());
		if (!bufferChange) writeProperty();
		changeListener.update(getText());
	}

	private void readProperty() {
		logger.fine("readProperty: " + propertyName);
		// With a failing getter, the field shows empty.
		String text = "";
		try {
			text = getPropertyText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			documentListenerLock = true;
			setText(text);
		} finally {
			documentListenerLock = false;
		}
	}

	private void writeProperty() {
		logger.fine("writeProperty: " + propertyName);
		if (propertyOwner == null || propertyName == null) return;
		try {
			setPropertyText(getText());
		} catch (Exception e) {
			Util.reportError("Could not change " + propertyName + " to " + getText(), e);
		}
	}

}
