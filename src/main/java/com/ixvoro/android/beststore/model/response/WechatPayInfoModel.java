/*
 * Holds the string parameters of a WeChat Pay request: app and partner ids, prepay id, nonce,
 * timestamp, package and signature.
 */
package com.ixvoro.android.beststore.model.response;

public class WechatPayInfoModel {
    public String appId;
    public String partnerid;
    public String prepayid;
    public String nonceStr;
    public String timeStamp;
    /**
     * The package value needs this name because package is a Java keyword and cannot name a field.
     */
    public String packageStr;
    public String sign;
}
