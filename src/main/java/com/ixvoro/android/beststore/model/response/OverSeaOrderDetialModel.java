/*
 * Order detail result: ids, depot groups, string totals, a nested order status block, contact and
 * credential info, and a remark.
 */
package com.ixvoro.android.beststore.model.response;

import com.ixvoro.android.beststore.model.request.AddressRequestModel;

import java.util.List;

//订单详情实体类
public class OverSeaOrderDetialModel {
    public long orderId;
    public long hitaoOrderId;
    public int orderType;
    public long orderCode;
    public List<OverSeaOrderDetialChildModel> depotList;
    public String initPayPrice;
    public String skuTotalAmount;
    public String totalDeliverFee;
    public String totalTariffFee;
    public OverSeaOrderInfo orderInfo;
    public AddressRequestModel contactInfo;
    public OverSeaCredentialsInfo authInfo;
    public String remark;
    /**
     * skuList is a raw List, so its elements come back as Object and need a cast.
     */
    public List skuList;
    /**
     * A top-level depotId sits beside depotList, whose groups carry their own depotId too.
     */
    public long depotId;
}
