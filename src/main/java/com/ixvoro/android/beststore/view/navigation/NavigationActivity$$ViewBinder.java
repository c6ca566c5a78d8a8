/*
 * Connects a NavigationActivity to its layout by resource id, filling the pager, the indicator
 * container and the two text-view fields, and routing clicks on both text views to the activity's
 * onClick. The bind method must run before any of these fields are read, and unbind clears them
 * afterwards.
 */
package com.ixvoro.android.beststore.view.navigation;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class NavigationActivity$$ViewBinder<T extends NavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted description
    // names the field in that error, so a layout without this id fails at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.activity_navigation_vp_navigator, "field 'mVpNavigator'");
    target.mVpNavigator = finder.castView(view, R.id.activity_navigation_vp_navigator, "field 'mVpNavigator'");
    view = finder.findRequiredView(source, R.id.activity_navigation_rl_circles, "field 'mRlCircles'");
    target.mRlCircles = finder.castView(view, R.id.activity_navigation_rl_circles, "field 'mRlCircles'");
    view = finder.findRequiredView(source, R.id.activity_navigation_tv_skip, "field 'mTvSkip' and method 'onClick'");
    target.mTvSkip = finder.castView(view, R.id.activity_navigation_tv_skip, "field 'mTvSkip'");
    // A debouncing listener drops a repeated tap that arrives while one is still being handled, so
    // quick double taps do not trigger two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_navigation_tv_start_now, "field 'mTvStartNow' and method 'onClick'");
    target.mTvStartNow = finder.castView(view, R.id.activity_navigation_tv_start_now, "field 'mTvStartNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set during bind stay on the
    // views.
    target.mVpNavigator = null;
    target.mRlCircles = null;
    target.mTvSkip = null;
    target.mTvStartNow = null;
  }
}
