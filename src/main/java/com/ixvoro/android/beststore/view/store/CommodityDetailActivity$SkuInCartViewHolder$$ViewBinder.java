/*
 * Connects the twelve view fields of a SkuInCartViewHolder, one cart row, to views inside the
 * row's inflated layout, which is passed as source. The add, minus and delete views forward their
 * clicks to the holder's own onClick rather than to the activity. unbind nulls all twelve fields
 * again.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

/**
 * Bounded by the inner SkuInCartViewHolder type, so it writes that holder's package-visible
 * fields. Each holder triggers one bind call, each on a freshly inflated row layout.
 */
public class CommodityDetailActivity$SkuInCartViewHolder$$ViewBinder<T extends CommodityDetailActivity.SkuInCartViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * As in the activity binder, a missing id or a view of the wrong type fails with the quoted
     * field name, so the row layout and the holder's field types must agree.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'"), R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'");
        target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'"), R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'");
        target.tvSellOut = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'"), R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'");
        target.llOperation = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'"), R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'");
        // Clickable row views reuse the view variable for both the field and the listener. Their
        // debounced clicks all reach the holder's onClick, which switches on the id.
        view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd' and method 'onClick'");
        target.llAdd = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is named llSub but is bound to the _ll_sub_enable id, so look it up under that
        // id.
        view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub' and method 'onClick'");
        target.llSub = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete' and method 'onClick'");
        target.llDelete = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three images get no listeners. The holder toggles the two add icons and reads
        // ivAddDisable before adding.
        target.ivAddDisable = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_add_disable, "field 'ivAddDisable'"), R.id.view_sku_item_in_cart_layout_iv_add_disable, "field 'ivAddDisable'");
        target.ivAddEnable = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_add_enable, "field 'ivAddEnable'"), R.id.view_sku_item_in_cart_layout_iv_add_enable, "field 'ivAddEnable'");
        target.ivSubEnable = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_sub_enable, "field 'ivSubEnable'"), R.id.view_sku_item_in_cart_layout_iv_sub_enable, "field 'ivSubEnable'");
        target.tvCount = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_count, "field 'tvCount'"), R.id.view_sku_item_in_cart_layout_tv_count, "field 'tvCount'");
        target.tvPutAway = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_put_away, "field 'tvPutAway'"), R.id.view_sku_item_in_cart_layout_tv_put_away, "field 'tvPutAway'");
    }

    /**
     * Clears all twelve fields that bind set; the per-view click listeners stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvTotalPrice = null;
        target.tvSellOut = null;
        target.llOperation = null;
        target.llAdd = null;
        target.llSub = null;
        target.llDelete = null;
        target.ivAddDisable = null;
        target.ivAddEnable = null;
        target.ivSubEnable = null;
        target.tvCount = null;
        target.tvPutAway = null;
    }
}
