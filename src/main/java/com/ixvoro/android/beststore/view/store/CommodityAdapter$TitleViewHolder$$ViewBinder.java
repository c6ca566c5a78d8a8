/*
 * Binds the single title TextView of a CommodityAdapter.TitleViewHolder by resource id, and unbind
 * clears it again.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class CommodityAdapter$TitleViewHolder$$ViewBinder<T extends CommodityAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the title layout lacks this id.
    view = finder.findRequiredView(source, R.id.view_right_title_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_right_title_layout_tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
