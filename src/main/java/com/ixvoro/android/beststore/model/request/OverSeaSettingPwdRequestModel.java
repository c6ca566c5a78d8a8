/*
 * Request body carrying a single password string.
 */
package com.ixvoro.android.beststore.model.request;

public class OverSeaSettingPwdRequestModel {
    public String passWord;
}
