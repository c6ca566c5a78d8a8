/*
 * Sets the tvLocation field of a YlxMapAdapter from view_map_item_layout_tv_location, failing if
 * that view is missing, and clears the field on unbind.
 */
package com.ixvoro.android.beststore.view.store.ylx.map;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxMapAdapter$$ViewBinder<T extends YlxMapAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_map_item_layout_tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.view_map_item_layout_tv_location, "field 'tvLocation'");
  }

  @Override public void unbind(T target) {
    target.tvLocation = null;
  }
}
