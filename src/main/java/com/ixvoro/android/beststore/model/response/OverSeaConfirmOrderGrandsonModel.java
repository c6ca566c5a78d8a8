/*
 * One SKU line within a depot group: name, quantity, price and tariff as strings, plus property
 * value text and property value id strings.
 */
package com.ixvoro.android.beststore.model.response;

import java.io.Serializable;

public class OverSeaConfirmOrderGrandsonModel implements Serializable {
    public String tariff;
    public String skuName;
    public int num;
    public String propertyValueStr;
    public String propertyValueIdStr;
    public String salePrice;
    public int hitaoSkuId;
    public int depotId;
}
