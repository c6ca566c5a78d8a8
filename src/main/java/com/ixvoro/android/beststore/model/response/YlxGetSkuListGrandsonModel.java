/*
 * One listed SKU; categoryUniCode matches the code of its category, and cartCount defaults to
 * zero.
 */
package com.ixvoro.android.beststore.model.response;

public class YlxGetSkuListGrandsonModel {
    public String uniCode;
    public String skuDetail;
    public String categoryUniCode;
    public String imageUrl;
    public String salePrice;
    public int cartCount;
    public String skuName;
}
