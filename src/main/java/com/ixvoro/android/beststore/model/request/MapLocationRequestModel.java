/*
 * Location lookup request with coordinates held as strings and an integer poisNum.
 */
package com.ixvoro.android.beststore.model.request;

public class MapLocationRequestModel {
    public String latitude;//纬度
    public String longitude;//经度
    public int poisNum;
}
