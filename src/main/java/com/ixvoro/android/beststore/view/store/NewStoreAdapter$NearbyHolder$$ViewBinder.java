/*
 * Fills the single title field of a NearbyHolder from its row by id, and clears it again in
 * unbind.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class NewStoreAdapter$NearbyHolder$$ViewBinder<T extends NewStoreAdapter.NearbyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message that names tvTitle.
    view = finder.findRequiredView(source, R.id.view_store_title_item_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.view_store_title_item_tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
