/*
 * Puts the four text views of one item row into the fields of a SkuViewHolder and clears them
 * again. SkuViewHolder's constructor reaches bind through ButterKnife.bind, with the freshly
 * inflated row as the source.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxOrderDetailActivity$SkuViewHolder$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxOrderDetailActivity.SkuViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so the row layout must hold all four ids with views of the fields'
     * types, or binding throws and names the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.view_ylx_order_sku_item_tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.view_ylx_order_sku_item_tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.view_ylx_order_sku_item_tv_count, "field 'tvCount'");
      target.tvCount = finder.castView(view, R.id.view_ylx_order_sku_item_tv_count, "field 'tvCount'");
      view = finder.findRequiredView(source, R.id.view_ylx_order_sku_item_tv_verify_count, "field 'tvVerifyCount'");
      target.tvVerifyCount = finder.castView(view, R.id.view_ylx_order_sku_item_tv_verify_count, "field 'tvVerifyCount'");
      view = finder.findRequiredView(source, R.id.view_ylx_order_sku_item_tv_total_price, "field 'tvPrice'");
      target.tvPrice = finder.castView(view, R.id.view_ylx_order_sku_item_tv_total_price, "field 'tvPrice'");
    }

    /**
     * Nulls the same four fields that bind set.
     */
    @Override public void unbind(T target) {
      target.tvName = null;
      target.tvCount = null;
      target.tvVerifyCount = null;
      target.tvPrice = null;
    }
  }
