/*
 * Binds the three text views of one SKU row in the confirm screen, and clears them on unbind. It
 * finds views inside the row's inflated view passed as `source`, not in the activity.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnusedParameters"})
public class OverSeaConfirmActivity$SkuViewHolder$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.oversea.OverSeaConfirmActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {
  // Each id must exist in the row layout, or binding fails with the quoted field name.
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
    // The id named `total_price` feeds the field `tvPrice`. The holder writes the quantity text
    // there.
    view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
  }

  // Nulls exactly the three fields `bind` set.
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCount = null;
    target.tvPrice = null;
  }
}
