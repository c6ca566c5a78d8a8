/*
 * Connects the views of BundingJobNumActivity's layout to the activity's fields, and releases them
 * again. bind finds each of the seven views by resource id inside source, casts it to the field's
 * type and stores it on target. unbind sets the same seven fields back to null. bind must run
 * before the activity reads any of these fields.
 */
package com.ixvoro.android.beststore.view.user.bunding;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class BundingJobNumActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.user.bunding.BundingJobNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field from the third argument when the id
    // is not found in source, so binding stops at the first view missing from the layout.
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_toolbar, "field 'toolbar'");
    // castView converts the found view to the declared field type, here Toolbar, and reports the
    // same field name if the view has another type.
    target.toolbar = finder.castView(view, R.id.activity_bunding_job_num_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_edit, "field 'etNumEdit'");
    target.etNumEdit = finder.castView(view, R.id.activity_bunding_job_num_edit, "field 'etNumEdit'");
    // The clear icon is looked up under an id named like the phone binding page's, so this id must
    // also exist in activity_bunding_job_num.
    view = finder.findRequiredView(source, R.id.activity_bunding_phone_clear_img, "field 'ivClearImg'");
    target.ivClearImg = finder.castView(view, R.id.activity_bunding_phone_clear_img, "field 'ivClearImg'");
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.activity_bunding_job_num_et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_tv_bunding, "field 'tvBunding'");
    target.tvBunding = finder.castView(view, R.id.activity_bunding_job_num_tv_bunding, "field 'tvBunding'");
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_ll_oldeye_parent, "field 'llOldeyeParent'");
    target.llOldeyeParent = finder.castView(view, R.id.activity_bunding_job_num_ll_oldeye_parent, "field 'llOldeyeParent'");
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_iv_oldeye, "field 'ivOldeye'");
    target.ivOldeye = finder.castView(view, R.id.activity_bunding_job_num_iv_oldeye, "field 'ivOldeye'");
  }

  @Override
  public void unbind(T target) {
    // After this, every bound field is null, so nothing may touch them until bind runs again.
    target.toolbar = null;
    target.etNumEdit = null;
    target.ivClearImg = null;
    target.etPassword = null;
    target.tvBunding = null;
    target.llOldeyeParent = null;
    target.ivOldeye = null;
  }
}
