/*
 * Submit result with close and create times as longs, order id and code, and a promote string.
 */
package com.ixvoro.android.beststore.model.response;

//云零售提交订单实体类
public class YlxSubmitOrderModel {
    public long clostTime;
    public long orderId;
    public String promote;
    public long createTime;
    public String orderCode;
}
