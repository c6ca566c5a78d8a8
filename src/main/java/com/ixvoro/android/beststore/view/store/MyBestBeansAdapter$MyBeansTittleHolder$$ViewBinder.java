/*
 * Binds the title row's single text view into its holder: bind looks it up by id as a required
 * view and casts it into tvTitle, and unbind clears that field so the holder stops referencing the
 * view.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

// Generated code from Butter Knife. Do not modify!
public class MyBestBeansAdapter$MyBeansTittleHolder$$ViewBinder<T extends MyBestBeansAdapter.MyBeansTittleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_my_best_beans_title_item_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.view_my_best_beans_title_item_tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
