/*
 * Routes debug, info and error messages to a LogHandler delegate when one is held, otherwise to
 * android.util.Log at the matching level. The static delegate is checked on every call.
 */
package com.lib.android.core.log;

import android.util.Log;

public class LogDispatcher {
  private static LogHandler delegate = null;

  public static void debug(String tag, String msg) {
    if (delegate == null) {
      Log.d(tag, msg);
    } else {
      delegate.debug(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (delegate == null) {
      Log.i(tag, msg);
    } else {
      delegate.info(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (delegate == null) {
      Log.e(tag, msg);
    } else {
      delegate.error(tag, msg);
    }
  }
}
