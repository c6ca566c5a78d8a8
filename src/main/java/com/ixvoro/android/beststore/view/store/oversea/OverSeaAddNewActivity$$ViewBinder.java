/*
 * Looks up each of the four widgets of the add-identity form by resource id in the given source
 * and stores it, cast to the field's type, on the activity; unbind clears the same four fields.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaAddNewActivity$$ViewBinder<T extends OverSeaAddNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the layout lacks this id, and the quoted field
    // name goes into that error message.
    view = finder.findRequiredView(source, R.id.activity_over_sea_add_new_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_over_sea_add_new_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_add_new_et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.activity_over_sea_add_new_et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_add_new_et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.activity_over_sea_add_new_et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_add_new_tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.activity_over_sea_add_new_tv_confirm, "field 'tvConfirm'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields stops the activity from keeping references to views of a torn-down
    // layout.
    target.toolbar = null;
    target.etName = null;
    target.etNumber = null;
    target.tvConfirm = null;
  }
}
