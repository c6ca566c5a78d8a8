/*
 * Installs multidex while the base context is attached, then on create keeps itself in a static
 * field and initializes the Baidu map SDK with the application context.
 */
package com.ixvoro.android.beststore;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;

public class BaseApplication extends MultiDexApplication {
  static BaseApplication instance = null;

  @Override
  public void onCreate() {
    super.onCreate();
    // This must come before the SDK call, because getContext() returns null while instance is
    // unset.
    instance = this;

    //SDK初始化
    SDKInitializer.initialize(getContext());
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  public static BaseApplication getInstance() {
    return instance;
  }

  public static Context getContext() {
    return instance == null ? null : instance.getApplicationContext();
  }
}
