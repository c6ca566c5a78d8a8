/*
 * Confirmed order line, also reused as the submit-order request's selected lines.
 */
package com.ixvoro.android.beststore.model.response;

public class ConfirmOrderChildModel {
    public long storeSkuId;//商品id
    public String skuName;//商品名字
    public int num;//商品数量
    public String totalSalesPrice;//单品总计金额
}
