package com.ixvoro.android.beststore.model.response;

public class SearchAddressModel {
    public String province;//省
    public String city;//市
    public String county;
    public String street;//街道
    public String formatAddress;//格式化后的地址
    public String addressName;//建筑物名称或者街道名称
    /**
     * Coordinates are strings; parse them to double before any distance maths.
     */
    public String longitude;//经度
    public String latitude;//纬度
}
