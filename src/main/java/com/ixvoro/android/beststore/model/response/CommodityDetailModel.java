/*
 * Full detail of one store SKU: the price both as a double and as a preformatted string, stock,
 * sold-out flag, shelf life, specs and image URLs.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class CommodityDetailModel  {
    public int carAccount;
    public int commodityQuality;//保质期
    public String expiryDate;//保质期描述
    public long storeSkuId;
    public String storeSkuName;
    public boolean saleOut;
    public int stock;
    public double salePrice;
    public String salePriceStr;
    public String saleSpecs;
    public String origin;
    public String storeCondition;
    public List<String> imageUrls;

}
