/*
 * Binds the name, count and total-price labels of one order-line row to a SkuViewHolder, using the
 * holder's inflated row as source so each lookup stays inside that row.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxConfrimOrderActivity$SkuViewHolder$$ViewBinder<T extends YlxConfrimOrderActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
  }

  /**
   * Clears the three row labels; a bindSku call on the holder after this would fail.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCount = null;
    target.tvPrice = null;
  }
}
