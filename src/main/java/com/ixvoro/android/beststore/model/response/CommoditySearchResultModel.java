/*
 * Search response wrapping the list of matching commodities.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class CommoditySearchResultModel {
    public List<CommodityModel> list;
}
