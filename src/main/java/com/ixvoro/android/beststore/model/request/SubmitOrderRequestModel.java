package com.ixvoro.android.beststore.model.request;

import com.ixvoro.android.beststore.model.response.ConfirmOrderChildModel;

import java.util.List;

public class SubmitOrderRequestModel {
    public int deliverMode; //订单配送模式 1同城配送 ,2用户自取
    public String deliverTime;//期望配送时间 yyyy-MM-dd HH:mm:ss 商家自取不能传
    public int payMode; //支付方式
    public String remark;//订单备注
    public List<ConfirmOrderChildModel> selectedSkus;
    /**
     * 以上参数为确认订单接口得到，用户只需传如下内容
     */
    public String orderWay;//下单方式 收银台传此参数
    public long storeId;
    /**
     * A null Long orderAddressId from ConfirmOrderModel throws when unboxed into this long.
     */
    public long orderAddressId;
    public String skuTotalAmount;//总价，保留两位小数，分为单位

}
