/*
 * Looks up the five views of a nearby-store row by id and casts each one to the type of the
 * matching NearbyItemHolder field; unbind sets each of those fields back to null so the holder no
 * longer refers to the row's views.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class NewStoreAdapter$NearbyItemHolder$$ViewBinder<T extends NewStoreAdapter.NearbyItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id or a view of the wrong type stops binding with an
    // error that quotes the field description string.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_juli, "field 'tvJuli'");
    target.tvJuli = finder.castView(view, R.id.tv_juli, "field 'tvJuli'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.new_store_nearby_item_layout_ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.new_store_nearby_item_layout_ll_parent, "field 'llParent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvLocation = null;
    target.tvJuli = null;
    target.tvPhone = null;
    target.llParent = null;
  }
}
