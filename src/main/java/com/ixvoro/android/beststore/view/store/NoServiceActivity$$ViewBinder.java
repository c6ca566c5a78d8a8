/*
 * Connects NoServiceActivity's toolbar field to its layout view when ButterKnife binds the
 * activity. On unbind it clears that field, so the activity no longer refers to the view.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class NoServiceActivity$$ViewBinder<T extends NoServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_no_service_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_no_service_toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
