/*
 * Binds the eight views BindingPhoneActivity uses. For each id it finds the view in the source,
 * casts it to the field's type and assigns it. Unbinding nulls the same eight fields, so setting
 * up a view here also means clearing it in unbind.
 */
package com.ixvoro.android.beststore.view.user.binding;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixvoro.android.beststore.R;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the matching findRequiredView or castView call
   * fail with the quoted field name, so the layout must contain all eight views.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_bunding_phone_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.activity_bunding_phone_tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_hint, "field 'tvPhoneHint'");
    target.tvPhoneHint = finder.castView(view, R.id.activity_bunding_phone_hint, "field 'tvPhoneHint'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_edit, "field 'etPhoneEdit'");
    target.etPhoneEdit = finder.castView(view, R.id.activity_bunding_phone_edit, "field 'etPhoneEdit'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_clear_img, "field 'ivClearImg'");
    target.ivClearImg = finder.castView(view, R.id.activity_bunding_phone_clear_img, "field 'ivClearImg'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_et_captcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.activity_bunding_phone_et_captcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_get_captcha_btn, "field 'tvGetCaptchaBtn'");
    target.tvGetCaptchaBtn = finder.castView(view, R.id.activity_bunding_phone_get_captcha_btn, "field 'tvGetCaptchaBtn'");
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_tv_bunding, "field 'tvBunding'");
    target.tvBunding = finder.castView(view, R.id.activity_bunding_phone_tv_bunding, "field 'tvBunding'");
  }

  /**
   * Clearing the fields drops the activity's references to the views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvContent = null;
    target.tvPhoneHint = null;
    target.etPhoneEdit = null;
    target.ivClearImg = null;
    target.etCaptcha = null;
    target.tvGetCaptchaBtn = null;
    target.tvBunding = null;
  }
}
