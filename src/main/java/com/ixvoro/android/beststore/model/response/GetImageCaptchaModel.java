/*
 * Image captcha response pairing a token with the captcha image string.
 */
package com.ixvoro.android.beststore.model.response;

public class GetImageCaptchaModel {
    public String token;
    public String imageStr;//验证码图片地址
}
