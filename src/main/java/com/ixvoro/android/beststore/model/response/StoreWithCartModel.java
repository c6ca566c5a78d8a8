/*
 * Both fields start as fresh empty objects, so reads never see null unless reassigned.
 */
package com.ixvoro.android.beststore.model.response;

//订单识别 城市团 实体类
public class StoreWithCartModel {
    public CartDetailModel cart = new CartDetailModel();
    public StoreBaseInfoModel store = new StoreBaseInfoModel();
}
