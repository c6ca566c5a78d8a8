/*
 * Identifies one overseas cart item by depot, SKU id and its property-value id string.
 */
package com.ixvoro.android.beststore.model.request;

public class OverSeaModifyStatusSingleRequestModel {
    public  int depotId;
    public int  hitaoSkuId;
    public String propertyValueIdStr;
}
