package com.ixvoro.android.beststore.model.response;

import java.util.List;

/**
 * Confirm result; money fields are all text.
 */
public class ConfirmOrderModel {
    public String address;//收获地址（当备货方式为用户自取时，此字段不显示）
    public String consigneeName;//收货人姓名（当备货方式为用户自取时，此字段不显示）
    public String consigneePhone;//收货人手机号（当备货方式为用户自取时，此字段不显示）
    public String deliverFee;//运费（当备货方式为用户自取时，此字段不显示）
    public  int deliverMode;//备货方式 1同城配送 ,2用户自取
    public String deliverTime;// 期望配送时间 yyyy-MM-dd HH:mm:ss
    /**
     * Delivery times offered for choice, as strings.
     */
    public List<String> deliverSelectTime;//收货日期（当备货方式为用户自取时，此字段不显示）
    public int payMode;                     //支付方式
    public List<ConfirmOrderChildModel> selectedSkus;
    public String telephoneNumber ;//联系电话
    public String totalSalesPrice;//商品总计
    public String shopName;//送货门店名字
    /**
     * A boxed Long, so it can be null; unboxing a null into a long throws.
     */
    public Long orderAddressId;//收货地址id

}
