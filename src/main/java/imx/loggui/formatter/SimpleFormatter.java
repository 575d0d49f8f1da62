package imx.loggui.formatter;

import java.io.Serializable;

/**
 * The shared java.util.logging.SimpleFormatter of the log gui. It is Serializable, so that it can
 * be saved with a configuration, and reads back as the same singleton.
 */
public class SimpleFormatter extends java.util.logging.SimpleFormatter implements Serializable {

  private static final SimpleFormatter singleton = new SimpleFormatter();

  private SimpleFormatter() {
  }

  public static SimpleFormatter getSingleton() {
    return singleton;
  }

  private Object readResolve() {
    return singleton;
  }

  public String toString() {
    return "Simple Formatter";
  }
}
