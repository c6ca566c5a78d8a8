// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one position fix as the
// LocationClient stand-in delivers it. No device positioning is rebuilt.
package com.baidu.location;

public class BDLocation {
  public static final int TypeGpsLocation = 61;
  public static final int TypeCriteriaException = 62;
  public static final int TypeNetWorkException = 63;
  public static final int TypeOffLineLocation = 66;
  public static final int TypeNetWorkLocation = 161;
  public static final int TypeServerError = 167;

  private final int locType;
  private final double latitude;
  private final double longitude;
  private final float radius;

  BDLocation(int locType, double latitude, double longitude, float radius) {
    this.locType = locType;
    this.latitude = latitude;
    this.longitude = longitude;
    this.radius = radius;
  }

  public int getLocType() {
    return locType;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public float getRadius() {
    return radius;
  }
}
