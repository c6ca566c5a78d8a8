// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): keeps the options
// the app sets; the LocationClient stand-in has no use for them.
package com.baidu.location;

public class LocationClientOption {
  String coorType = "gcj02";
  int scanSpan;
  boolean isNeedAddress;
  boolean openGps;
  boolean locationNotify;
  boolean isNeedLocationDescribe;
  boolean isNeedLocationPoiList;
  boolean ignoreKillProcess = true;
  boolean ignoreCacheException = true;
  boolean enableSimulateGps;
  boolean needDeviceDirect;

  public void setCoorType(String coorType) {
    this.coorType = coorType;
  }

  public void setScanSpan(int scanSpan) {
    this.scanSpan = scanSpan;
  }

  public void setIsNeedAddress(boolean isNeedAddress) {
    this.isNeedAddress = isNeedAddress;
  }

  public void setOpenGps(boolean openGps) {
    this.openGps = openGps;
  }

  public void setLocationNotify(boolean locationNotify) {
    this.locationNotify = locationNotify;
  }

  public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    this.isNeedLocationDescribe = isNeedLocationDescribe;
  }

  public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    this.isNeedLocationPoiList = isNeedLocationPoiList;
  }

  public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    this.ignoreKillProcess = ignoreKillProcess;
  }

  public void SetIgnoreCacheException(boolean ignoreCacheException) {
    this.ignoreCacheException = ignoreCacheException;
  }

  public void setEnableSimulateGps(boolean enableSimulateGps) {
    this.enableSimulateGps = enableSimulateGps;
  }

  public void setNeedDeviceDirect(boolean needDeviceDirect) {
    this.needDeviceDirect = needDeviceDirect;
  }
}
