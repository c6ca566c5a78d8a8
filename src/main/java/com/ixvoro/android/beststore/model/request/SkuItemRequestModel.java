/*
 * One cart entry as SKU id and quantity, used in the logged-out cart request models.
 */
package com.ixvoro.android.beststore.model.request;

public class  SkuItemRequestModel {
    public long storeSkuId;//商品Id
    public int num;//商品的数量
}
