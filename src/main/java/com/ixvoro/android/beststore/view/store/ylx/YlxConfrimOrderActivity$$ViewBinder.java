/*
 * Connects the order-confirmation screen's eleven @Bind fields to views in its layout. bind looks
 * up each view by resource id through the Finder and casts it to the field's type, and unbind
 * clears the same eleven fields. ButterKnife.bind(this) in the activity's onCreate reaches bind,
 * so it must run after setContentView, and the fields hold views only after that call.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

/**
 * The type bound T lets the same binder fill the fields of this activity or of any subclass of it.
 */
public class YlxConfrimOrderActivity$$ViewBinder<T extends YlxConfrimOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not found under source,
    // so a removed or renamed view id shows up at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.activity_ylx_confrim_toolbar, "field 'toolbar'");
    // castView casts to the field's declared type, so a layout view of the wrong widget class
    // fails here, again naming the field.
    target.toolbar = finder.castView(view, R.id.activity_ylx_confrim_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confrim_checkbox_alipay, "field 'checkboxAlipay'");
    target.checkboxAlipay = finder.castView(view, R.id.activity_ylx_confrim_checkbox_alipay, "field 'checkboxAlipay'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confrim_checkbox_we_chat, "field 'checkboxWeChat'");
    target.checkboxWeChat = finder.castView(view, R.id.activity_ylx_confrim_checkbox_we_chat, "field 'checkboxWeChat'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confirm_ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.activity_ylx_confirm_ll_item, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confrim_order_ll_check_parent, "field 'llCheckAlipay'");
    target.llCheckAlipay = finder.castView(view, R.id.activity_ylx_confrim_order_ll_check_parent, "field 'llCheckAlipay'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confrim_order_ll_we_chat, "field 'llCheckWeChat'");
    target.llCheckWeChat = finder.castView(view, R.id.activity_ylx_confrim_order_ll_we_chat, "field 'llCheckWeChat'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confirm_tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.activity_ylx_confirm_tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confrim_tv_total_payable, "field 'tvTotalPayable'");
    target.tvTotalPayable = finder.castView(view, R.id.activity_ylx_confrim_tv_total_payable, "field 'tvTotalPayable'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confirm_et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.activity_ylx_confirm_et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confirm_tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.activity_ylx_confirm_tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.activity_ylx_confirm_tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.activity_ylx_confirm_tv_submit, "field 'tvSubmit'");
  }

  /**
   * After this runs, any use of these fields throws NullPointerException, so it should only happen
   * once the screen no longer touches its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.checkboxAlipay = null;
    target.checkboxWeChat = null;
    target.llItem = null;
    target.llCheckAlipay = null;
    target.llCheckWeChat = null;
    target.tvFreight = null;
    target.tvTotalPayable = null;
    target.etRemark = null;
    target.tvOrderAmount = null;
    target.tvSubmit = null;
  }
}
