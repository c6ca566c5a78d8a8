/*
 * Commodities grouped under one category id and name.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class CommodityByCategoryModel {
    public long categoryId;
    public String categoryName;
    public List<CommodityModel> skuList;
}
