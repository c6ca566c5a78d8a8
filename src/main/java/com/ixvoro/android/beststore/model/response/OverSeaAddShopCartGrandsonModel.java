/*
 * One overseas cart SKU line. selected and putawayStatus are integer codes, while delSelected is a
 * separate boolean for selection in edit mode.
 */
package com.ixvoro.android.beststore.model.response;

public class OverSeaAddShopCartGrandsonModel {
    public int hitaoSkuId;
    public int depotId;//门店id
    public String skuName;
    public String imageUrl;//图片地址
    public String salePrice;
    public String propertyValueIdStr;
    public String propertyValueStr;
    public int num;
    public String tariff;
    public int stock;//库存
    public String tariffFee;//小计金额
    public int selected;//是否选中
    public int putawayStatus;//是否上下架
    public boolean delSelected;//是否是编辑状态下的 选中状态
}
