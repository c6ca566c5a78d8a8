/*
 * Nearby store entry holding coordinates as strings, unlike MainNearbyModel's doubles. isSelect
 * holds the selection state.
 */
package com.ixvoro.android.beststore.model.response;

public class NearByStoreInfosModel {
    public String address;
    public String city;
    public String distanceStr;
    public String district;
    public String latitude;
    public String longitude;
    public String province;
    public long storeId;
    public String storeName;
    public String street;
    public String telephone;
    public boolean isSelect;
}
