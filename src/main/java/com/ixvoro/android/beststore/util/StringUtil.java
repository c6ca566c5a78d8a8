package com.ixvoro.android.beststore.util;

public class StringUtil {
  /**
   * True for null or a zero-length text.
   */
  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }
}
