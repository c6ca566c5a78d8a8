/*
 * Connects the six view fields of ShortcutActivity to views in a layout through ButterKnife, and
 * disconnects them again. bind finds each required view by resource id in the source and assigns
 * it to the target, cast to the field's type. The ids passed here are the same as those in the
 * target's @Bind annotations.
 */
package com.ixvoro.android.beststore.view.user.binding;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ShortcutActivity$$ViewBinder<T extends ShortcutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Nulls the same six fields that bind set. After this the target must not touch them, because
   * its watcher and click handlers dereference them.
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
