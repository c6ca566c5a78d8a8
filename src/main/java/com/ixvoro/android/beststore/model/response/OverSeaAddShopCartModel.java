/*
 * Overseas cart response: fee totals, amount, SKU count, select-all state and per-depot groups.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class OverSeaAddShopCartModel {
    public String totalDeliverFee;
    public String totalTariffFee;
    public String skuTotalAmount;
    public List<OverSeaShopCartDetailChildModel> depotList;
    public int skuCount;
    public int selectAllStatus;
}
