/*
 * One submitted order line holding the quantity, SKU id and line total.
 */
package com.ixvoro.android.beststore.model.request;

public class SubmitOrderRequestChildModel {
    /**
     * Sets all three fields. The parameter order is num, then storeSkuId, then the price string.
     */
    public SubmitOrderRequestChildModel( int num,long storeSkuId,String totalSalesPrice) {
        this.num = num;
        this.storeSkuId = storeSkuId;
        this.totalSalesPrice = totalSalesPrice;
    }

    public int num;
    public long storeSkuId;
    public String totalSalesPrice;

}
