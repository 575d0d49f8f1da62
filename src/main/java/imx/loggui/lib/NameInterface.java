package imx.loggui.lib;

/**
 * An object with a name that the user can see and change, for example in a NameTextField.
 */
public interface NameInterface {
	public String getName();
	public void setName(String name);
}
