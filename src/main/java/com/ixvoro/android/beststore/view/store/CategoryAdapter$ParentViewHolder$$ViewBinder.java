/*
 * Binds the single name TextView of a category group row by resource id, failing with the quoted
 * field name if it is absent or not a TextView. unbind clears that field.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class CategoryAdapter$ParentViewHolder$$ViewBinder<T extends CategoryAdapter.ParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_left_category_item_layout_tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.view_left_category_item_layout_tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
