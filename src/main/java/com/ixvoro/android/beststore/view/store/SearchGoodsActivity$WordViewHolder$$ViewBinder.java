/*
 * Fills a search-history row holder's tvName from the row view and clears it on unbind; if the id
 * is absent, findRequiredView fails and names 'tvName'.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class SearchGoodsActivity$WordViewHolder$$ViewBinder<T extends SearchGoodsActivity.WordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_search_goods_history_item_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_search_goods_history_item_layout_tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
