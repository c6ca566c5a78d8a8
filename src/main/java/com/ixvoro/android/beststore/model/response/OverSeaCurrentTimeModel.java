/*
 * Carries one long time value, which is zero when never set.
 */
package com.ixvoro.android.beststore.model.response;

//服务器当前时间实体
public class OverSeaCurrentTimeModel {
    public long currentTime;
}
