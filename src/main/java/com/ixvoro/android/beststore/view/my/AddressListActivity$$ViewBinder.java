/*
 * Binds the address list screen's toolbar, list, pull-to-refresh layout, add button and
 * empty-state layout into an AddressListActivity by id, and routes clicks on the add button to its
 * no-argument onClick. findRequiredView fails with the quoted description when an id is absent
 * from the layout. unbind clears the same five fields.
 */
package com.ixvoro.android.beststore.view.my;

import android.view.View;

import com.ixvoro.android.beststore.R;

public class AddressListActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.my.AddressListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_address_list_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_address_list_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_address_list_rv_addresses, "field 'mRvAddresses'");
    target.mRvAddresses = finder.castView(view, R.id.activity_address_list_rv_addresses, "field 'mRvAddresses'");
    view = finder.findRequiredView(source, R.id.activity_address_list_pull_to_refresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.activity_address_list_pull_to_refresh, "field 'mPullToRefresh'");
    view = finder.findRequiredView(source, R.id.activity_address_list_tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = finder.castView(view, R.id.activity_address_list_tv_add, "field 'mTvAdd'");
    // The click listener goes on the same view that was just cast into mTvAdd. ButterKnife's
    // debouncing listener drops a click that arrives before the previous one has been handled, and
    // it discards the clicked view because onClick takes none.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_address_list_ll_no_address, "field 'mLlNoAddress'");
    target.mLlNoAddress = finder.castView(view, R.id.activity_address_list_ll_no_address, "field 'mLlNoAddress'");
  }

  /**
   * Nulls each bound field so the activity keeps no view references after unbinding; the add
   * button's click listener stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mRvAddresses = null;
    target.mPullToRefresh = null;
    target.mTvAdd = null;
    target.mLlNoAddress = null;
  }
}
