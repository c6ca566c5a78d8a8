/*
 * One purchased SKU line in an order detail: long ids, name, string price and tariff, integer
 * quantity, and property strings.
 */
package com.ixvoro.android.beststore.model.response;

//订单详情孙子类
public class OverSeaOrderDetialGrandsonModel {
    public long depotId;
    public long hitaoSkuId;
    public String skuName;
    public String salePrice;
    public String propertyValueStr;
    public int num;
    public String propertyValueIdStr;
    public String tariff;
}
