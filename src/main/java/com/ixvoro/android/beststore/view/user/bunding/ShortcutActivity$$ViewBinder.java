/*
 * Binds the six view fields of a ShortcutActivity to views in its layout and clears them again.
 * Each id is looked up as a required view and cast to its field's type. unbind nulls the same
 * fields.
 */
package com.ixvoro.android.beststore.view.user.bunding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ShortcutActivity$$ViewBinder<T extends ShortcutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar and clear icon use activity_bunding_phone ids while the other views use
    // activity_shortcut ids. All of them must exist in the inflated layout or the bind fails.
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_bunding_phone_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_shortcut_et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.activity_shortcut_et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_clear_img, "field 'ivClearImg'");
    target.ivClearImg = finder.castView(view, R.id.activity_bunding_phone_clear_img, "field 'ivClearImg'");
    view = finder.findRequiredView(source, R.id.activity_shortcut_et_captcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.activity_shortcut_et_captcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.activity_shortcut_get_captcha_btn, "field 'tvGetCaptchaBtn'");
    target.tvGetCaptchaBtn = finder.castView(view, R.id.activity_shortcut_get_captcha_btn, "field 'tvGetCaptchaBtn'");
    view = finder.findRequiredView(source, R.id.activity_shortcut_tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.activity_shortcut_tv_login, "field 'tvLogin'");
  }

  /**
   * Mirrors bind field for field; a field added to one method needs to be added to the other.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etPhone = null;
    target.ivClearImg = null;
    target.etCaptcha = null;
    target.tvGetCaptchaBtn = null;
    target.tvLogin = null;
  }
}
