/*
 * Binds the twelve views of one cart row (view_sku_item_in_cart_layout) into a
 * SkuInCartViewHolder, and clears them again in unbind. The holder's constructor inflates the row
 * and then calls ButterKnife.bind(this, itemView), so source here is that row view. Each id is
 * required, and cast to the field's type, before the holder attaches its click listeners.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

/**
 * Bound to the inner holder class so it can set the holder's package-private fields; the ids must
 * all come from the row layout, not from the activity's layout.
 */
public class YlxHomePageActivity$SkuInCartViewHolder$$ViewBinder<T extends YlxHomePageActivity.SkuInCartViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'"), R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'");
        target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'"), R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'");
        target.tvSellOut = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'"), R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'");
        target.llOperation = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'"), R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'");
        target.llAdd = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd'"), R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd'");
        // The sub button field llSub is bound to the id ending in ll_sub_enable; the holder's
        // onClick switches on this same id, so both must change together.
        target.llSub = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub'"), R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub'");
        target.llDelete = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete'"), R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete'");
        target.ivAddDisable = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_add_disable, "field 'ivAddDisable'"), R.id.view_sku_item_in_cart_layout_iv_add_disable, "field 'ivAddDisable'");
        target.ivAddEnable = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_add_enable, "field 'ivAddEnable'"), R.id.view_sku_item_in_cart_layout_iv_add_enable, "field 'ivAddEnable'");
        target.ivSubEnable = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_sub_enable, "field 'ivSubEnable'"), R.id.view_sku_item_in_cart_layout_iv_sub_enable, "field 'ivSubEnable'");
        target.tvCount = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_count, "field 'tvCount'"), R.id.view_sku_item_in_cart_layout_tv_count, "field 'tvCount'");
        target.tvPutAway = finder.castView(finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_put_away, "field 'tvPutAway'"), R.id.view_sku_item_in_cart_layout_tv_put_away, "field 'tvPutAway'");
    }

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
