/*
 * Wraps a java.util.logging.FileHandler that is built from a stored pattern, size limit, file
 * count and append flag. publish opens the inner handler on first use. open() can be called again
 * to rebuild it with the current settings. close and flush only forward to the inner handler.
 */
package imx.loggui.handler;

import java.io.IOException;
import java.io.Serializable;
import java.util.logging.ErrorManager;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

public class ConfigurableFileHandler extends SerializableHandler
                           implements Serializable {

  String   pattern = "%h/java%u.log";

  int     limit = 50000;

  int     count = 1;

  boolean append = false;


  /**
   * Transient, so a deserialized instance starts with null and reopens on its next record. Setters
   * never touch it, so changed settings take effect only after the next open().
   */
  transient FileHandler fileHandler;


  public ConfigurableFileHandler() {
    setName("File Handler");
  }


  public void close() throws SecurityException {
    if (fileHandler != null) {
      fileHandler.close();
    }
  }


  public void flush() {
    if (fileHandler != null) {
      fileHandler.flush();
    }
  }


  public void publish(LogRecord record) {
    if (fileHandler != null) {
      fileHandler.publish(record);
    }
    else {
      // If opening fails the record is dropped and fileHandler stays null, so the next record
      // tries to open again.
      try {
        open();
        fileHandler.publish(record);
      }
      catch (Exception e) {
        reportError("could not open "+getName(), e, ErrorManager.OPEN_FAILURE);
      }
    }
  }


  public synchronized void open() throws IOException {
    // The new handler is built before the old one is closed, so if the FileHandler constructor
    // throws (for example count below 1 or a negative limit), the previous handler stays in use.
    FileHandler h = new FileHandler(pattern, limit, count, append);
    if (fileHandler != null) {
      fileHandler.close();
    }

    if (h != null) {
      // Level, filter, formatter and encoding are copied once here, so later changes on this
      // wrapper reach the file only after reopening.
      h.setLevel(getLevel());
      h.setFilter(getFilter());
      h.setFormatter(getFormatter());
      h.setEncoding(getEncoding());
    }
    
    fileHandler = h;
  }


  public boolean isAppend() {
    return append;
  }


  public int getCount() {
    return count;
  }


  public int getLimit() {
    return limit;
  }


  public String getPattern() {
    return pattern;
  }


  public void setAppend(boolean append) {
    this.append = append;
  }


  public void setCount(int count) {
    this.count = count;
  }


  public void setLimit(int limit) {
    this.limit = limit;
  }


  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

}
