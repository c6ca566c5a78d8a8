/*
 * Summary of one shop: name, SKU detail and count, price string and image URL.
 */
package com.ixvoro.android.beststore.model.response;

//云零售首页商店实体类
public class YlxHomePageModel {
    public String shopName;
    public String skuDetail;
    public int skuCount;
    public String price;
    public String imageUrl;
}
