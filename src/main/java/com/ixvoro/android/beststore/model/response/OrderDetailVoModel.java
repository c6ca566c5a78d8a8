package com.ixvoro.android.beststore.model.response;

/**
 * One ordered sku with its unit and line price as text.
 */
public class OrderDetailVoModel {
    public  String setSalesPrice;// 商品的单价
    public  long storeSkuId;//商品Id
    public  int num;//商品的数量
    public String skuName;//商品名字
    public String totalSalesPrice;//总价  保留两位小数，单位分
}
