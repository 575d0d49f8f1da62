/*
 * Formats a log record as text built from optional fields in a fixed order: sequence number, date,
 * time and thread ID, then logger name, level, source class and method, then the message, with an
 * optional line break after each group. Each field is switched by its own volatile boolean, read
 * and written through the bean-style accessors below.
 */
package imx.loggui.formatter;

import imx.lib.varia.StringUtil;
import imx.loggui.lib.NameInterface;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class SimpleSelect extends Formatter implements Serializable, NameInterface {

  /**
   * Platform line separator, used for the leading break and for each enabled newLine flag.
   */
  private static final String newLine = System.getProperty("line.separator");
  private String name = "Simple Select";

  /**
   * All flags default to true; the property names SimpleSelectView binds to, such as
   * SequenceNumber, match the is/set accessor pairs below.
   */
  volatile boolean sequenceNumber = true;
  volatile boolean date = true;
  volatile boolean time = true;
  volatile boolean threadID = true;
  volatile boolean newLine1 = true;
  volatile boolean loggerName = true;
  volatile boolean level = true;
  volatile boolean sourceClassName = true;
  volatile boolean sourceMethodName = true;
  volatile boolean newLine2 = true;
  volatile boolean message = true;
  volatile boolean newLine3 = true;

  public String format(LogRecord record) {
    // The buffer starts with a line separator, so every record begins on a new line whatever the
    // flags. Example: with only message and newLine3 on, a record with message "hi" gives
    // separator, "hi ", separator.
    StringBuffer buffer = new StringBuffer(newLine);
    if (sequenceNumber) {
      buffer.append(record.getSequenceNumber());
      buffer.append(" ");
    }
    if (date) {
      Date dateObj = new Date(record.getMillis());
      // Date and time come from the same record millis and use default-locale formats, medium for
      // the date and short for the time.
      String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dateObj);
      buffer.append(dateText);
      buffer.append(" ");
    }
    if (time) {
      Date dateObj = new Date(record.getMillis());
      String dateText = DateFormat.getTimeInstance(DateFormat.SHORT).format(dateObj);
      buffer.append(dateText);
      buffer.append(" ");
    }
    if (threadID) {
      buffer.append(record.getThreadID());
      buffer.append(" ");
    }
    if (newLine1) {
      buffer.append(newLine);
    }
    if (loggerName) {
      // Each enabled field is followed by one space; a null value, such as a missing logger or
      // method name, appears as the text null.
      buffer.append(record.getLoggerName());
      buffer.append(" ");
    }
    if (level) {
      buffer.append(record.getLevel());
      buffer.append(" ");
    }
    if (sourceClassName) {
      buffer.append(StringUtil.getClassName(record.getSourceClassName()));
      buffer.append(" ");
    }
    if (sourceMethodName) {
      buffer.append(record.getSourceMethodName());
      buffer.append(" ");
    }
    if (newLine2) {
      buffer.append(newLine);
    }
    if (message) {
      // getMessage gives the message as logged, without parameter substitution or localization.
      buffer.append(record.getMessage());
      buffer.append(" ");
    }
    if (newLine3) {
      buffer.append(newLine);
    }
    return buffer.toString();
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

  // access methods for boolean members
  public boolean isDate() {
    return date;
  }

  public boolean isLevel() {
    return level;
  }

  public boolean isLoggerName() {
    return loggerName;
  }

  public boolean isMessage() {
    return message;
  }

  public boolean isNewLine1() {
    return newLine1;
  }

  public boolean isNewLine2() {
    return newLine2;
  }

  public boolean isNewLine3() {
    return newLine3;
  }

  public boolean isSequenceNumber() {
    return sequenceNumber;
  }

  public boolean isSourceClassName() {
    return sourceClassName;
  }

  public boolean isSourceMethodName() {
    return sourceMethodName;
  }

  public boolean isThreadID() {
    return threadID;
  }

  public boolean isTime() {
    return time;
  }

  public void setDate(boolean date) {
    this.date = date;
  }

  public void setLevel(boolean level) {
    this.level = level;
  }

  public void setLoggerName(boolean loggerName) {
    this.loggerName = loggerName;
  }

  public void setMessage(boolean message) {
    this.message = message;
  }

  public void setNewLine1(boolean newLine1) {
    this.newLine1 = newLine1;
  }

  public void setNewLine2(boolean newLine2) {
    this.newLine2 = newLine2;
  }

  public void setNewLine3(boolean newLine3) {
    this.newLine3 = newLine3;
  }

  public void setSequenceNumber(boolean sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  public void setSourceClassName(boolean sourceClassName) {
    this.sourceClassName = sourceClassName;
  }

  public void setSourceMethodName(boolean sourceMethodName) {
    this.sourceMethodName = sourceMethodName;
  }

  public void setThreadID(boolean threadID) {
    this.threadID = threadID;
  }

  public void setTime(boolean time) {
    this.time = time;
  }
}
