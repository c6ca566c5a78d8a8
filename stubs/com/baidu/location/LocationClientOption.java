// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): takes the options
// the app sets; the LocationClient stand-in has no use for them.
package com.baidu.location;

public class LocationClientOption {
  public void setCoorType(String coorType) {
  }

  public void setScanSpan(int scanSpan) {
  }

  public void setIsNeedAddress(boolean isNeedAddress) {
  }

  public void setOpenGps(boolean openGps) {
  }

  public void setLocationNotify(boolean locationNotify) {
  }

  public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
  }

  public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
  }

  public void setIgnoreKillProcess(boolean ignoreKillProcess) {
  }

  public void SetIgnoreCacheException(boolean ignoreCacheException) {
  }

  public void setEnableSimulateGps(boolean enableSimulateGps) {
  }

  public void setNeedDeviceDirect(boolean needDeviceDirect) {
  }
}
