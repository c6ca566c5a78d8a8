/*
 * Copies the views of the order screen's layout into the matching package-visible fields of an
 * OrderFragment, and clears them again. ButterKnife.bind in OrderFragment.onCreateView reaches
 * bind with the inflated root as source, and ButterKnife.unbind in onDestroyView reaches unbind.
 * Each field set in bind is nulled in unbind, and that is how the fragment's callbacks can tell
 * that its view is gone: they find a null field.
 */
package com.ixvoro.android.beststore.view.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixvoro.android.beststore.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  /**
   * Each pair of lines finds one view by id under source and casts it to the field's declared
   * type. The quoted field name only labels the error raised when the id is absent or the type
   * does not match, so a layout that lacks any of these nine ids fails here at bind time rather
   * than later.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_order_recyclerview, "field 'mRvOrders'");
    target.mRvOrders = finder.castView(view, R.id.fragment_order_recyclerview, "field 'mRvOrders'");
    view = finder.findRequiredView(source, R.id.fragment_order_refresh_layout, "field 'orderRefresh'");
    target.orderRefresh = finder.castView(view, R.id.fragment_order_refresh_layout, "field 'orderRefresh'");
    view = finder.findRequiredView(source, R.id.fragment_order_all_layout_empty, "field 'llOrderEmpty'");
    target.llOrderEmpty = finder.castView(view, R.id.fragment_order_all_layout_empty, "field 'llOrderEmpty'");
    view = finder.findRequiredView(source, R.id.fragment_my_order_tv_load_again, "field 'tvLoadAgain'");
    target.tvLoadAgain = finder.castView(view, R.id.fragment_my_order_tv_load_again, "field 'tvLoadAgain'");
    view = finder.findRequiredView(source, R.id.fragment_my_order_layout_error, "field 'rlOrderError'");
    target.rlOrderError = finder.castView(view, R.id.fragment_my_order_layout_error, "field 'rlOrderError'");
    view = finder.findRequiredView(source, R.id.fragment_order_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.fragment_order_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fragment_order_layout_no_login, "field 'llNoLogin'");
    target.llNoLogin = finder.castView(view, R.id.fragment_order_layout_no_login, "field 'llNoLogin'");
    view = finder.findRequiredView(source, R.id.fragment_order_btn_login_or_register, "field 'btnLoginOrRegister'");
    target.btnLoginOrRegister = finder.castView(view, R.id.fragment_order_btn_login_or_register, "field 'btnLoginOrRegister'");
    view = finder.findRequiredView(source, R.id.fragment_order_btn_immediate_order, "field 'btnImmediateOrder'");
    target.btnImmediateOrder = finder.castView(view, R.id.fragment_order_btn_immediate_order, "field 'btnImmediateOrder'");
  }

  /**
   * Drops the view references so that the fragment, which can outlive its view, keeps no destroyed
   * views; the nine fields are the same ones bind fills.
   */
  @Override public void unbind(T target) {
    target.mRvOrders = null;
    target.orderRefresh = null;
    target.llOrderEmpty = null;
    target.tvLoadAgain = null;
    target.rlOrderError = null;
    target.toolbar = null;
    target.llNoLogin = null;
    target.btnLoginOrRegister = null;
    target.btnImmediateOrder = null;
  }
}
