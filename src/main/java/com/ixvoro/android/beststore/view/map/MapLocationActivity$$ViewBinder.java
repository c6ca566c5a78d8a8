/*
 * Looks up each view the activity needs by its layout id, casts it to the field's type and stores
 * it on the target, and unbind later clears those same fields. findRequiredView is given a
 * description of the field so that a missing id can be reported against the field it was meant
 * for. Both methods handle the same eleven fields, so a field added to one must also be added to
 * the other.
 */
package com.ixvoro.android.beststore.view.map;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MapLocationActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.map.MapLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast. The target's fields are assigned directly from this
   * class, so they cannot be private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_map_location_mv_map, "field 'mMap'");
    target.mMap = finder.castView(view, R.id.activity_map_location_mv_map, "field 'mMap'");
    view = finder.findRequiredView(source, R.id.activity_map_location_rv_addrs, "field 'mRvAddrs'");
    target.mRvAddrs = finder.castView(view, R.id.activity_map_location_rv_addrs, "field 'mRvAddrs'");
    view = finder.findRequiredView(source, R.id.activity_map_location_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_map_location_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_search_address_result_tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.activity_search_address_result_tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.activity_search_address_result_et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.activity_search_address_result_et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.activity_map_search_address_result_tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.activity_map_search_address_result_tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.activity_map_location_layout_ll_result, "field 'llResult'");
    target.llResult = finder.castView(view, R.id.activity_map_location_layout_ll_result, "field 'llResult'");
    view = finder.findRequiredView(source, R.id.activity_location_rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.activity_location_rv_search_result, "field 'rvSearchResult'");
    // The field llGay is bound to the layout's fl_gray id. Binding goes by id alone, so the field
    // name has no effect here.
    view = finder.findRequiredView(source, R.id.activity_map_location_fl_gray, "field 'llGay'");
    target.llGay = finder.castView(view, R.id.activity_map_location_fl_gray, "field 'llGay'");
    view = finder.findRequiredView(source, R.id.activity_map_iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.activity_map_iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.activity_map_location_iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.activity_map_location_iv_location, "field 'ivLocation'");
  }

  /**
   * Sets every bound field back to null so the target stops holding the views. Any use of them
   * after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mMap = null;
    target.mRvAddrs = null;
    target.toolbar = null;
    target.tvText = null;
    target.etText = null;
    target.tvCancel = null;
    target.llResult = null;
    target.rvSearchResult = null;
    target.llGay = null;
    target.ivClear = null;
    target.ivLocation = null;
  }
}
