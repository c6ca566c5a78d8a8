/*
 * Connects the address-picking screen's layout to its activity. bind looks up each required view
 * by resource id, casts it into the matching field of the target, and attaches click listeners
 * that all forward to the target's single onClick, which tells the views apart by id. unbind
 * clears the stored view fields and expects bind to have filled them first. The click listeners
 * stay attached to the views themselves.
 */
package com.ixvoro.android.beststore.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class ChooseRecAddressActivity$$ViewBinder<T extends ChooseRecAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the description string if source has no
    // view with this id, so a layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_choose_rec_address_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = finder.castView(view, R.id.activity_choose_rec_address_tv_add, "field 'mTvAdd'");
    // mTvAdd is both stored and clickable. The debouncing listener lets one click through and
    // ignores others that arrive before it resets, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.activity_choose_rec_address_tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_rec_address, "field 'mLlRecAddress'");
    target.mLlRecAddress = finder.castView(view, R.id.activity_choose_rec_address_ll_rec_address, "field 'mLlRecAddress'");
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_receive_addrs, "field 'mLlReceiveAddrs'");
    target.mLlReceiveAddrs = finder.castView(view, R.id.activity_choose_rec_address_ll_receive_addrs, "field 'mLlReceiveAddrs'");
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_close_address, "field 'mLlCloseAddress'");
    target.mLlCloseAddress = finder.castView(view, R.id.activity_choose_rec_address_ll_close_address, "field 'mLlCloseAddress'");
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_close_addrs, "field 'mLlCloseAddrs'");
    target.mLlCloseAddrs = finder.castView(view, R.id.activity_choose_rec_address_ll_close_addrs, "field 'mLlCloseAddrs'");
    // The search, re-locate and current-location rows get listeners only. No field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_re_locate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_choose_rec_address_ll_current, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mTvAdd = null;
    target.mTvLocation = null;
    target.mLlRecAddress = null;
    target.mLlReceiveAddrs = null;
    target.mLlCloseAddress = null;
    target.mLlCloseAddrs = null;
  }
}
