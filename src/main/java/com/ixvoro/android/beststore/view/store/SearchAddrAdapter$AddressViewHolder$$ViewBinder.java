/*
 * Fills the two text fields of a SearchAddrAdapter row holder from the row's view and clears them
 * on unbind; if an id is absent, findRequiredView fails and names the quoted field.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class SearchAddrAdapter$AddressViewHolder$$ViewBinder<T extends SearchAddrAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_search_address_item_layout_ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.view_search_address_item_layout_ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.view_search_address_item_layout_tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.view_search_address_item_layout_tv_detail, "field 'tvDetail'");
  }

  /**
   * Dropping both references lets the holder stop pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.llDetail = null;
    target.tvDetail = null;
  }
}
