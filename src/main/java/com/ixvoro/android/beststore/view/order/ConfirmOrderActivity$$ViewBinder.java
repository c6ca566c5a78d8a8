/*
 * Connects a ConfirmOrderActivity instance to its inflated layout. bind looks up each required
 * view by id in source, casts it to the field's declared type and assigns it, and unbind clears
 * the same fields. Five views also get a click listener that forwards to target.onClick, which
 * switches on the view id. One of them, the send-time row, is wired for clicks only and is stored
 * in no field. The quoted description passed with each lookup names the field or method, and the
 * Finder uses it in the error raised when a view is missing or has the wrong type.
 */
package com.ixvoro.android.beststore.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

/**
 * T is bounded by ConfirmOrderActivity so the binder can write that activity's package-private
 * view fields directly.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_toolbar, "field 'toolbar'"), R.id.activity_confirm_order_toolbar, "field 'toolbar'");
        // The view is held in a local because it is used twice: once assigned to llnoAddress and
        // once as a click source. The description names both uses for the error message.
        View view1 = (View) finder.findRequiredView(source, R.id.activity_confirm_order_ll_no_address, "field 'llnoAddress' and method 'onClick'");
        target.llnoAddress = (LinearLayout) finder.castView(view1, R.id.activity_confirm_order_ll_no_address, "field 'llnoAddress'");
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not open
        // the address list twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSendTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_send_time, "field 'tvSendTime'"), R.id.activity_confirm_order_tv_send_time, "field 'tvSendTime'");
        target.tvSendMode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_send_mode, "field 'tvSendMode'"), R.id.activity_confirm_order_tv_send_mode, "field 'tvSendMode'");
        target.tvPayMode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_pay_mode, "field 'tvPayMode'"), R.id.activity_confirm_order_tv_pay_mode, "field 'tvPayMode'");
        target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_et_remark, "field 'mEtRemark'"), R.id.activity_confirm_order_et_remark, "field 'mEtRemark'");
        target.tvSendBill = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_send_bill, "field 'tvSendBill'"), R.id.activity_confirm_order_tv_send_bill, "field 'tvSendBill'");
        target.tvOrderAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_order_amount, "field 'tvOrderAmount'"), R.id.activity_confirm_order_tv_order_amount, "field 'tvOrderAmount'");
        // Same pattern as the no-address row: the call icon is stored as mIvCall and also forwards
        // its clicks to onClick.
        View view2 = (View) finder.findRequiredView(source, R.id.activity_confirm_order_iv_call, "field 'mIvCall' and method 'onClick'");
        target.mIvCall = (ImageView) finder.castView(view2, R.id.activity_confirm_order_iv_call, "field 'mIvCall'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlCartGoodsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_ll_cart_goods, "field 'mLlCartGoodsLayout'"), R.id.activity_confirm_order_ll_cart_goods, "field 'mLlCartGoodsLayout'");
        // The submit button gets the same debounced forwarding, which keeps a fast double tap from
        // sending two submit requests.
        View view3 = (View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = (TextView) finder.castView(view3, R.id.activity_confirm_order_tv_submit, "field 'mTvSubmit'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_name, "field 'mTvName'"), R.id.activity_confirm_order_tv_name, "field 'mTvName'");
        target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_phone, "field 'mTvPhone'"), R.id.activity_confirm_order_tv_phone, "field 'mTvPhone'");
        target.mTvAddressDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_address_detail, "field 'mTvAddressDetail'"), R.id.activity_confirm_order_tv_address_detail, "field 'mTvAddressDetail'");
        // The have-address row is both a field, toggled against llnoAddress, and a click source
        // that opens the address list with the current contact id.
        View view4 = (View) finder.findRequiredView(source, R.id.activity_confirm_order_ll_have_address, "field 'mLlHaveAddress' and method 'onClick'");
        target.mLlHaveAddress = (LinearLayout) finder.castView(view4, R.id.activity_confirm_order_ll_have_address, "field 'mLlHaveAddress'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPayStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_pay_status, "field 'mTvPayStatus'"), R.id.activity_confirm_order_tv_pay_status, "field 'mTvPayStatus'");
        target.mTvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_shop_name, "field 'mTvShopName'"), R.id.activity_confirm_order_tv_shop_name, "field 'mTvShopName'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_confirm_order_tv_address, "field 'tvAddress'"), R.id.activity_confirm_order_tv_address, "field 'tvAddress'");
        ((View) finder.findRequiredView(source, R.id.activity_confirm_order_ll_send_time, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The send-time row looked up just above routes clicks to onClick without being kept
            // in any field. onClick answers it by opening the delivery time picker.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, dropping the activity's references to its views. The
     * click listeners set in bind remain attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.llnoAddress = null;
        target.tvSendTime = null;
        target.tvSendMode = null;
        target.tvPayMode = null;
        target.mEtRemark = null;
        target.tvSendBill = null;
        target.tvOrderAmount = null;
        target.mIvCall = null;
        target.mLlCartGoodsLayout = null;
        target.mTvSubmit = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvAddressDetail = null;
        target.mLlHaveAddress = null;
        target.mTvPayStatus = null;
        target.mTvShopName = null;
        target.tvAddress = null;
    }
}
