/*
 * Binds the six view fields of a SettingLoginPwdActivity to views in its inflated layout and
 * clears them again. bind looks up each view by id through the finder and casts it to the field's
 * type. unbind drops the same six references, so the activity no longer holds its views.
 */
package com.ixvoro.android.beststore.view.user.bunding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class SettingLoginPwdActivity$$ViewBinder<T extends SettingLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as a required view, so ButterKnife fails the bind when the id is
    // missing from the layout; the quoted field name is used in that error message.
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

  /**
   * Nulls exactly the fields that bind assigned, so the two methods must be kept in step when a
   * field is added or removed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etPassword = null;
    target.tvBunding = null;
    target.tvContext = null;
    target.llOldeyeParent = null;
    target.ivOldeye = null;
  }
}
