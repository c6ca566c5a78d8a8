/*
 * Order detail: store info, times, amounts with their verify variants as strings, fetch info,
 * deliver mode, status codes with display text, payment option, cart lines and tracking data.
 */
package com.ixvoro.android.beststore.model.response;

import com.ixvoro.android.beststore.model.request.AddressRequestModel;

import java.util.List;

public class YlxGetOrderDetailModel {
    public StoreInfoModel storeInfo;
    public long closeTime;
    public String deliverFee;
    public long orderId;
    public String totalSkuAmount;
    public String orderCode;
    public String verifyTotalSkuAmount;
    public String extra;
    /**
     * fetchInfo uses the request-side AddressRequestModel type.
     */
    public AddressRequestModel fetchInfo;
    public int deliverMode;
    public String verifyDeliverFee;
    public String deliverTime;
    /**
     * orderStatus is a long, and orderStatusStr carries its display text.
     */
    public long orderStatus;
    public String remark;
    public long cityId;
    public String fetchTime;
    /**
     * A single PayModeList entry here, not a list.
     */
    public PayModeList payMode;
    public String orderStatusStr;
    public List<YlxGetCartInfosChildModel> skuList;
    public String payStatusStr;
    public String carrierSource;
    /**
     * trackingNumber is one string, while trackingNumList can hold several.
     */
    public String trackingNumber;
    public List<String> trackingNumList;
    public String refund;
    public String cityDeliverFee;
    public String createTime;
}
