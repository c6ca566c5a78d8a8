/*
 * Binds the name, count and price text views of one order item row into an
 * OrderDetailActivity.SkuViewHolder, and nulls them on unbind.
 */
package com.ixvoro.android.beststore.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

/**
 * ButterKnife bind
 */
public class OrderDetailActivity$SkuViewHolder$$ViewBinder<T extends OrderDetailActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the row view inflated in the holder's constructor. All three ids are required, so
     * that row layout must contain each of them or binding fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'");
    }

    /**
     * Releases the row's three view references, mirroring bind.
     */
    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvCount = null;
        target.tvPrice = null;
    }
}
