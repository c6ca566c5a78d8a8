// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). A device is not rebuilt:
// each start() delivers one fix on the main thread at the position of the system properties
// beststore.latitude / beststore.longitude (default 30.274100 / 120.155100); the property
// beststore.location=off makes it deliver a failed fix (TypeServerError) instead.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<BDLocationListener> listeners = new ArrayList<>();
  private boolean started;

  public LocationClient(Context context) {
  }

  public void registerLocationListener(BDLocationListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unRegisterLocationListener(BDLocationListener listener) {
    listeners.remove(listener);
  }

  public void setLocOption(LocationClientOption option) {
  }

  public void start() {
    started = true;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!started) {
          return;
        }
        BDLocation location = currentFix();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
          listener.onReceiveLocation(location);
        }
      }
    });
  }

  public void stop() {
    started = false;
  }

  private BDLocation currentFix() {
    if ("off".equals(System.getProperty("beststore.location"))) {
      return new BDLocation(BDLocation.TypeServerError, 4.9E-324, 4.9E-324, 0f);
    }
    double latitude = Double.parseDouble(System.getProperty("beststore.latitude", "30.274100"));
    double longitude = Double.parseDouble(System.getProperty("beststore.longitude", "120.155100"));
    return new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude, 30f);
  }
}
