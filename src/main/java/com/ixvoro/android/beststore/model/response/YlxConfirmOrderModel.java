/*
 * Confirm-order data: deliver fee and mode, contact ids, fetch window, cart SKU lines, payment
 * options, consignee and city.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//云零售提交订单实体类
public class YlxConfirmOrderModel {
    public String deliverFee;
    public int deliverMode;
    public long deliverContactId;
    public String totalSkuAmount;
    /**
     * fetchStart and fetchEnd bound the fetch window as longs, while fetchTime and deliverTime
     * carry text.
     */
    public long fetchStart;
    public String deliverTime;
    public String fetchTime;
    public List<YlxGetCartInfosChildModel> skuList;
    public List<PayModeList> payModeList;
    public String consigneeName;
    public String consigneePhone;
    public long cityId;
    public long fetchContactId;
    public long fetchEnd;
}
