/*
 * Thin static wrappers that send debug, info and warning messages to LogDispatcher's debug, info
 * and error levels, each tag passing through tag() first.
 */
package com.ixvoro.android.beststore.util;

import com.lib.android.core.log.LogDispatcher;

/**
 * Logs through LogDispatcher; a null tag is logged under "LogUtil".
 */
public class LogUtil {
  private static String tag(String tag) {
    return tag == null ? "LogUtil" : tag;
  }

  public static void log(String tag, String msg) {
    LogDispatcher.debug(tag(tag), msg);
  }

  public static void logInfo(String tag, String msg) {
    LogDispatcher.info(tag(tag), msg);
  }

  public static void logWarning(String tag, String msg) {
    LogDispatcher.error(tag(tag), msg);
  }
}
