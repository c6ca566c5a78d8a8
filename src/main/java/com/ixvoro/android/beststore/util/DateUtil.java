package com.ixvoro.android.beststore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
  /**
   * Opening hours, shown as start-end.
   */
  public static final String DATE_FORMAT = "HH:mm";
  public static final String TIME_PATTERN = "HH:mm";
  /**
   * Pickup day, parsed back by the pickup screens.
   */
  public static final String DATE_PATTERN = "yyyy-MM-dd";

  /**
   * Formats epoch milliseconds in the device's time zone.
   */
  public static String format(long ms, String pattern) {
    return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
  }
}
