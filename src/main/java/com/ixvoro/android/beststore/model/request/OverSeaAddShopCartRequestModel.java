package com.ixvoro.android.beststore.model.request;

/**
 * Overseas cart change; price and tariff travel as strings.
 */
public class OverSeaAddShopCartRequestModel {
    /**
     * Left unset this stays 0, which matches none of the three operations.
     */
    public int operate;//操作类型 1 加入购物车 2 修改购物车 3 从购物车中删除
    public int hitaoSkuId;//对应的hitaoSkuId
    public int depotId;//门店id
    public String salePrice;
    public String tariff;//关税
    public String propertyValueIdStr;
    public String propertyValueStr;
    public int num;//商品的数量


}
