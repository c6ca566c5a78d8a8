/*
 * Wires OrderDetailActivity's view fields to the views in its layout, and clears them again. bind
 * looks up each field's view in source by its resource id and assigns it to the matching field on
 * the target, and unbind sets the same fields back to null. The fields and ids listed here match
 * the @Bind annotations on the activity one for one. bind has to run after the activity's layout
 * is set, because every lookup is required. After unbind, no field holds a view.
 */
package com.ixvoro.android.beststore.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

/**
 * ButterKnife bind
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field takes two calls. findRequiredView fails, using the quoted field description, when
     * source has no view with that id. castView then converts the view to the field's declared
     * type, inferred from the assignment, so a Toolbar, LinearLayout or TextView field each
     * receives its own type. The single local view is reused for every pair, and each pair stands
     * alone, so their order has no effect on the result.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_order_detail_ll_call, "field 'mLlCall'");
        target.mLlCall = finder.castView(view, R.id.activity_order_detail_ll_call, "field 'mLlCall'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.activity_order_detail_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.activity_order_detail_tv_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_cancel, "field 'tvOrderCancel'");
        target.tvOrderCancel = finder.castView(view, R.id.activity_order_detail_tv_cancel, "field 'tvOrderCancel'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_store_name, "field 'mTvShopName'");
        target.mTvShopName = finder.castView(view, R.id.activity_order_detail_tv_store_name, "field 'mTvShopName'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_send_bill, "field 'mTvSendBill'");
        target.mTvSendBill = finder.castView(view, R.id.activity_order_detail_tv_send_bill, "field 'mTvSendBill'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_amount, "field 'mTvAmount'");
        target.mTvAmount = finder.castView(view, R.id.activity_order_detail_tv_amount, "field 'mTvAmount'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_address, "field 'tvOrderAddress'");
        target.tvOrderAddress = finder.castView(view, R.id.activity_order_detail_tv_address, "field 'tvOrderAddress'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_send_time, "field 'tvDeliveryTime'");
        target.tvDeliveryTime = finder.castView(view, R.id.activity_order_detail_tv_send_time, "field 'tvDeliveryTime'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_send_mode, "field 'mTvSendMode'");
        target.mTvSendMode = finder.castView(view, R.id.activity_order_detail_tv_send_mode, "field 'mTvSendMode'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_order_code, "field 'mTvOrderCode'");
        target.mTvOrderCode = finder.castView(view, R.id.activity_order_detail_tv_order_code, "field 'mTvOrderCode'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.activity_order_detail_tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_pay_mode, "field 'mTvPayMode'");
        target.mTvPayMode = finder.castView(view, R.id.activity_order_detail_tv_pay_mode, "field 'mTvPayMode'");
        // Only the empty SKU container is bound here. Its rows are inflated and bound separately,
        // one SkuViewHolder per item, when the order data arrives.
        view = finder.findRequiredView(source, R.id.activity_order_detail_ll_skus, "field 'mLlSkuListLayout'");
        target.mLlSkuListLayout = finder.castView(view, R.id.activity_order_detail_ll_skus, "field 'mLlSkuListLayout'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_ll_store, "field 'mLlStore'");
        target.mLlStore = finder.castView(view, R.id.activity_order_detail_ll_store, "field 'mLlStore'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.activity_order_detail_tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.activity_order_detail_tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.activity_order_detail_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.activity_order_detail_tv_remark, "field 'mTvRemark'");
        target.mTvRemark = finder.castView(view, R.id.activity_order_detail_tv_remark, "field 'mTvRemark'");
        // This is the remark container, which the activity shows or hides as a whole depending on
        // whether the order has a remark.
        view = finder.findRequiredView(source, R.id.activity_order_detail_ll_container, "field 'llContainer'");
        target.llContainer = finder.castView(view, R.id.activity_order_detail_ll_container, "field 'llContainer'");
    }

    /**
     * Clears exactly the set of fields assigned in bind, so the activity stops referencing its
     * views after unbinding. A field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.mLlCall = null;
        target.toolbar = null;
        target.mTvStatus = null;
        target.tvOrderCancel = null;
        target.mTvShopName = null;
        target.mTvSendBill = null;
        target.mTvAmount = null;
        target.tvOrderAddress = null;
        target.tvDeliveryTime = null;
        target.mTvSendMode = null;
        target.mTvOrderCode = null;
        target.tvOrderTime = null;
        target.mTvPayMode = null;
        target.mLlSkuListLayout = null;
        target.mLlStore = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvTitle = null;
        target.mTvRemark = null;
        target.llContainer = null;
    }
}
