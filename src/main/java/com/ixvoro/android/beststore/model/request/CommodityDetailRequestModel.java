/*
 * Request body identifying one commodity by store id and store SKU id.
 */
package com.ixvoro.android.beststore.model.request;

public class CommodityDetailRequestModel {
    public long storeId;
    public long storeSkuId;
}
