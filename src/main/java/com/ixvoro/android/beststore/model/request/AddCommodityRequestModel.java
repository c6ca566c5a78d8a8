package com.ixvoro.android.beststore.model.request;

/**
 * Cart add or edit request for one store sku; all fields are public and set directly.
 */
public class AddCommodityRequestModel {
    public  long storeId;//商户门店id
    public  long storeSkuId;//商品id
    /**
     * Left unset this stays 0, which is neither add nor edit.
     */
    public  int operate;//1新增，2编辑
    public  int num;//购买数量
    public String salesPrice;//购买价格
}
