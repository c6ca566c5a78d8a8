/*
 * Copies 21 views from the confirm screen's inflated layout into the matching fields of
 * OverSeaConfirmActivity, and clears them again. `bind` pairs each layout id with one field in
 * turn. `unbind` sets to null every field that `bind` filled. The activity's own view handling
 * depends on these fields being set before it runs.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnusedParameters"})
public class OverSeaConfirmActivity$$ViewBinder<T extends OverSeaConfirmActivity> implements ButterKnife.ViewBinder<T> {
  // For each field, `findRequiredView` looks the id up in `source` and fails with the quoted field
  // description if it is absent. `castView` then converts it to the field's declared type, so a
  // layout widget of the wrong kind also fails here, naming the field. No view is optional.
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar is bound first. The activity's setup immediately attaches its navigation
    // listener to it.
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_over_sea_confirm_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.activity_over_sea_tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_ll_no_address, "field 'llNoAddress'");
    target.llNoAddress = finder.castView(view, R.id.activity_over_sea_ll_no_address, "field 'llNoAddress'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.activity_over_sea_confirm_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.activity_over_sea_confirm_tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_address_detail, "field 'tvAddressDetail'");
    target.tvAddressDetail = finder.castView(view, R.id.activity_over_sea_confirm_tv_address_detail, "field 'tvAddressDetail'");
    // Only one of `llHaveAddress` and `llNoAddress` is shown at a time. The activity treats
    // `llNoAddress` being visible as "no delivery address chosen".
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_ll_have_address, "field 'llHaveAddress'");
    target.llHaveAddress = finder.castView(view, R.id.activity_over_sea_confirm_ll_have_address, "field 'llHaveAddress'");
    // This `TextView` keeps its layout text unless the activity's confirm model carries the one
    // pay mode it relabels.
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_pay_model, "field 'tvPayModel'");
    target.tvPayModel = finder.castView(view, R.id.activity_over_sea_confirm_tv_pay_model, "field 'tvPayModel'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.activity_over_sea_confirm_tv_shop_name, "field 'tvShopName'");
    // This `LinearLayout` is the empty container into which the activity adds one inflated row per
    // SKU.
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_ll_cart_goods, "field 'llCartGoods'");
    target.llCartGoods = finder.castView(view, R.id.activity_over_sea_confirm_ll_cart_goods, "field 'llCartGoods'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_commodity_amount, "field 'tvCommodityAmount'");
    target.tvCommodityAmount = finder.castView(view, R.id.activity_over_sea_confirm_tv_commodity_amount, "field 'tvCommodityAmount'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_commodity_tax, "field 'tvCommodityTax'");
    target.tvCommodityTax = finder.castView(view, R.id.activity_over_sea_confirm_tv_commodity_tax, "field 'tvCommodityTax'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.activity_over_sea_confirm_tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_total_payable, "field 'tvTotalPayable'");
    target.tvTotalPayable = finder.castView(view, R.id.activity_over_sea_confirm_tv_total_payable, "field 'tvTotalPayable'");
    // `etRemark` is bound as an `EditText` because the activity later reads its typed text into
    // the submitted order.
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.activity_over_sea_confirm_et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.activity_over_sea_confirm_tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.activity_over_sea_confirm_tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.activity_over_sea_confirm_tv_submit, "field 'tvSubmit'");
    // The layout id spelled `_certification_anme` fills `llCertificationName`, the row shown once
    // credentials exist. The next pair fills `llCertivication`, the row shown while they are
    // missing.
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_ll_certification_anme, "field 'llCertificationName'");
    target.llCertificationName = finder.castView(view, R.id.activity_over_sea_confirm_ll_certification_anme, "field 'llCertificationName'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_ll_certification, "field 'llCertivication'");
    target.llCertivication = finder.castView(view, R.id.activity_over_sea_confirm_ll_certification, "field 'llCertivication'");
    view = finder.findRequiredView(source, R.id.activity_over_sea_confirm_tv_authenticated, "field 'tvAuthenticated'");
    target.tvAuthenticated = finder.castView(view, R.id.activity_over_sea_confirm_tv_authenticated, "field 'tvAuthenticated'");
  }

  // The fields are nulled in the same order `bind` set them. After this, any listener still
  // touching them would get null.
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvAddress = null;
    target.llNoAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddressDetail = null;
    target.llHaveAddress = null;
    target.tvPayModel = null;
    target.tvShopName = null;
    target.llCartGoods = null;
    target.tvCommodityAmount = null;
    target.tvCommodityTax = null;
    target.tvFreight = null;
    target.tvTotalPayable = null;
    target.etRemark = null;
    target.tvPayStatus = null;
    target.tvOrderAmount = null;
    target.tvSubmit = null;
    target.llCertificationName = null;
    target.llCertivication = null;
    target.tvAuthenticated = null;
  }
}
