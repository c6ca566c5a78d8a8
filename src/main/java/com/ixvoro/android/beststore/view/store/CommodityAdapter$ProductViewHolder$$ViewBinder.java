/*
 * Binds the views of one product row to a CommodityAdapter.ProductViewHolder and wires its click
 * handlers. bind finds each view in source by resource id through the Finder, casts it to the
 * field's type and stores it on the target. Four clicks are routed to the holder's tip, addInCart,
 * subOutCart and skuDetail methods. unbind later sets the view fields back to null but leaves the
 * listeners on the views.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class CommodityAdapter$ProductViewHolder$$ViewBinder<T extends CommodityAdapter.ProductViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so every id below must exist in the row layout.
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_right_goods_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.view_right_goods_layout_tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.view_right_goods_layout_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.view_right_goods_layout_tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_add_enable, "field 'ivAddEnable'");
    target.ivAddEnable = finder.castView(view, R.id.view_right_goods_layout_iv_add_enable, "field 'ivAddEnable'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_sub_enable, "field 'ivSubEnable'");
    target.ivSubEnable = finder.castView(view, R.id.view_right_goods_layout_iv_sub_enable, "field 'ivSubEnable'");
    // This view is both a field and a click target, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_iv_add_disable, "field 'ivAddDisable' and method 'tip'");
    target.ivAddDisable = finder.castView(view, R.id.view_right_goods_layout_iv_add_disable, "field 'ivAddDisable'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap runs tip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tip();
      }
    });
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_v_divider, "field 'vDivider'");
    // The divider fields are typed as plain View, so the found view is assigned without a cast.
    target.vDivider = view;
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_v_divider_last, "field 'vLastDivider'");
    target.vLastDivider = view;
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_tv_sell_out, "field 'tvSellOut'");
    target.tvSellOut = finder.castView(view, R.id.view_right_goods_layout_tv_sell_out, "field 'tvSellOut'");
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_ll_operation, "field 'llOperation'");
    target.llOperation = finder.castView(view, R.id.view_right_goods_layout_ll_operation, "field 'llOperation'");
    // The add, subtract and detail containers have no fields; they are looked up only to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_ll_add, "method 'addInCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addInCart();
      }
    });
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_ll_sub, "method 'subOutCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subOutCart();
      }
    });
    view = finder.findRequiredView(source, R.id.view_right_goods_layout_ll_sku_layout, "method 'skuDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skuDetail();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.ivIcon = null;
    target.tvCount = null;
    target.ivAddEnable = null;
    target.ivSubEnable = null;
    target.ivAddDisable = null;
    target.vDivider = null;
    target.vLastDivider = null;
    target.tvSellOut = null;
    target.llOperation = null;
  }
}
