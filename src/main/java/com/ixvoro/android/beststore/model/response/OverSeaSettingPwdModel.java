/*
 * Carries a single boolean result, which is false when absent.
 */
package com.ixvoro.android.beststore.model.response;

//设置支付密码返回实体类
public class OverSeaSettingPwdModel {
    public boolean StoreBoolean;
}
