/*
 * Logging filter that passes a record only when its message contains the required text and does
 * not contain the forbidden text.
 */
package imx.loggui.filter;

import imx.loggui.lib.NameInterface;

import java.io.Serializable;
import java.util.logging.Filter;
import java.util.logging.LogRecord;

public class TextFilter implements Serializable, Filter, NameInterface {

  /**
   * Volatile, so a text set on one thread is seen by other threads calling isLoggable.
   */
  private volatile String name = "Text Filter";
  private volatile String noText = "";
  private volatile String yesText = "";

  public String getNoText() {
    return noText;
  }

  public String getYesText() {
    return yesText;
  }

  public void setNoText(String text) {
    noText = text;
  }

  public void setYesText(String text) {
    yesText = text;
  }


  /**
   * An empty or null text turns its check off, and a null message passes both checks. Example:
   * with required "db" and forbidden "timeout", "db ok" passes, while "db timeout" and "net ok"
   * are rejected.
   */
  public boolean isLoggable(LogRecord record) {
    // records created by hand may have a null message, so check is necessary
    if (yesText != null && !yesText.equals(""))
      if (record.getMessage() != null && record.getMessage().indexOf(yesText) < 0)
        return false;
    if (noText != null && !noText.equals("")) {
      if (record.getMessage() != null && record.getMessage().indexOf(noText) >= 0)
        return false;
    }
    return true;
  }


  /**********************************************************************/

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
