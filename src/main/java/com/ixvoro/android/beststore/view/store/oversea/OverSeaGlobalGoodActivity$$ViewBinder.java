/*
 * Binds the activity's five view fields to the views found under their layout ids, and clears them
 * again on unbind. Each id is looked up and then cast to the field's type.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import com.ixvoro.android.beststore.R;

public class OverSeaGlobalGoodActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.oversea.OverSeaGlobalGoodActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field so that a failed lookup or cast can report which
    // binding broke. Each lookup must stay paired with the cast of the same id.
    view = finder.findRequiredView(source, R.id.activity_global_good_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_global_good_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_global_good_webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.activity_global_good_webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.activity_global_good_iv_cart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.activity_global_good_iv_cart, "field 'ivCart'");
    view = finder.findRequiredView(source, R.id.activity_global_good, "field 'rlGlobalGood'");
    target.rlGlobalGood = finder.castView(view, R.id.activity_global_good, "field 'rlGlobalGood'");
    view = finder.findRequiredView(source, R.id.activity_global_good_tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.activity_global_good_tv_num, "field 'tvNum'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds those views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webview = null;
    target.ivCart = null;
    target.rlGlobalGood = null;
    target.tvNum = null;
  }
}
