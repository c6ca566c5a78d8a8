// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no package registry serves.
// The real one loads the native map engine; here initialization does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
  public static void initialize(Context c) {
  }
}
