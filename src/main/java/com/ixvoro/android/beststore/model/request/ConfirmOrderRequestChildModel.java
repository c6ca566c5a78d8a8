/*
 * One selected line for order confirmation: SKU id, quantity and line total as a string.
 */
package com.ixvoro.android.beststore.model.request;

public class ConfirmOrderRequestChildModel {
    public long storeSkuId;
    public int num;
    public String totalSalesPrice;
}
