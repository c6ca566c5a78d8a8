/*
 * Same three fields as YlxLocationGetCityInfosModel: current and selected city plus the online
 * city list.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class YlxSelectCityInfosModel {
    public YlxLocationGteCityInfosChildModel currentCity;
    public YlxLocationGteCityInfosChildModel selectCityInfo;
    public List<YlxLocationGteCityInfosChildModel> onlineCityList;
}
