/*
 * Full order detail: consignee and address, fees and benefit, delivery mode and times, payment
 * mode, status code and name, and its item lines.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class OrderDetailModel {
    public String address;
    public String benefit;//优惠金额
    public String consigneeName;
    public String closeTime;
    public String consigneePhone;
    public String createTime;
    public String deliverFee;//运费
    /**
     * Delivery mode arrives as a string here, while the confirmation and submit models carry it as
     * an int.
     */
    public String deliverMode;//1同城配送  2商家自取
    public String deliverTime;
    public String orderCode;
    public long orderId;
    public String shopName;
    public long storeId;
    public int orderStatus;// 订单状态 1 已下单待支付 2 已付款 3 订单取消 4 订单已送出 5 已完成 (确认到货)
    public String telephoneNumber ;
    public String payMode;//支付方式
    public  String totalSalesPrice;//商品总计
    public List<OrderDetailVoModel> list;
    public int orderSkuNum;//商品数量
    public String orderStatusName;//当前状态名字
    public String remark;
}
