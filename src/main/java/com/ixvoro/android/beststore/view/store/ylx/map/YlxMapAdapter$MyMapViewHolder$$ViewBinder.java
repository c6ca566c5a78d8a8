/*
 * Fills the four TextView fields of a MyMapViewHolder from the row view passed as source. Each id
 * is looked up with findRequiredView, which fails with the quoted field name if the view is
 * missing, then cast to the field's type. unbind sets the same four fields back to null.
 */
package com.ixvoro.android.beststore.view.store.ylx.map;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxMapAdapter$MyMapViewHolder$$ViewBinder<T extends YlxMapAdapter.MyMapViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, itemView) in the holder's constructor, so the fields are set
   * before the holder's bind method is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_ylx_map_item_layout_tv_location, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.view_ylx_map_item_layout_tv_location, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.activiy_ylx_map_item_tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.activiy_ylx_map_item_tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.view_ylx_map_item_layout_tv_metre, "field 'tvMetre'");
    target.tvMetre = finder.castView(view, R.id.view_ylx_map_item_layout_tv_metre, "field 'tvMetre'");
    view = finder.findRequiredView(source, R.id.view_ylx_map_item_layout_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.view_ylx_map_item_layout_tv_phone, "field 'tvPhone'");
  }

  @Override public void unbind(T target) {
    target.tvAddressName = null;
    target.tvAddress = null;
    target.tvMetre = null;
    target.tvPhone = null;
  }
}
