package com.ixvoro.android.beststore.model.response;

/**
 * Coordinates are doubles here, strings in NearByStoreInfosModel.
 */
public class MainNearbyModel {
    public boolean isSelect;
    public String address;//地址
    public String city;
    public String distanceStr;//距离
    public String district;//区
    public double latitude;//  纬度
    public double longitude;//  经度
    public String province;
    public long storeId;
    public String storeName;//门店名字
    public String street;//街道
    public String telephone;//电话 手机号
}
