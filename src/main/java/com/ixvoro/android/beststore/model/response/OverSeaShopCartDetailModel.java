/*
 * Cart detail result: string totals, item count, select-all status as an int, and per-depot groups
 * of SKUs.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class OverSeaShopCartDetailModel {
    public String skuTotalAmount;
    public String totalDeliverFee;
    public String totalTariffFee;
    public int skuCount;
    public int selectAllStatus;
    public List<OverSeaShopCartDetailChildModel> depotList;
}
