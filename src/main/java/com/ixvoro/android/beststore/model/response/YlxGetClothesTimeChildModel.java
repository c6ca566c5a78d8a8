/*
 * One day of the time wheel: weekday and date text with its slots.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class YlxGetClothesTimeChildModel {
    public String weekDay;
    public String dateStr;
    public List<YlxGetClothesTimeGrandsonModel> timeList;
}
