/*
 * One store on the map: ids, name, mobile, address parts, distance text, and latitude and
 * longitude kept as strings.
 */
package com.ixvoro.android.beststore.model.response;

//地图位置实体类子类
public class YlxMapLocationChildModel {
    public long storeId;
    public String county;
    /**
     * Coordinates are strings, so they must be parsed before any numeric use.
     */
    public String latitude;
    public String detailAddress;
    public String distStr;
    public String memberUniqueCode;
    public String city;
    public String mobile;
    public String longitude;
    public long cityId;
    public String storeName;
}
