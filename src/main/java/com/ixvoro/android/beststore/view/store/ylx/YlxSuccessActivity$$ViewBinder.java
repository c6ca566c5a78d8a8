/*
 * Binds the success activity's four view fields (toolbar, order detail link, return link and hint
 * text) to views in its layout, failing through findRequiredView if any id is absent, and sets
 * them back to null in unbind. The activity attaches click listeners to the two links after
 * binding.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxSuccessActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_ylx_success_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_ylx_success_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_ylx_success_tv_order_detail, "field 'tvOrderDetail'");
    target.tvOrderDetail = finder.castView(view, R.id.activity_ylx_success_tv_order_detail, "field 'tvOrderDetail'");
    view = finder.findRequiredView(source, R.id.activity_ylx_success_tv_return_main, "field 'tvReturnMain'");
    target.tvReturnMain = finder.castView(view, R.id.activity_ylx_success_tv_return_main, "field 'tvReturnMain'");
    // castView converts the found view to the field's declared type, a TextView here.
    view = finder.findRequiredView(source, R.id.activity_ylx_success_tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.activity_ylx_success_tv_hint, "field 'tvHint'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvOrderDetail = null;
    target.tvReturnMain = null;
    target.tvHint = null;
  }
}
