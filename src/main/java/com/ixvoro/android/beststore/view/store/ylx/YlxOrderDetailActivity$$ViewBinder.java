/*
 * Puts the views of the order detail layout into the fields of YlxOrderDetailActivity, and later
 * clears them. bind looks up each view by its resource id in the given source, casts it to the
 * field's declared type and assigns it. unbind sets the same fields back to null. The two methods
 * must stay in step: a field added to bind needs a matching null in unbind, and its id must exist
 * in the layout that the source holds. The activity's onCreate reaches bind through
 * ButterKnife.bind, right after setContentView has inflated that layout.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

/**
 * Typed on T so the same binder serves YlxOrderDetailActivity and any subclass of it. It writes
 * the activity's fields directly, and those fields have no access modifier, so this class must
 * stay in the same package as the activity.
 */
public class YlxOrderDetailActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. If an id is missing from source, or the view found is not of the
     * field's type, the Finder throws, and the description string such as "field 'toolbar'" names
     * the field in the error. With ButterKnife.bind(this) the source is the activity itself, so
     * ids are searched in its content view, which is why the binding has to run after
     * setContentView. Each find-and-cast pair is independent of the others, so their order does
     * not matter.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each pair first fetches the raw View and then castView converts it to the target field's
      // type. The id and description are passed again only so a failed cast can report which field
      // it was.
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_toolbar, "field 'toolbar'");
      target.toolbar = finder.castView(view, R.id.activity_ylx_order_detail_toolbar, "field 'toolbar'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_recyclerview_horizontal, "field 'recyclerviewHorizontal'");
      target.recyclerviewHorizontal = finder.castView(view, R.id.activity_ylx_order_detail_recyclerview_horizontal, "field 'recyclerviewHorizontal'");
      view = finder.findRequiredView(source, R.id.ylx_order_detail_tv_carrier_source, "field 'tvCarrierSource'");
      target.tvCarrierSource = finder.castView(view, R.id.ylx_order_detail_tv_carrier_source, "field 'tvCarrierSource'");
      view = finder.findRequiredView(source, R.id.ylx_order_detail_ll_waybill_number, "field 'llWaybillNumber'");
      target.llWaybillNumber = finder.castView(view, R.id.ylx_order_detail_ll_waybill_number, "field 'llWaybillNumber'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_item, "field 'llItem'");
      target.llItem = finder.castView(view, R.id.activity_ylx_order_detail_ll_item, "field 'llItem'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_freight, "field 'tvFreight'");
      target.tvFreight = finder.castView(view, R.id.activity_ylx_order_detail_tv_freight, "field 'tvFreight'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_total_payable, "field 'tvTotalPayable'");
      target.tvTotalPayable = finder.castView(view, R.id.activity_ylx_order_detail_tv_total_payable, "field 'tvTotalPayable'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_order_code, "field 'tvOrderCode'");
      target.tvOrderCode = finder.castView(view, R.id.activity_ylx_order_detail_tv_order_code, "field 'tvOrderCode'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_order_time, "field 'tvOrderTime'");
      target.tvOrderTime = finder.castView(view, R.id.activity_ylx_order_detail_tv_order_time, "field 'tvOrderTime'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_pay_mode, "field 'tvPayMode'");
      target.tvPayMode = finder.castView(view, R.id.activity_ylx_order_detail_tv_pay_mode, "field 'tvPayMode'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_payment_model, "field 'tvPaymentModel'");
      target.tvPaymentModel = finder.castView(view, R.id.activity_ylx_order_detail_tv_payment_model, "field 'tvPaymentModel'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_remarker, "field 'tvRemarker'");
      target.tvRemarker = finder.castView(view, R.id.activity_ylx_order_detail_tv_remarker, "field 'tvRemarker'");
      // This id uses the activity_ylx_detail prefix, not activity_ylx_order_detail like most
      // others, so the layout must define it under exactly this name or bind throws.
      view = finder.findRequiredView(source, R.id.activity_ylx_detail_ll_container, "field 'llContainer'");
      target.llContainer = finder.castView(view, R.id.activity_ylx_detail_ll_container, "field 'llContainer'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_address_tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.activity_ylx_order_detail_address_tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_address_tv_phone, "field 'tvPhone'");
      target.tvPhone = finder.castView(view, R.id.activity_ylx_order_detail_address_tv_phone, "field 'tvPhone'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_address, "field 'tvAddress'");
      target.tvAddress = finder.castView(view, R.id.activity_ylx_order_detail_tv_address, "field 'tvAddress'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_payment_status, "field 'tvPaymentStatus'");
      target.tvPaymentStatus = finder.castView(view, R.id.activity_ylx_order_detail_tv_payment_status, "field 'tvPaymentStatus'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_cancel, "field 'tvCancel'");
      target.tvCancel = finder.castView(view, R.id.activity_ylx_order_detail_tv_cancel, "field 'tvCancel'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_payment, "field 'tvPayment'");
      target.tvPayment = finder.castView(view, R.id.activity_ylx_order_detail_tv_payment, "field 'tvPayment'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_to_pay, "field 'llToPayContainer'");
      target.llToPayContainer = finder.castView(view, R.id.activity_ylx_order_detail_ll_to_pay, "field 'llToPayContainer'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_wait_payment_container, "field 'llWaitPaymentContainer'");
      target.llWaitPaymentContainer = finder.castView(view, R.id.activity_ylx_order_detail_ll_wait_payment_container, "field 'llWaitPaymentContainer'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_replenishment, "field 'llReplenishment'");
      target.llReplenishment = finder.castView(view, R.id.activity_ylx_order_detail_ll_replenishment, "field 'llReplenishment'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_payment, "field 'llPayment'");
      target.llPayment = finder.castView(view, R.id.activity_ylx_order_detail_ll_payment, "field 'llPayment'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_no_wash_it, "field 'llNoWashIt'");
      target.llNoWashIt = finder.castView(view, R.id.activity_ylx_order_detail_ll_no_wash_it, "field 'llNoWashIt'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_no_wash_it, "field 'tvNoWashIt'");
      target.tvNoWashIt = finder.castView(view, R.id.activity_ylx_order_detail_tv_no_wash_it, "field 'tvNoWashIt'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_replenishment, "field 'tvReplenishment'");
      target.tvReplenishment = finder.castView(view, R.id.activity_ylx_order_detail_tv_replenishment, "field 'tvReplenishment'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_send_cothing, "field 'llSendClothing'");
      target.llSendClothing = finder.castView(view, R.id.activity_ylx_order_detail_ll_send_cothing, "field 'llSendClothing'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_send_clothing, "field 'tvSendClothing'");
      target.tvSendClothing = finder.castView(view, R.id.activity_ylx_order_detail_tv_send_clothing, "field 'tvSendClothing'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_clothes, "field 'llClothes'");
      target.llClothes = finder.castView(view, R.id.activity_ylx_order_detail_ll_clothes, "field 'llClothes'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_clothes, "field 'tvClothes'");
      target.tvClothes = finder.castView(view, R.id.activity_ylx_order_detail_clothes, "field 'tvClothes'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_take_clothes, "field 'llTakeClothes'");
      target.llTakeClothes = finder.castView(view, R.id.activity_ylx_order_detail_ll_take_clothes, "field 'llTakeClothes'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_point_of_clothing, "field 'llPointOfClothing'");
      target.llPointOfClothing = finder.castView(view, R.id.activity_ylx_order_detail_ll_point_of_clothing, "field 'llPointOfClothing'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_waybill_information, "field 'llWaybillInformation'");
      target.llWaybillInformation = finder.castView(view, R.id.activity_ylx_order_detail_ll_waybill_information, "field 'llWaybillInformation'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_address_tv_point_name, "field 'tvPointName'");
      target.tvPointName = finder.castView(view, R.id.activity_ylx_order_detail_address_tv_point_name, "field 'tvPointName'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_address_tv_point_phone, "field 'tvPointPhone'");
      target.tvPointPhone = finder.castView(view, R.id.activity_ylx_order_detail_address_tv_point_phone, "field 'tvPointPhone'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_point_address, "field 'tvPointAddress'");
      target.tvPointAddress = finder.castView(view, R.id.activity_ylx_order_detail_tv_point_address, "field 'tvPointAddress'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_verify_freight, "field 'tvVerifyFreight'");
      target.tvVerifyFreight = finder.castView(view, R.id.activity_ylx_order_detail_tv_verify_freight, "field 'tvVerifyFreight'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_deliverFee, "field 'tvDeliverFee'");
      target.tvDeliverFee = finder.castView(view, R.id.activity_ylx_order_detail_tv_deliverFee, "field 'tvDeliverFee'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_verify_total_payable, "field 'tvVerifyTotalPayable'");
      target.tvVerifyTotalPayable = finder.castView(view, R.id.activity_ylx_order_detail_tv_verify_total_payable, "field 'tvVerifyTotalPayable'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_ll_cancel_order, "field 'llCancelOrder'");
      target.llCancelOrder = finder.castView(view, R.id.activity_ylx_order_detail_ll_cancel_order, "field 'llCancelOrder'");
      view = finder.findRequiredView(source, R.id.activity_ylx_detail_ll_subscribe_person, "field 'llSubscribePerson'");
      target.llSubscribePerson = finder.castView(view, R.id.activity_ylx_detail_ll_subscribe_person, "field 'llSubscribePerson'");
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_subscribe_person, "field 'tvSubscribePerson'");
      target.tvSubscribePerson = finder.castView(view, R.id.activity_ylx_order_detail_tv_subscribe_person, "field 'tvSubscribePerson'");
      // viewLines is declared as a plain View, so the found view is stored as it is with no
      // castView step.
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_view_lines, "field 'viewLines'");
      target.viewLines = view;
      view = finder.findRequiredView(source, R.id.activity_ylx_order_detail_tv_saleprice, "field 'tvSalePrice'");
      target.tvSalePrice = finder.castView(view, R.id.activity_ylx_order_detail_tv_saleprice, "field 'tvSalePrice'");
    }

    /**
     * Clears each field that bind assigned, so the activity no longer holds references to its
     * views. Any later code in the activity that touches one of these fields would then hit a
     * NullPointerException, so nothing may use them after unbinding.
     */
    @Override public void unbind(T target) {
      target.toolbar = null;
      target.recyclerviewHorizontal = null;
      target.tvCarrierSource = null;
      target.llWaybillNumber = null;
      target.llItem = null;
      target.tvFreight = null;
      target.tvTotalPayable = null;
      target.tvOrderCode = null;
      target.tvOrderTime = null;
      target.tvPayMode = null;
      target.tvPaymentModel = null;
      target.tvRemarker = null;
      target.llContainer = null;
      target.tvName = null;
      target.tvPhone = null;
      target.tvAddress = null;
      target.tvPaymentStatus = null;
      target.tvCancel = null;
      target.tvPayment = null;
      target.llToPayContainer = null;
      target.llWaitPaymentContainer = null;
      target.llReplenishment = null;
      target.llPayment = null;
      target.llNoWashIt = null;
      target.tvNoWashIt = null;
      target.tvReplenishment = null;
      target.llSendClothing = null;
      target.tvSendClothing = null;
      target.llClothes = null;
      target.tvClothes = null;
      target.llTakeClothes = null;
      target.llPointOfClothing = null;
      target.llWaybillInformation = null;
      target.tvPointName = null;
      target.tvPointPhone = null;
      target.tvPointAddress = null;
      target.tvVerifyFreight = null;
      target.tvDeliverFee = null;
      target.tvVerifyTotalPayable = null;
      target.llCancelOrder = null;
      target.llSubscribePerson = null;
      target.tvSubscribePerson = null;
      target.viewLines = null;
      target.tvSalePrice = null;
    }
  }
