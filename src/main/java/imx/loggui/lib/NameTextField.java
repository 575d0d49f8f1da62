package imx.loggui.lib;

/**
 * ITextField for the property Name of a NameInterface. Any other owner, for example a handler that
 * was not made by the log gui, is shown by its toString() and can't be edited.
 */
public class NameTextField extends ITextField {

	public NameTextField(Object owner, boolean bufferChange) {
		super(owner, "Name", bufferChange);
		setEditable(owner instanceof NameInterface);
	}

	public NameTextField(Object owner) {
		this(owner, false);
	}

	public void setPropertyOwner(Object object) {
		setEditable(object instanceof NameInterface);
		super.setPropertyOwner(object);
	}

	protected String getPropertyText() throws Exception {
		Object owner = getPropertyOwner();
		if (owner == null || owner instanceof NameInterface) return super.getPropertyText();
		return owner.toString();
	}
}
