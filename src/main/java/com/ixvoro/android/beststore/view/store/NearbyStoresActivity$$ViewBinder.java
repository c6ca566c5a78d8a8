/*
 * Wires the nearby-stores screen's views into the activity: the toolbar, the map view, four text
 * views for the chosen store's name, address, distance and phone, and the relocate icon. Each is
 * looked up by id as a required view and cast into the matching field.
 */
package com.ixvoro.android.beststore.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.ixvoro.android.beststore.R;

// Generated code from Butter Knife. Do not modify!
public class NearbyStoresActivity$$ViewBinder<T extends NearbyStoresActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the content view is set, since the finder searches the source for each id; the
   * activity calls ButterKnife.bind right after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_nearby_stores_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_mv_map, "field 'mvMap'");
    target.mvMap = finder.castView(view, R.id.activity_nearby_stores_mv_map, "field 'mvMap'");
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.activity_nearby_stores_tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.activity_nearby_stores_tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_tv_range, "field 'tvRange'");
    target.tvRange = finder.castView(view, R.id.activity_nearby_stores_tv_range, "field 'tvRange'");
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.activity_nearby_stores_tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.activity_nearby_stores_iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.activity_nearby_stores_iv_location, "field 'ivLocation'");
  }

  /**
   * Nulls every bound field so the activity no longer references its views; any later use of these
   * fields would then meet null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mvMap = null;
    target.tvStoreName = null;
    target.tvAddress = null;
    target.tvRange = null;
    target.tvPhoneNumber = null;
    target.ivLocation = null;
  }
}
