/*
 * Binds SearchAddressActivity's toolbar, search box, address list and cancel area to their layout
 * views, and wires the cancel area to the activity's onClick. On unbind all four fields are set to
 * null.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_address_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_search_address_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_search_address_et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.activity_search_address_et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.activity_search_address_rv_address, "field 'mRvAddress'");
    target.mRvAddress = finder.castView(view, R.id.activity_search_address_rv_address, "field 'mRvAddress'");
    // The description names both the field and the method, so an error about a missing view says
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.activity_search_address_ll_cancel, "field 'llCancel' and method 'onClick'");
    target.llCancel = finder.castView(view, R.id.activity_search_address_ll_cancel, "field 'llCancel'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on cancel runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEtSearch = null;
    target.mRvAddress = null;
    target.llCancel = null;
  }
}
