/*
 * Finds the five views of the certification list screen by resource id and casts them onto the
 * activity's fields: the toolbar, the RecyclerView, the list container, the empty-state container
 * and the add button. unbind sets all five back to null.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaCertivicationActivity$$ViewBinder<T extends OverSeaCertivicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, naming the field
    // given in the last argument.
    view = finder.findRequiredView(source, R.id.activity_over_sea_certification_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_over_sea_certification_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_certification_rv_certification, "field 'rvCertification'");
    target.rvCertification = finder.castView(view, R.id.activity_over_sea_certification_rv_certification, "field 'rvCertification'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_certification_ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.activity_over_sea_certification_ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_certification_ll_no_certification, "field 'llNoCertification'");
    target.llNoCertification = finder.castView(view, R.id.activity_over_sea_certification_ll_no_certification, "field 'llNoCertification'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_certification_tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.activity_over_sea_certification_tv_add, "field 'tvAdd'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to views that belong to a layout that is
    // no longer used.
    target.toolbar = null;
    target.rvCertification = null;
    target.llParent = null;
    target.llNoCertification = null;
    target.tvAdd = null;
  }
}
