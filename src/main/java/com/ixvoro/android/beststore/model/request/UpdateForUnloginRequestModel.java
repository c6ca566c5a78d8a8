/*
 * One store's cart snapshot: the store id plus its SKU and quantity entries.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class UpdateForUnloginRequestModel {
    public long storeId;
    public List<SkuItemRequestModel> shoppingcarSkus;
}
