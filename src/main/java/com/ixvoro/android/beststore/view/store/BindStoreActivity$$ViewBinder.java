/*
 * Fills the three view fields of a BindStoreActivity from its inflated layout and clears them
 * again. bind looks up each view by resource id, casts it to the field's type and assigns it;
 * unbind sets the same three fields back to null.
 */
package com.ixvoro.android.beststore.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class BindStoreActivity$$ViewBinder<T extends BindStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find its view; the quoted field name is only used in the failure message when
   * an id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_help_center_toolbar, "field 'toolbarCenter'");
    target.toolbarCenter = (Toolbar) finder.castView(view, R.id.activity_help_center_toolbar, "field 'toolbarCenter'");
    view = finder.findRequiredView(source, R.id.gridPwdView, "field 'gridPasswordView'");
    target.gridPasswordView = (GridPasswordView) finder.castView(view, R.id.gridPwdView, "field 'gridPasswordView'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'");
    target.tvBind = (TextView) finder.castView(view, R.id.tv_bind, "field 'tvBind'");
  }

  @Override public void unbind(T target) {
    target.toolbarCenter = null;
    target.gridPasswordView = null;
    target.tvBind = null;
  }
}
