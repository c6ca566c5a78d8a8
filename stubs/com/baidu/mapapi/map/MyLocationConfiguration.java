// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map): how the own
// position is shown (mode, direction, icon; a null icon is the default one).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
  public enum LocationMode {
    NORMAL
  }

  public final LocationMode locationMode;
  public final boolean enableDirection;
  public final BitmapDescriptor customMarker;

  public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    this.locationMode = mode != null ? mode : LocationMode.NORMAL;
    this.enableDirection = enableDirection;
    this.customMarker = customMarker;
  }
}
