/*
 * Holds one SKU's detail data as public fields: identity, depot, sale status, prices and fees,
 * stock, image URL lists and a list of property entries.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//海淘商品详情实体类
public class OverSeaCommodityDetailModel {
    public int hitaoSkuId;
    public String skuName;
    public int depotId;
    public String depot;
    public int putAwayStatus;
    /**
     * Prices, fees and tariff are strings, so any arithmetic on them needs parsing first.
     */
    public String salePrice;
    public String deliverFee;
    public String tariff;
    public String tariffStr;
    public int maxStock;
    public String salePriceInterval;
    public String costPriceInterval;
    /**
     * Unassigned list fields stay null, not empty.
     */
    public List<String> skuUrlList;
    public List<OverSeaCommodityDetailChildModel> propertyList;
    public List<String> skuDetailUrlList;
    public String servicePhone;
    public String depotUrl;
}
