/*
 * Wires a SearchGoodsAdapter.CommodityViewHolder to its item layout. bind looks up each required
 * view in source and casts it into the matching holder field. Clicks on the minus, add,
 * disabled-add and sku-layout views all go to the holder's single onClick, which tells them apart
 * by view id. unbind clears the nine view fields again but leaves the click listeners on the
 * views.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class SearchGoodsAdapter$CommodityViewHolder$$ViewBinder<T extends SearchGoodsAdapter.CommodityViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not in the layout, and the quoted text names the field or
   * method in that error. So every id below must exist in the inflated row, or binding the holder
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.view_right_goods_layout_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_right_goods_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.view_right_goods_layout_tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_sub_enable, "field 'ivSubEnable' and method 'onClick'");
    target.ivSubEnable = finder.castView(view, R.id.view_right_goods_layout_iv_sub_enable, "field 'ivSubEnable'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // posted back to the main thread. A quick double tap on minus or add therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.view_right_goods_layout_tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_add_enable, "field 'ivAddEnable' and method 'onClick'");
    target.ivAddEnable = finder.castView(view, R.id.view_right_goods_layout_iv_add_enable, "field 'ivAddEnable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_add_disable, "field 'ivAddDisable' and method 'onClick'");
    target.ivAddDisable = finder.castView(view, R.id.view_right_goods_layout_iv_add_disable, "field 'ivAddDisable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_sell_out, "field 'tvSellOut'");
    target.tvSellOut = finder.castView(view, R.id.view_right_goods_layout_tv_sell_out, "field 'tvSellOut'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_ll_operation, "field 'llOperation'");
    target.llOperation = finder.castView(view, R.id.view_right_goods_layout_ll_operation, "field 'llOperation'");
    // The sku layout gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_ll_sku_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled. The views keep their listeners, and those listeners still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.ivSubEnable = null;
    target.tvCount = null;
    target.ivAddEnable = null;
    target.ivAddDisable = null;
    target.tvSellOut = null;
    target.llOperation = null;
  }
}
