/*
 * Current city, selected city and online city list, all YlxLocationGteCityInfosChildModel; same
 * shape as YlxSelectCityInfosModel.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//地图位置获取城市接口实体类
public class YlxLocationGetCityInfosModel {
    public YlxLocationGteCityInfosChildModel currentCity;
    public YlxLocationGteCityInfosChildModel selectCityInfo;
    public List<YlxLocationGteCityInfosChildModel> onlineCityList;
}
