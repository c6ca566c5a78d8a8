/*
 * Store order data: store id, name, phone and address, consignee, total and fee strings, deliver
 * mode, fetch window, contact and city ids, payment options and cart lines.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//到店自提提交订单实体类
public class YlxToArrialOrderModel {
    public long storeId;
    public String storePhone;
    public String consigneeName;
    public String consigneePhone;
    public String storeName;
    public String totalSkuAmount;
    public long fetchStart;
    public String deliverFee;
    public int deliverMode;
    /**
     * fetchTime is a long here, while YlxConfirmOrderModel keeps fetchTime as a string.
     */
    public long fetchTime;
    public long cityId;
    public String storeAddress;
    public long fetchContactId;
    public long deliverContactId;
    public List<PayModeList> payModeList;
    public String deliverTime;
    public long fetchEnd;
    public List<YlxGetCartInfosChildModel> skuList;
}
