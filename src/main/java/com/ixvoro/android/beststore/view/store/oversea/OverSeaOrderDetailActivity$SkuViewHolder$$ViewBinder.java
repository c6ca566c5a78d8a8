/*
 * Binds the three text views of one order item row onto a SkuViewHolder and clears them again. It
 * works like the activity's binder but searches only the row's own inflated view, so each row gets
 * its own three views.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaOrderDetailActivity$SkuViewHolder$$ViewBinder<T extends OverSeaOrderDetailActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the row layout must contain all three ids and each must be a view
   * of the field's type.
   */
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
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCount = null;
    target.tvPrice = null;
  }
}
