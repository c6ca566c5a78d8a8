/*
 * Lists the depot, SKU and property-id keys of the overseas cart items to delete.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class OverSeaDeleteShopRequestModel {
    public List<OverSeaModifyStatusSingleRequestModel> skuInfoList;
}
