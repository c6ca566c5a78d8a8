/*
 * Fills the order detail activity's view fields from its inflated layout and clears them again.
 * bind looks up each of the nineteen views by its resource id within source, casts it to the
 * field's type and stores it on the target. unbind sets the same nineteen fields back to null.
 * bind can only succeed after the layout holding every one of these ids is in place, because every
 * lookup is a required one.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class OverSeaOrderDetailActivity$$ViewBinder<T extends OverSeaOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view and then assigns it. findRequiredView throws an exception
   * naming the field when the id is not under source, and castView throws when the view is not of
   * the field's type. A layout edit that drops or retypes one of these views therefore fails here
   * at bind time, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch slot, reused for each lookup before its cast into the target field.
    View view;
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_over_sea_order_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_payment_status, "field 'tvPaymentStatus'");
    target.tvPaymentStatus = finder.castView(view, R.id.activity_over_sea_order_detail_tv_payment_status, "field 'tvPaymentStatus'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_go_payment, "field 'tvGoPayment'");
    target.tvGoPayment = finder.castView(view, R.id.activity_over_sea_order_detail_tv_go_payment, "field 'tvGoPayment'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_cancel_order, "field 'tvCancelOrder'");
    target.tvCancelOrder = finder.castView(view, R.id.activity_over_sea_order_detail_tv_cancel_order, "field 'tvCancelOrder'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.activity_over_sea_order_detail_tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_ll_cart_goods, "field 'llCartGoods'");
    target.llCartGoods = finder.castView(view, R.id.activity_over_sea_order_detail_ll_cart_goods, "field 'llCartGoods'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_commodity_amount, "field 'tvCommodityAmount'");
    target.tvCommodityAmount = finder.castView(view, R.id.activity_over_sea_order_detail_tv_commodity_amount, "field 'tvCommodityAmount'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_commodity_tax, "field 'tvCommodityTax'");
    target.tvCommodityTax = finder.castView(view, R.id.activity_over_sea_order_detail_tv_commodity_tax, "field 'tvCommodityTax'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.activity_over_sea_order_detail_tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_total_payable, "field 'tvTotalPayable'");
    target.tvTotalPayable = finder.castView(view, R.id.activity_over_sea_order_detail_tv_total_payable, "field 'tvTotalPayable'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.activity_over_sea_order_detail_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.activity_over_sea_order_detail_tv_phone, "field 'tvPhone'");
    // tvAddress is looked up under activity_order_detail_tv_address, which lacks the over_sea
    // prefix that the other ids share. The activity's layout must carry that exact id, or binding
    // fails.
    view = finder.findRequiredView(source, R.id.activity_order_detail_tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.activity_order_detail_tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_certification_info, "field 'tvCertificationInfo'");
    target.tvCertificationInfo = finder.castView(view, R.id.activity_over_sea_order_detail_tv_certification_info, "field 'tvCertificationInfo'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_order_code, "field 'tvOrderCode'");
    target.tvOrderCode = finder.castView(view, R.id.activity_over_sea_order_detail_tv_order_code, "field 'tvOrderCode'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.activity_over_sea_order_detail_tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_pay_mode, "field 'tvPayMode'");
    target.tvPayMode = finder.castView(view, R.id.activity_over_sea_order_detail_tv_pay_mode, "field 'tvPayMode'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.activity_over_sea_order_detail_tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_order_detail_ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.activity_over_sea_order_detail_ll_container, "field 'llContainer'");
  }

  /**
   * Clears every reference bind set, in the same order, so the target no longer holds the views
   * after unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPaymentStatus = null;
    target.tvGoPayment = null;
    target.tvCancelOrder = null;
    target.tvShopName = null;
    target.llCartGoods = null;
    target.tvCommodityAmount = null;
    target.tvCommodityTax = null;
    target.tvFreight = null;
    target.tvTotalPayable = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvCertificationInfo = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvPayMode = null;
    target.tvRemark = null;
    target.llContainer = null;
  }
}
