/*
 * Sets the depot header holder's flag image field and name field from its inflated layout, looking
 * each view up by id and casting it to the field's type. A missing id makes the finder report the
 * quoted field name.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaCartAdapter$OverSeaCartDepotViewHolder$$ViewBinder<T extends OverSeaCartAdapter.OverSeaCartDepotViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_depot_item_iv_depot, "field 'ivDepot'");
    target.ivDepot = finder.castView(view, R.id.view_over_sea_cart_depot_item_iv_depot, "field 'ivDepot'");
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_depot_item_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_over_sea_cart_depot_item_tv_name, "field 'tvName'");
  }

  /**
   * Clears both fields, so the holder no longer refers to the views.
   */
  @Override
  public void unbind(T target) {
    target.ivDepot = null;
    target.tvName = null;
  }
}
