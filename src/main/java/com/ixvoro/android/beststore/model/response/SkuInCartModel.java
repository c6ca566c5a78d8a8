package com.ixvoro.android.beststore.model.response;

public class SkuInCartModel {

    public long storeSkuId; // item.id
    public String skuName;  // 商品名
    /**
     * Both prices are strings; parse them before checking the total against the unit price times
     * num.
     */
    public String salesPrice;  // 商品单价
    public String totalSalesPrice;    // 总金额
    public int num;      // 购买个数
    public int putawayStatus;  // 上下架状态
    public int stock; // 库存
}
