/*
 * Fills the fields of one cart-row holder, SearchGoodsResultActivity.SkuInCartViewHolder, from its
 * inflated row layout. It also sends taps on the row's add, subtract and delete areas to the
 * holder's onClick. The holder's constructor calls ButterKnife.bind(this, itemView), so source is
 * the row view and every lookup searches only that row. unbind nulls the twelve fields that
 * bindData and onClick read.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class SearchGoodsResultActivity$SkuInCartViewHolder$$ViewBinder<T extends SearchGoodsResultActivity.SkuInCartViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required. A row layout that lacks one of these ids makes the holder's
    // constructor fail when it binds.
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'");
    target.tvSellOut = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'");
    target.llOperation = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'");
    // llAdd, llSub and llDelete all forward to the holder's onClick, which tells them apart by
    // view id. Each accepted press there sends a cart change through ShoppingCartManager.
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd' and method 'onClick'");
    target.llAdd = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The subtract container's id is ..._ll_sub_enable while its field is llSub. onClick matches
    // on the id, not the field.
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub' and method 'onClick'");
    target.llSub = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete' and method 'onClick'");
    target.llDelete = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bindData shows exactly one of ivAddDisable and ivAddEnable. onClick reads ivAddDisable's
    // visibility to refuse adding beyond stock.
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_add_disable, "field 'ivAddDisable'");
    target.ivAddDisable = finder.castView(view, R.id.view_sku_item_in_cart_layout_iv_add_disable, "field 'ivAddDisable'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_add_enable, "field 'ivAddEnable'");
    target.ivAddEnable = finder.castView(view, R.id.view_sku_item_in_cart_layout_iv_add_enable, "field 'ivAddEnable'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_iv_sub_enable, "field 'ivSubEnable'");
    target.ivSubEnable = finder.castView(view, R.id.view_sku_item_in_cart_layout_iv_sub_enable, "field 'ivSubEnable'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_put_away, "field 'tvPutAway'");
    target.tvPutAway = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_put_away, "field 'tvPutAway'");
  }

  /**
   * After this, bindData or onClick on the same holder would meet null fields. Unbind only once
   * the row view is no longer shown.
   */
  @Override public void unbind(T target) {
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
