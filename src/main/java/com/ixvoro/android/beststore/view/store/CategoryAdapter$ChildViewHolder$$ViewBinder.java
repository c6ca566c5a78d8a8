/*
 * Binds a category child row's name text and its tag, divider and right-divider views by resource
 * id, and clears all four on unbind. Only the name is cast to TextView; the other three are kept
 * as plain Views, so any view type fits them.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class CategoryAdapter$ChildViewHolder$$ViewBinder<T extends CategoryAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find its view; the quoted field name is used in the failure message when an
   * id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_left_sub_category_item_layout_tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.view_left_sub_category_item_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_left_sub_category_item_layout_v_tag, "field 'vTag'");
    target.vTag = view;
    view = finder.findRequiredView(source, R.id.view_left_sub_category_item_layout_v_divider, "field 'vDivider'");
    target.vDivider = view;
    view = finder.findRequiredView(source, R.id.view_left_sub_category_item_layout_v_right_divider, "field 'vRightDivider'");
    target.vRightDivider = view;
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.vTag = null;
    target.vDivider = null;
    target.vRightDivider = null;
  }
}
