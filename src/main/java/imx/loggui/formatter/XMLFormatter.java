package imx.loggui.formatter;

import java.io.Serializable;

/**
 * The shared java.util.logging.XMLFormatter of the log gui. It is Serializable, so that it can
 * be saved with a configuration, and reads back as the same singleton.
 */
public class XMLFormatter extends java.util.logging.XMLFormatter implements Serializable {

  private static final XMLFormatter singleton = new XMLFormatter();

  private XMLFormatter() {
  }

  public static XMLFormatter getSingleton() {
    return singleton;
  }

  private Object readResolve() {
    return singleton;
  }

  public String toString() {
    return "XML";
  }
}
