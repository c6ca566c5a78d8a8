/*
 * Connects the three TextView fields of a MapAdapter.MyMapViewHolder to their views in the item
 * layout. Each id is looked up as a required view in the source and cast to the field's type, and
 * unbind nulls all three so the holder keeps no view references.
 */
package com.ixvoro.android.beststore.view.map;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MapAdapter$MyMapViewHolder$$ViewBinder<T extends com.ixvoro.android.beststore.view.map.MapAdapter.MyMapViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The location id fills tvAddressName here, the same id the adapter's own binder uses for
    // tvLocation.
    view = finder.findRequiredView(source, R.id.view_map_item_layout_tv_location, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.view_map_item_layout_tv_location, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.view_map_item_layout_tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.view_map_item_layout_tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.activiy_map_item_tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.activiy_map_item_tvAddress, "field 'tvAddress'");
  }

  @Override public void unbind(T target) {
    target.tvAddressName = null;
    target.tvCurrent = null;
    target.tvAddress = null;
  }
}
