/*
 * Store search result with address parts, distance text and a contact phone. The store id is kept
 * as a string.
 */
package com.ixvoro.android.beststore.model.response;

public class FindStoreModel {
    public String address;//地址
    public String city;
    public String distanceStr;//距离
    public String district;//区
    public String province;
    public String storeId;
    public String storeName;//门店名字
    public String storeNo;//门店编号
    public String street;//街道
    public String telephone;//电话 手机号
    /**
     * Builds a debug string that lists every field in declaration order and quotes each value. A
     * null field prints as the text null, so a missing name shows as storeName='null'.
     */
    @Override
    public String toString() {
        return "FindStoreModel{" +
                "address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", distanceStr='" + distanceStr + '\'' +
                ", district='" + district + '\'' +
                ", province='" + province + '\'' +
                ", storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeNo='" + storeNo + '\'' +
                ", street='" + street + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
