/*
 * Sink for tagged log messages at debug, info and error levels.
 */
package com.lib.android.core.log;

public interface LogHandler {
  void debug(String tag, String msg);

  void info(String tag, String msg);

  void error(String tag, String msg);
}
