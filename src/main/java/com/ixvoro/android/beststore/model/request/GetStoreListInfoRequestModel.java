/*
 * Store list request with the user's coordinates as doubles plus a store id.
 */
package com.ixvoro.android.beststore.model.request;

public class GetStoreListInfoRequestModel {

    public double latitude;//当前用户所在位置的纬度
    public double longitude;//当前用户所在位置的经度
    public long storeId;
}
