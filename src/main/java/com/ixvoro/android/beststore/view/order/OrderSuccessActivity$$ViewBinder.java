/*
 * Copies the five views of the order-success layout into the matching fields of an
 * OrderSuccessActivity, and clears them on unbind. ButterKnife.bind(this) in onCreate reaches bind
 * with the activity as source, after setContentView has set the layout that holds these ids.
 */
package com.ixvoro.android.beststore.view.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixvoro.android.beststore.R;

public class OrderSuccessActivity$$ViewBinder<T extends OrderSuccessActivity> implements ViewBinder<T> {
  /**
   * Every id is required: a view that is missing or of the wrong type fails here, and the quoted
   * field name appears in the error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_order_success_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_order_success_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_order_success_iv_success, "field 'mIvSuccess'");
    target.mIvSuccess = finder.castView(view, R.id.activity_order_success_iv_success, "field 'mIvSuccess'");
    view = finder.findRequiredView(source, R.id.activity_order_success_tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.activity_order_success_tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.activity_order_success_tv_order_detail, "field 'mTvOrderDetail'");
    target.mTvOrderDetail = finder.castView(view, R.id.activity_order_success_tv_order_detail, "field 'mTvOrderDetail'");
    view = finder.findRequiredView(source, R.id.activity_order_success_tv_return_main, "field 'mTvReturnMain'");
    target.mTvReturnMain = finder.castView(view, R.id.activity_order_success_tv_return_main, "field 'mTvReturnMain'");
  }

  /**
   * Nulls exactly the five fields that bind set, releasing the references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mIvSuccess = null;
    target.mTvHint = null;
    target.mTvOrderDetail = null;
    target.mTvReturnMain = null;
  }
}
