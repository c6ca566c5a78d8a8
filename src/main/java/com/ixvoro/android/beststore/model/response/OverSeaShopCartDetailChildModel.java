/*
 * One depot's cart group, holding OverSeaAddShopCartGrandsonModel SKU entries.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class OverSeaShopCartDetailChildModel {
    public int depotId;
    public String depotName;
    public List<OverSeaAddShopCartGrandsonModel> skuList;
}
