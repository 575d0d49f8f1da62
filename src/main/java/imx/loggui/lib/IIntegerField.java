package imx.loggui.lib;

import java.lang.reflect.Method;

/**
 * ITextField bound to an int property through getX and setX(int). Text that is not a whole number
 * is reported and not written, and ok() then shows the owner's value again.
 */
public class IIntegerField extends ITextField {

	public IIntegerField(Object propertyOwner, String propertyName, boolean bufferChange) {
		super(propertyOwner, propertyName, bufferChange);
	}

	protected void setPropertyText(String text) throws Exception {
		// Throws NumberFormatException before the owner is touched.
		int value = Integer.parseInt(text.trim());
		Method setMethod = getPropertyOwner().getClass().getMethod("set" + propertyName, new Class[] { int.class });
		setMethod.invoke(getPropertyOwner(), new Object[] { new Integer(value) });
	}
}
