/*
 * Binds the single banner ImageView of a StoreAdapter.BannerViewHolder from its layout, failing in
 * findRequiredView if the id is absent. unbind clears that field again.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class StoreAdapter$BannerViewHolder$$ViewBinder<T extends StoreAdapter.BannerViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_store_list_banner_layout_iv_banner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.view_store_list_banner_layout_iv_banner, "field 'ivBanner'");
  }

  @Override public void unbind(T target) {
    target.ivBanner = null;
  }
}
