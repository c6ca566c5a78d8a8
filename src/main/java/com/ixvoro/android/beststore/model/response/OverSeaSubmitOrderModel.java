/*
 * Submit result: long order id, close and creation times as strings, and a prompt.
 */
package com.ixvoro.android.beststore.model.response;

//海淘提交订单实体类
public class OverSeaSubmitOrderModel {
    public long hitaoOrderId;
    public String closeTime;
    public String ceateTime;
    public String prompt;
}
