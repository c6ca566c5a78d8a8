/*
 * Connects eight views of BundingPhoneActivity's layout to the activity's fields. bind finds each
 * view by resource id in source, casts it to the field's type and stores it on target. unbind
 * nulls the same eight fields. Any change to these ids in the layout has to match the lookups
 * here, because one missing view stops bind at that field.
 */
package com.ixvoro.android.beststore.view.user.bunding;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class BundingPhoneActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.user.bunding.BundingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name given in the third argument when the id is absent
    // from source.
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_toolbar, "field 'toolbar'");
    // castView checks that the view fits the field's declared type, so a layout change of widget
    // class shows up here, naming the field.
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

  @Override
  public void unbind(T target) {
    // Nulling all eight fields drops the activity's references to its views; any use of them after
    // this meets null.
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
