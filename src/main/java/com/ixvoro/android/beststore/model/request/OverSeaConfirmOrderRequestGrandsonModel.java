/*
 * One overseas SKU line within a depot group. Its selected and putawayStatus fields are integer
 * codes, not booleans.
 */
package com.ixvoro.android.beststore.model.request;

public class OverSeaConfirmOrderRequestGrandsonModel {
    public int depotId;
    public int hitaoSkuId;
    public int num;
    public String propertyValueIdStr;
    public String propertyValueStr;
    public String tariff;
    public  String salePrice;
    public String skuName;
    public int selected;//是否选中
    public int putawayStatus;//是否上下架
}
