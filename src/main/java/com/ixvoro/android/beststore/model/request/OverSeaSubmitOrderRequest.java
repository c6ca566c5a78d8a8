/*
 * Overseas order submission request. Its depotList reuses the depot groups from the confirmation
 * response model. Alongside it are the fee totals, payment mode, credential authId and address
 * contactId.
 */
package com.ixvoro.android.beststore.model.request;

import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderChildModel;

import java.util.List;

public class OverSeaSubmitOrderRequest {
    public  String totalTariffFee;//关税
    public String totalDeliverFee;//运费
    public long authId;       //证件authId
    public String orderWay;//下单方式
    public int payMode;
    public String initPayPrice;//商品小计金额
    public  int orderMode;
    public String remark;//订单备注
    public List<OverSeaConfirmOrderChildModel> depotList; //确认订单请求返回Model
    public String skuTotalAmount;    //商品总计金额
    public long contactId;//收货地址id
}
