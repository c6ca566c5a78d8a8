/*
 * Connects the six view fields of SettingLoginPwdActivity to views in a layout through
 * ButterKnife, and disconnects them again. bind looks up each view by resource id in the source
 * and assigns it to the matching field on the target, cast to that field's type. unbind sets the
 * same six fields back to null, so the target's views are unusable after it until bind runs again.
 */
package com.ixvoro.android.beststore.view.user.binding;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class SettingLoginPwdActivity$$ViewBinder<T extends SettingLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one and carries the field's description, so a missing view is
    // reported against the named field. The single view local is reused for every pair.
    view = finder.findRequiredView(source, R.id.activity_setting_login_password_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_setting_login_password_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_setting_login_password_et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.activity_setting_login_password_et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.activity_setting_login_password_tv_bunding, "field 'tvBunding'");
    target.tvBunding = finder.castView(view, R.id.activity_setting_login_password_tv_bunding, "field 'tvBunding'");
    view = finder.findRequiredView(source, R.id.activity_setting_login_password_tv_context, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.activity_setting_login_password_tv_context, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.activity_setting_login_password_ll_oldeye, "field 'llOldeyeParent'");
    target.llOldeyeParent = finder.castView(view, R.id.activity_setting_login_password_ll_oldeye, "field 'llOldeyeParent'");
    view = finder.findRequiredView(source, R.id.activity_setting_login_password_iv_oldeye, "field 'ivOldeye'");
    target.ivOldeye = finder.castView(view, R.id.activity_setting_login_password_iv_oldeye, "field 'ivOldeye'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etPassword = null;
    target.tvBunding = null;
    target.tvContext = null;
    target.llOldeyeParent = null;
    target.ivOldeye = null;
  }
}
