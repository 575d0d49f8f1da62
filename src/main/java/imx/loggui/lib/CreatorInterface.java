/*
 * Factory contract: create yields a new or shared object, and may throw.
 */
package imx.loggui.lib;

public interface CreatorInterface {
	public Object create() throws Exception;
}
