/*
 * Order confirmation request for one store, with the overall total and the selected SKU lines.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class ConfirmOrderRequestModel {
    public long storeId;
    public String skuTotalAmount;//总价，保留两位小数，分为单位
    public List<ConfirmOrderRequestChildModel>selectedSkus;
}
