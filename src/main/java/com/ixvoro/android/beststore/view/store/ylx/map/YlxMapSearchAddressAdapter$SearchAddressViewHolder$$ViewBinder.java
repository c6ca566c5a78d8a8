/*
 * Fills a search result row holder: bind finds the two views by resource id in the row view,
 * stores them in llDetail and tvDetail and fails if either is missing, and unbind sets both back
 * to null.
 */
package com.ixvoro.android.beststore.view.store.ylx.map;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxMapSearchAddressAdapter$SearchAddressViewHolder$$ViewBinder<T extends YlxMapSearchAddressAdapter.SearchAddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_search_address_item_layout_ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.view_search_address_item_layout_ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.view_search_address_item_layout_tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.view_search_address_item_layout_tv_detail, "field 'tvDetail'");
  }

  @Override public void unbind(T target) {
    target.llDetail = null;
    target.tvDetail = null;
  }
}
