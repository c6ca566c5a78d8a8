/*
 * Delivery setup data: city and member ids, cart lines, total, deliver and fetch addresses as
 * AddressRequestModel, fetch and deliver time strings, and deliver mode.
 */
package com.ixvoro.android.beststore.model.response;

import com.ixvoro.android.beststore.model.request.AddressRequestModel;

import java.util.List;

//云零售设置到家实体类
public class YlxSettingToHomeModel {
    public long cityId;
    public List<YlxGetCartInfosChildModel> skuList;
    public long memberId;
    public String totalSkuAmount;
    public AddressRequestModel deliverInfo;
    public String fetchTime;
    public AddressRequestModel fetchInfo;
    public int deliverMode;
    public String deliverTime;
}
