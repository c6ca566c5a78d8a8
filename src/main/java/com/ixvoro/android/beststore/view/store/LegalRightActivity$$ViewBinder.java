/*
 * Binds the image and toolbar views of a LegalRightActivity by resource id, failing through
 * findRequiredView if either is missing. unbind clears both fields again.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class LegalRightActivity$$ViewBinder<T extends LegalRightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.activity_legal_right_iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.activity_legal_right_iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.activity_legal_right_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_legal_right_toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
    target.toolbar = null;
  }
}
