/*
 * Store name, consignee name and phones, and an address split into detail, city and county;
 * YlxGetOrderDetailModel holds it as storeInfo.
 */
package com.ixvoro.android.beststore.model.response;

/**
 * 城市团
 * 订单的商户信息
 */
public class StoreInfoModel {
    public String storeName;
    public String consigneeName;
    public String consigneePhone;
    public String detailAddress;
    public String mobile;
    public String city;
    public String county;
}
