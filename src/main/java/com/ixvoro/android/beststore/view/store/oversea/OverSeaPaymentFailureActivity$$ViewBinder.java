/*
 * Binds the five views of the payment failure screen to the matching fields of an
 * OverSeaPaymentFailureActivity and clears them again. bind looks up each view by id in the given
 * source and casts it to the field's type; unbind sets the same fields back to null.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaPaymentFailureActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_payment_failure_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_payment_failure_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_payment_failure_iv_success, "field 'ivSuccess'");
    target.ivSuccess = finder.castView(view, R.id.activity_payment_failure_iv_success, "field 'ivSuccess'");
    view = finder.findRequiredView(source, R.id.activity_payment_failure_tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.activity_payment_failure_tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.activity_payment_failure_tv_order_detail, "field 'tvOrderDetail'");
    target.tvOrderDetail = finder.castView(view, R.id.activity_payment_failure_tv_order_detail, "field 'tvOrderDetail'");
    view = finder.findRequiredView(source, R.id.activity_payment_failure_tv_go_payment, "field 'tvGoPayment'");
    target.tvGoPayment = finder.castView(view, R.id.activity_payment_failure_tv_go_payment, "field 'tvGoPayment'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.ivSuccess = null;
    target.tvHint = null;
    target.tvOrderDetail = null;
    target.tvGoPayment = null;
  }
}
