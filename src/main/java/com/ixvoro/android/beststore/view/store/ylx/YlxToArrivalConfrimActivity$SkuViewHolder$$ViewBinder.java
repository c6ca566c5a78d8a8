/*
 * Binds the three TextViews of a SkuViewHolder row: bind looks each one up by id in the source
 * view and assigns it to the holder's field, and unbind sets the same three fields back to null.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxToArrivalConfrimActivity$SkuViewHolder$$ViewBinder<T extends YlxToArrivalConfrimActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given "field" text when an id is missing from the source,
     * and castView casts each found view to the field's TextView type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'"), R.id.view_confirm_order_commodity_item_tv_name, "field 'tvName'"); target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'"), R.id.view_confirm_order_commodity_item_tv_count, "field 'tvCount'"); target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'"), R.id.view_confirm_order_commodity_item_tv_total_price, "field 'tvPrice'"); }

    @Override public void unbind(T target) { target.tvName = null; target.tvCount = null; target.tvPrice = null; }
}
