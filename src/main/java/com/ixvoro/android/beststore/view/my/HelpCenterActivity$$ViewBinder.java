/*
 * Binds the help center's toolbar and image view into HelpCenterActivity by id. No click handlers
 * are wired here, and unbind nulls both fields.
 */
package com.ixvoro.android.beststore.view.my;

import android.view.View;

import com.ixvoro.android.beststore.R;

public class HelpCenterActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.my.HelpCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_help_center_toolbar, "field 'toolbarCenter'");
    target.toolbarCenter = finder.castView(view, R.id.activity_help_center_toolbar, "field 'toolbarCenter'");
    view = finder.findRequiredView(source, R.id.activity_help_center_iv_help_img, "field 'ivHelpImg'");
    target.ivHelpImg = finder.castView(view, R.id.activity_help_center_iv_help_img, "field 'ivHelpImg'");
  }

  /**
   * Clears both bound fields so the activity keeps no view references.
   */
  @Override public void unbind(T target) {
    target.toolbarCenter = null;
    target.ivHelpImg = null;
  }
}
