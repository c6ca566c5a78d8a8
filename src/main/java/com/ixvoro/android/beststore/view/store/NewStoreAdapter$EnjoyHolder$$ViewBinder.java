/*
 * Connects an EnjoyHolder to its inflated row: bind looks up the parent layout and a plain view by
 * id and stores them in the holder's fields, and unbind clears both fields.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class NewStoreAdapter$EnjoyHolder$$ViewBinder<T extends NewStoreAdapter.EnjoyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_store_enjoy_item_layout_ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.new_store_enjoy_item_layout_ll_parent, "field 'llParent'");
    // Stored as a plain View, so this one needs no cast.
    view = finder.findRequiredView(source, R.id.new_store_enjoy_item_layout_view, "field 'view'");
    target.view = view;
  }

  @Override public void unbind(T target) {
    target.llParent = null;
    target.view = null;
  }
}
