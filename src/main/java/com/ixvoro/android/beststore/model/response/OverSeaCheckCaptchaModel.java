/*
 * Captcha check response saying whether a captcha is needed, with a token and image string.
 */
package com.ixvoro.android.beststore.model.response;

public class OverSeaCheckCaptchaModel {
    public  int needCaptcha;//需要验证码 1 需要 2 不需要
    public String token;
    public String imageStr;
}
