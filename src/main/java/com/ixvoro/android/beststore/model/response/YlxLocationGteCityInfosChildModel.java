/*
 * One city: id, int online status, name, deliver fee, distance limit and postage as strings, and
 * deliver mode.
 */
package com.ixvoro.android.beststore.model.response;

public class YlxLocationGteCityInfosChildModel {
    public long cityId;
    public int onlineStatus;
    public String city;
    public String deliverFee;
    public String distanceLimit;
    public int deliverMode;
    public String postageAmount;
}
