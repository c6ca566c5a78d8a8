package com.ixvoro.android.beststore.model.request;

import java.util.List;

/**
 * One order summary. It sits in the request package but is the element type of OrderModel.list.
 */
public class OrderVoModel  {
    public String createTime;//下单时间
    public String orderCode;//订单编号
    public long orderId;//订单Id
    public int orderNum;//订单内的商品数量
    public String totalPrice;//订单总价

    public int payMode; //支付方式 (当为0时，不显示)
    public int payStatus;//0已支付    1监管部门支付中,2待支付,3支付失败,4退款处理中,5已退款
    public String payStatusStr;//已支付的类型
    public String depotName;//门店名称
    public int orderType;//订单类型
    /**
     * A long here, wider than the int ids used by overseas requests.
     */
    public long hitaoOrderId;//海淘订单id，用于判断该订单属于什么渠道的海淘订单
    public List<String> imageUrlList;//商品图片地址
    public boolean hasMore;//订单是否有更多
    public long storeId;
    public int orderStatus;
    public String orderStatusName;
    public String shopName;
}
