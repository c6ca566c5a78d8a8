package com.ixvoro.android.beststore.model.response;

public class StoreBaseInfoModel {
    public String storeName;                // 商户名称
    public long storeId;                    // 商户ID
    public boolean serviceStatus;           // 停业停业状态 true:歇业 false:营业
    public String startingPrice;            // 起送价
    /**
     * Begin and end are longs and stay 0 when not set, so check them before comparing.
     */
    public long businessBegin;              // 营业开始时间
    public long businessEnd;                // 营业结束时间
    public String storeAddressStr;          // 商户的地址
}
