/*
 * Binds one order-line row's three text fields. bind finds each id inside source, fails on any
 * that is missing, and casts it to TextView; unbind sets all three fields back to null.
 * SkuViewHolder's constructor runs bind against its own freshly inflated itemView, so each
 * holder's fields point into that row only.
 */
package com.ixvoro.android.beststore.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ConfirmOrderActivity$SkuViewHolder$$ViewBinder<T extends ConfirmOrderActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'"), R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
        target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'"), R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'"), R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvCount = null;
        target.tvPrice = null;
    }
}
