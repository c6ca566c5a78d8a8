/*
 * Wraps the list of stores returned for a map location.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//地图位置
public class YlxMapLocationModel {
    public List<YlxMapLocationChildModel> storeList;
}
