/*
 * Links a commodity to the category and subcategory it appears under. Equality depends only on the
 * commodity's store SKU id.
 */
package com.ixvoro.android.beststore.model.response;

public class CommodityInStoreModel {
    public CommodityModel commodity;
    public CategoryModel category;
    public SubCategoryModel subCategory;

    public CommodityInStoreModel(CommodityModel commodity, CategoryModel category, SubCategoryModel subCategory) {
        this.commodity = commodity;
        this.category = category;
        this.subCategory = subCategory;
    }
    /**
     * Matches on storeSkuId alone, so the same commodity filed under two categories compares
     * equal. Any object that is not this type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommodityInStoreModel) {
            return commodity.storeSkuId == ((CommodityInStoreModel) obj).commodity.storeSkuId;
        }
        return false;
    }
}
