// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no package registry serves.
// The real one loads the native map engine; here initialization only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
  private static Context context;

  public static void initialize(Context c) {
    context = c;
  }
}
