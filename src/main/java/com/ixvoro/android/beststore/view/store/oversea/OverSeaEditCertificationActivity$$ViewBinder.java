/*
 * Looks up the five widgets of the edit-identity screen by resource id and assigns each one, cast,
 * to the activity field of the same name, including the delete icon. unbind resets all five.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaEditCertificationActivity$$ViewBinder<T extends OverSeaEditCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout; the quoted field name is used in
    // the exception text.
    view = finder.findRequiredView(source, R.id.activity_over_sea_edit_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_over_sea_edit_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_edit_et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.activity_over_sea_edit_et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_edit_et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.activity_over_sea_edit_et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_edit_tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.activity_over_sea_edit_tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_edit_certification_iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.activity_over_sea_edit_certification_iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    // Setting these to null releases the activity's hold on views from a layout that is being
    // discarded.
    target.toolbar = null;
    target.etName = null;
    target.etNumber = null;
    target.tvConfirm = null;
    target.ivDelete = null;
  }
}
