/*
 * Binds the five TextViews of a store-list row to a GetStoreListAdapter.GetStoreViewHolder by
 * resource id, failing through findRequiredView if any id is missing. unbind sets the same five
 * fields back to null.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class GetStoreListAdapter$GetStoreViewHolder$$ViewBinder<T extends GetStoreListAdapter.GetStoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is not found in the row
    // layout.
    view = finder.findRequiredView(source, R.id.view_store_list_shop_tvName, "field 'shopTvName'");
    target.shopTvName = finder.castView(view, R.id.view_store_list_shop_tvName, "field 'shopTvName'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvBusiness, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.view_store_list_tvBusiness, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.view_store_list_business_tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.view_store_list_business_tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.view_store_list_tvMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.view_store_list_tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.view_store_list_tvAddress, "field 'tvAddress'");
  }

  /**
   * Clears only the fields that bind assigned; the holder's other state is untouched.
   */
  @Override public void unbind(T target) {
    target.shopTvName = null;
    target.tvBusiness = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvAddress = null;
  }
}
