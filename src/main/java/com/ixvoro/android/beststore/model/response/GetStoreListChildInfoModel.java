/*
 * One store's summary: id, code and name, the starting price as a string, business hours as longs,
 * service state and address parts.
 */
package com.ixvoro.android.beststore.model.response;

public class GetStoreListChildInfoModel {
    public long storeId;//门店ID
    public String storeCode;
    public String storeName;
    public String startingPrice;// 起送价  单位分
    public long businessBegin;//营业开始时间
    public long businessEnd;//营业结束时间
    public boolean serviceStatus;//服务状态。true - 开启服务，false - 暂停服务
    public  String province;
    public  String city;
    public  String county;
    public  String township;
    public String street;
    public String addressName;
}
