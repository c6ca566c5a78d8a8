/*
 * Finds each view BindingJobNumActivity needs in the given source by its resource id, casts it to
 * the field's type and stores it in the matching field. Unbinding then clears those same seven
 * fields. The quoted field names only describe a failure.
 */
package com.ixvoro.android.beststore.view.user.binding;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixvoro.android.beststore.R;

public class BindingJobNumActivity$$ViewBinder<T extends BindingJobNumActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails, naming the field, if the source has no view with that id, so
   * all seven views must exist in the layout. castView likewise fails if the view is not of the
   * field's type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_bunding_job_num_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_bunding_job_num_edit, "field 'etNumEdit'");
    target.etNumEdit = finder.castView(view, R.id.activity_bunding_job_num_edit, "field 'etNumEdit'");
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

  /**
   * Sets every bound field back to null so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etNumEdit = null;
    target.ivClearImg = null;
    target.etPassword = null;
    target.tvBunding = null;
    target.llOldeyeParent = null;
    target.ivOldeye = null;
  }
}
