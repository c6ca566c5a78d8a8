/*
 * Fills the toolbar and the three text fields of a BindStoreSuccessActivity from its layout by
 * resource id, casting each view to its field's type. unbind sets all four fields back to null.
 */
package com.ixvoro.android.beststore.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class BindStoreSuccessActivity$$ViewBinder<T extends BindStoreSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find its view; the quoted field name only appears in the failure raised for
   * an absent or wrongly typed view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_help_center_toolbar, "field 'toolbarCenter'");
    target.toolbarCenter = (Toolbar) finder.castView(view, R.id.activity_help_center_toolbar, "field 'toolbarCenter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_dizhi, "field 'tvDizhi'");
    target.tvDizhi = (TextView) finder.castView(view, R.id.tv_dizhi, "field 'tvDizhi'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = (TextView) finder.castView(view, R.id.tv_tel, "field 'tvTel'");
  }

  @Override public void unbind(T target) {
    target.toolbarCenter = null;
    target.tvTitle = null;
    target.tvDizhi = null;
    target.tvTel = null;
  }
}
