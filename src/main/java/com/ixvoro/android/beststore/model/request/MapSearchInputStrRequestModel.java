/*
 * Map search request combining the user's coordinates with the typed search text.
 */
package com.ixvoro.android.beststore.model.request;

public class MapSearchInputStrRequestModel {
    public double latitude;//当前用户所在位置的纬度
    public double longitude;//当前用户所在位置的经度
    public String inputStr;
}
