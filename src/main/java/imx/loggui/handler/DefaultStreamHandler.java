/*
 * Logging handler that writes formatted records to standard out, standard error or the default
 * Console output stream, chosen by streamName. The writer is created lazily on first use and
 * flushed after each record. close only flushes, so the shared stream stays open for the rest of
 * the program.
 */
package imx.loggui.handler;

import imx.lib.gui.Console;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.logging.LogRecord;

public class DefaultStreamHandler extends SerializableHandler
                              implements Serializable {

  public static final String STDOUT = "Standard out";
  public static final String STDERR = "Standard err";
  public static final String CONSOLE = "Console";

  private final String streamName;

  /**
   * Transient, so it is null after deserialization and rebuilt by getStreamWriter on the next use.
   */
  private transient OutputStreamWriter outw;


  public DefaultStreamHandler(final String streamName, final String name) {
    super();

    // The names are compared with equals, so any string equal to one of the three constants passes
    // the assert.
    assert STDOUT.equals(streamName) ||
           STDERR.equals(streamName) ||
           CONSOLE.equals(streamName);

    setName(name);
    this.streamName = streamName;
  }


  private OutputStreamWriter getStreamWriter() {
    if (outw == null) {
      OutputStream out = null;

      if (STDOUT.equals(streamName)) {
        out = System.out;
      }
      else if (STDERR.equals(streamName)) {
        out = System.err;
      }
      else if (CONSOLE.equals(streamName)) {
        out = Console.getDefaultConsole().getOutputStream();
      }
      else {
        assert false: "Unknown streamName: "+streamName;
      }
      
      // Built once and then reused by publish and flush.
      outw = new OutputStreamWriter(out);
    }

    return outw;
  }


  public void publish(LogRecord record) {
    if (!isLoggable(record)) {
      return;
    }

    try {
      String msg = getFormatter().format(record);
      getStreamWriter().write(msg);
      // The writer is flushed after each record so output appears immediately rather than sitting
      // in the writer's buffer.
      getStreamWriter().flush();
    }
    catch (IOException e) {
      // Write errors are printed to standard error and the record is lost; publish does not throw.
      e.printStackTrace();
    }
  }
  
  
  /**
   * Only flushes and never closes the writer, which would also close System.out, System.err or the
   * console stream.
   */
  public void close() {
    flush();
  }
  
  
  public void flush() {
    try {
      getStreamWriter().flush();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
}
