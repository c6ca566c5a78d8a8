/*
 * Binds the adapter's tvLocation field to the required view with id
 * view_map_item_layout_tv_location inside the given source and casts it to the field's type;
 * unbind sets the field back to null.
 */
package com.ixvoro.android.beststore.view.map;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MapAdapter$$ViewBinder<T extends com.ixvoro.android.beststore.view.map.MapAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_map_item_layout_tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.view_map_item_layout_tv_location, "field 'tvLocation'");
  }

  @Override public void unbind(T target) {
    target.tvLocation = null;
  }
}
