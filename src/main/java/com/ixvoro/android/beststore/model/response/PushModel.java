/*
 * type starts at -1 instead of 0, so a missing value stays distinct from zero.
 */
package com.ixvoro.android.beststore.model.response;

public class PushModel {
    public int type = -1;     // 推送类型
    public String content;
}
