/*
 * Connects the login screen's views to a LoginActivity for ButterKnife. bind looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target. For clickable views it also installs a DebouncingOnClickListener that forwards the click
 * to target.onClick. unbind nulls every field that bind set. bind must run before any field is
 * read, which LoginActivity does in onCreate right after setContentView.
 */
package com.ixvoro.android.beststore.view.user.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

/**
 * T is bounded by LoginActivity so the activity's package-private fields and its onClick method
 * can be reached from here, since both classes share a package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method that needs the view,
   * so a missing id fails with a message naming it. Each view is looked up once and then reused
   * for both the cast and the listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_login_phone_edit, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.activity_login_phone_edit, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.activity_login_clear_img, "field 'mClearImg' and method 'onClick'");
    target.mClearImg = finder.castView(view, R.id.activity_login_clear_img, "field 'mClearImg'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_password_edit, "field 'mPasswordEdit'");
    target.mPasswordEdit = finder.castView(view, R.id.activity_login_password_edit, "field 'mPasswordEdit'");
    view = finder.findRequiredView(source, R.id.activity_login_eye_img, "field 'mEyeImg' and method 'onClick'");
    target.mEyeImg = finder.castView(view, R.id.activity_login_eye_img, "field 'mEyeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The Login button gets the same forwarding listener; onClick itself decides whether the
    // button's selected state allows a request.
    view = finder.findRequiredView(source, R.id.activity_login_btnLogin, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.activity_login_btnLogin, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_login_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_login_tv_shortcut, "field 'tvShortcut' and method 'onClick'");
    target.tvShortcut = finder.castView(view, R.id.activity_login_tv_shortcut, "field 'tvShortcut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_et_captcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.activity_login_et_captcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.activity_login_captcha_iv_clear, "field 'captchaIvClear' and method 'onClick'");
    target.captchaIvClear = finder.castView(view, R.id.activity_login_captcha_iv_clear, "field 'captchaIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_iv_check_captcha, "field 'ivCheckCaptcha' and method 'onClick'");
    target.ivCheckCaptcha = finder.castView(view, R.id.activity_login_iv_check_captcha, "field 'ivCheckCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_ll_captcha_parent, "field 'llCaptchaParent'");
    target.llCaptchaParent = finder.castView(view, R.id.activity_login_ll_captcha_parent, "field 'llCaptchaParent'");
    // loginView is declared as a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.activity_login_view, "field 'loginView'");
    target.loginView = view;
    // The forget-password and register views only route clicks to onClick and have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_login_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_tvRegister, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the twelve fields assigned in bind, in the same order; the click listeners are left
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPhoneEdit = null;
    target.mClearImg = null;
    target.mPasswordEdit = null;
    target.mEyeImg = null;
    target.mBtnLogin = null;
    target.toolbar = null;
    target.tvShortcut = null;
    target.etCaptcha = null;
    target.captchaIvClear = null;
    target.ivCheckCaptcha = null;
    target.llCaptchaParent = null;
    target.loginView = null;
  }
}
