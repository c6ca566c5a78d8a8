/*
 * Carries a phone number and captcha together with a store staff account and password.
 */
package com.ixvoro.android.beststore.model.request;

public class BundingPhoneRequestModel {
    public String memberName;//手机号
    public String captcha;//验证码
    public  String staffMemberName;//门店账号
    public String staffPassword;//门店密码
}
