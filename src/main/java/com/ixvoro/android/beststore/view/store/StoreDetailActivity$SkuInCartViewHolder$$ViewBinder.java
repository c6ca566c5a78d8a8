/*
 * Binds the cart row layout's views into a StoreDetailActivity.SkuInCartViewHolder for
 * ButterKnife. bind finds 12 views by id inside source, casts each one to its field type and
 * assigns it. It gives the add, subtract and delete areas debouncing click listeners, and all
 * three call the holder's onClick. unbind nulls the same 12 fields. The holder passes its own
 * inflated row as source, so the lookups search only that row.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

/**
 * T is bounded by the inner holder class. That holder is a non-static inner class, so each target
 * carries its activity, and its onClick uses the activity's storeId and waiting view.
 */
public class StoreDetailActivity$SkuInCartViewHolder$$ViewBinder<T extends StoreDetailActivity.SkuInCartViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or mistyped view throws with the quoted field description. Each of the three
   * listener blocks attaches to the view that was just found, before the next lookup reuses the
   * variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'");
    target.tvSellOut = finder.castView(view, R.id.view_sku_item_in_cart_layout_tv_sell_out, "field 'tvSellOut'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'");
    target.llOperation = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_operation, "field 'llOperation'");
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd' and method 'onClick'");
    target.llAdd = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_add, "field 'llAdd'");
    // Each debounced listener passes the clicked view on, and the holder's onClick switches on its
    // id to choose add, subtract or delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub' and method 'onClick'");
    target.llSub = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_sub_enable, "field 'llSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete' and method 'onClick'");
    target.llDelete = finder.castView(view, R.id.view_sku_item_in_cart_layout_ll_delete, "field 'llDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
   * Only the fields are cleared; the listeners on llAdd, llSub and llDelete stay set on their
   * views.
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
