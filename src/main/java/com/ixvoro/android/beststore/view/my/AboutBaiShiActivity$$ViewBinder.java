/*
 * Connects an AboutBaiShiActivity to its layout. bind finds the toolbar and version text by id and
 * stores them in the target's fields, then routes clicks on the check-version row to
 * target.onClick(). unbind clears the two fields so the views are not held after the activity is
 * done.
 */
package com.ixvoro.android.beststore.view.my;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class AboutBaiShiActivity$$ViewBinder<T extends AboutBaiShiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.activity_about_bai_shi_toolbar, "field 'toolbar'"), R.id.activity_about_bai_shi_toolbar, "field 'toolbar'");
    target.mTvVersion = finder.castView((View) finder.findRequiredView(source, R.id.activity_about_bai_shi_tv_version, "field 'mTvVersion'"), R.id.activity_about_bai_shi_tv_version, "field 'mTvVersion'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_about_bai_shi_ll_check_version, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap starts one version check, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mTvVersion = null;
  }
}
