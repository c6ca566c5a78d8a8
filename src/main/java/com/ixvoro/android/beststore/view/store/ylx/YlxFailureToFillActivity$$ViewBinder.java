/*
 * Connects the failure activity's three annotated view fields to views in its inflated layout, and
 * releases them again. bind looks each id up with findRequiredView, which requires that view to be
 * present in the layout, then casts it to the field's declared type. unbind nulls the same three
 * fields, so the activity keeps no view references once it is unbound.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxFailureToFillActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxFailureToFillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised when this id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.activity_ylx_failure_to_fill_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_ylx_failure_to_fill_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_ylx_failure_to_fill_tv_order_detail, "field 'tvOrderDetail'");
    target.tvOrderDetail = finder.castView(view, R.id.activity_ylx_failure_to_fill_tv_order_detail, "field 'tvOrderDetail'");
    view = finder.findRequiredView(source, R.id.activity_ylx_failure_to_fill_tv_go_payment, "field 'tvGoPayMent'");
    target.tvGoPayMent = finder.castView(view, R.id.activity_ylx_failure_to_fill_tv_go_payment, "field 'tvGoPayMent'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvOrderDetail = null;
    target.tvGoPayMent = null;
  }
}
