/*
 * Binds the no-service activity's single toolbar field by required id lookup and cast, and sets it
 * back to null in unbind.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxNoServiceActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxNoServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_ylx_no_service_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_ylx_no_service_toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
