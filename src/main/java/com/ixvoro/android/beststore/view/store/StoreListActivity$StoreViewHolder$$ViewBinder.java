/*
 * Binds the six text views of one nearby-store row into a StoreViewHolder and clears them on
 * unbind. The source is the row's own inflated item view, so each id is looked up inside that row
 * only. It uses the same find-and-cast pattern as the activity binder, so one absent or mistyped
 * view fails the whole bind.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class StoreListActivity$StoreViewHolder$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.StoreListActivity.StoreViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * tvBusiness and tvBusinessOff are the pair that bindData later toggles between, so both must be
   * present in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_store_list_shop_tvName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.view_store_list_shop_tvName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvBusiness, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.view_store_list_tvBusiness, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.view_store_list_business_tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.view_store_list_business_tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.view_store_list_tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.view_store_list_tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvBusiness_off, "field 'tvBusinessOff'");
    target.tvBusinessOff = finder.castView(view, R.id.view_store_list_tvBusiness_off, "field 'tvBusinessOff'");
  }

  /**
   * Nulls the same six fields bind assigned and leaves the holder's itemView and store model
   * untouched.
   */
  @Override public void unbind(T target) {
    target.tvShopName = null;
    target.tvBusiness = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvAddress = null;
    target.tvBusinessOff = null;
  }
}
