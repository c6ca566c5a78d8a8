/*
 * Sign-up request body with three string fields sent together.
 */
package com.ixvoro.android.beststore.model.request;

public class RegisterModel {
    public String  memberName;//手机号
    public String captcha;//验证码
    public String password;//密码
}
