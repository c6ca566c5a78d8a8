/*
 * Password reset request carrying the mobile number, captcha and new password.
 */
package com.ixvoro.android.beststore.model.request;

public class ForgotPasswordModel {
    public String mobilePhone;
    public String captcha;
    public String newPassword;
}
