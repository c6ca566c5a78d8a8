/*
 * Connects RegisterActivity to its layout. bind looks up each required view by id from source,
 * casts it into the matching field of target, and sends clicks on five views to the one
 * target.onClick handler. unbind clears the eight view fields again so the activity no longer
 * holds the views. bind must run after the layout is in place, because every lookup is required.
 */
package com.ixvoro.android.beststore.view.user.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // source, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.activity_register_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_register_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_register_phone_edit, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.activity_register_phone_edit, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_clear_img, "field 'mClearImg' and method 'onClick'");
    target.mClearImg = finder.castView(view, R.id.activity_register_clear_img, "field 'mClearImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_register_captcha_edit, "field 'mCaptchaEdit'");
    target.mCaptchaEdit = finder.castView(view, R.id.activity_register_captcha_edit, "field 'mCaptchaEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_get_captcha_btn, "field 'mBtnGetCaptcha' and method 'onClick'");
    target.mBtnGetCaptcha = finder.castView(view, R.id.activity_register_get_captcha_btn, "field 'mBtnGetCaptcha'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_register_password_edit, "field 'mPasswordEdit'");
    target.mPasswordEdit = finder.castView(view, R.id.activity_register_password_edit, "field 'mPasswordEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_eye_img, "field 'mEyeImg' and method 'onClick'");
    target.mEyeImg = finder.castView(view, R.id.activity_register_eye_img, "field 'mEyeImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_register_btnRegister, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.activity_register_btnRegister, "field 'mBtnRegister'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This container has no field; only its click is bound, and it reaches the same onClick branch
    // as the eye icon.
    view = finder.findRequiredView(source, R.id.activity_register_ll_eye, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mPhoneEdit = null;
    target.mClearImg = null;
    target.mCaptchaEdit = null;
    target.mBtnGetCaptcha = null;
    target.mPasswordEdit = null;
    target.mEyeImg = null;
    target.mBtnRegister = null;
  }
}
