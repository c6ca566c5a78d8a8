/*
 * Commodity list entry: price as a string, stock, cart quantity in carAccount, a sold-out flag and
 * images.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class CommodityModel {
    public boolean saleOut;
    public String salePrice;//商品的单价
    public long storeSkuId;
    public String storeSkuName;//商品的名字
    public int stock;//库存
    public int carAccount;//商品的数量
    public List<String> imageUrls;//商品的图片地址

}
