/*
 * Binds ForgotPasswordActivity's seven layout views to its fields and sends taps on the get-code
 * button, the password eye icon and the submit button to the activity's single onClick method.
 * bind looks up each id in source, casts the view to the field's type and assigns it. unbind nulls
 * the same seven fields. bind needs the layout to be in place already, because findRequiredView
 * fails on any id it cannot find.
 */
package com.ixvoro.android.beststore.view.user.password;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class ForgotPasswordActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.user.password.ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener is attached to the view that
    // was just found and cast.
    View view;
    // If the id is missing, findRequiredView fails with the quoted description, so removing an id
    // from the layout breaks binding when the screen opens.
    view = finder.findRequiredView(source, R.id.activity_forgot_password_toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.activity_forgot_password_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_forgot_password_phone_edit, "field 'mPhoneEdit'");
    target.mPhoneEdit = (EditText) finder.castView(view, R.id.activity_forgot_password_phone_edit, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.activity_forgot_password_captcha_edit, "field 'mCaptchaEdit'");
    target.mCaptchaEdit = (EditText) finder.castView(view, R.id.activity_forgot_password_captcha_edit, "field 'mCaptchaEdit'");
    view = finder.findRequiredView(source, R.id.activity_forgot_password_get_captcha_btn, "field 'mGetCaptchaBtn' and method 'onClick'");
    target.mGetCaptchaBtn = (TextView) finder.castView(view, R.id.activity_forgot_password_get_captcha_btn, "field 'mGetCaptchaBtn'");
    // The debouncing listener ignores rapid repeat taps. It passes the tapped view on so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_password_password_edit, "field 'mPasswordEdit'");
    target.mPasswordEdit = (EditText) finder.castView(view, R.id.activity_forgot_password_password_edit, "field 'mPasswordEdit'");
    view = finder.findRequiredView(source, R.id.activity_forgot_password_see_password, "field 'mEyeImg' and method 'onClick'");
    target.mEyeImg = (ImageView) finder.castView(view, R.id.activity_forgot_password_see_password, "field 'mEyeImg'");
    // The eye icon shares the same onClick, where the branch for its id toggles password
    // visibility.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_password_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = (TextView) finder.castView(view, R.id.activity_forgot_password_submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity must not use any of these fields, because they are null.
    target.toolbar = null;
    target.mPhoneEdit = null;
    target.mCaptchaEdit = null;
    target.mGetCaptchaBtn = null;
    target.mPasswordEdit = null;
    target.mEyeImg = null;
    target.mSubmitBtn = null;
  }
}
