/*
 * Captures the name, level, filter and handlers of each logger the LogManager lists into
 * serializable records, and applies such records back to loggers looked up by name. Filters and
 * handlers that are not Serializable are left out, so a list of records can be serialized as a
 * whole.
 */
package imx.loggui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

class LoggerStore implements Serializable {

  String name;
  Level level;
  Handler[] handler;
  Filter filter;

  private LoggerStore(Logger logger) {
    name = logger.getName();
    level = logger.getLevel();
    // A filter that is not Serializable leaves this field null, so restoring clears that logger's
    // filter.
    if (logger.getFilter() instanceof Serializable)
      filter = logger.getFilter();
    handler = logger.getHandlers();
    for (int i = 0; i < handler.length; i++) {
      // Dropped handlers become null slots, which setLogger skips.
      if (!(handler[i] instanceof Serializable))
        handler[i] = null;
    }
  }

  private void setLogger() {
    Logger logger = Logger.getLogger(name);
    logger.setLevel(level);
    logger.setFilter(filter);
    // remove all handlers
    Handler[] oldHandler = logger.getHandlers();
    // Removing every current handler first keeps a repeated restore from adding the same handler
    // twice.
    for (int i = 0; i < oldHandler.length; i++) {
      logger.removeHandler(oldHandler[i]);
    }
    // add stored handlers
    for (int i = 0; i < handler.length; i++) {
      if (handler[i] != null)
        logger.addHandler(handler[i]);
    }
  }

  static List getLoggerStoreList() {
    List loggerList = new ArrayList();
    LogManager logManager = LogManager.getLogManager();
    Enumeration loggerNames = logManager.getLoggerNames();
    while (loggerNames.hasMoreElements()) {
      String loggerName = (String) loggerNames.nextElement();
      Logger logger = logManager.getLogger(loggerName);
      // a logger that was garbage collected is still listed by name until the manager drops it
      if (logger == null) continue;
      LoggerStore loggerStore = new LoggerStore(logger);
      loggerList.add(loggerStore);
    }
    return loggerList;
  }

  static void setLogger(List loggerStoreList) {
    for (int i = 0; i < loggerStoreList.size(); i++) {
      LoggerStore loggerStore = (LoggerStore) loggerStoreList.get(i);
      loggerStore.setLogger();
    }
  }
}
