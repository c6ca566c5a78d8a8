/*
 * Holds the days of the time wheel, each with its time slots.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//获取衣服时间实体类
public class YlxGetClothesTiemModel {
    public List<YlxGetClothesTimeChildModel> timeWheelList;
}
