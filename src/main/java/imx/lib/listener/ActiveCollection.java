/*
 * Joins the Collection contract with listener registration for change notification.
 */
package imx.lib.listener;

import java.util.Collection;

public interface ActiveCollection extends Collection, ActiveInterface {
}
