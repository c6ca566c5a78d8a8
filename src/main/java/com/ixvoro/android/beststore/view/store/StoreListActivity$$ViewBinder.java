/*
 * Fills StoreListActivity's header, store-list section and placeholder views from a view source by
 * resource id, and clears them again on unbind. bind looks up each id through the Finder and casts
 * the view to the field's declared type. unbind nulls the same eleven fields, so the target holds
 * no more references to those views. bind needs a source whose layout already contains every one
 * of these ids.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class StoreListActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.StoreListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one required view and casts it into its field. The quoted field name
   * only appears in the error the Finder raises when an id is absent or the view has the wrong
   * type. Such an error stops the binding of every later field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_store_list_toolbar, "field 'storeListToolbar'");
    target.storeListToolbar = finder.castView(view, R.id.activity_store_list_toolbar, "field 'storeListToolbar'");
    view = finder.findRequiredView(source, R.id.activity_store_list_shop_tv_name, "field 'shopTvName'");
    target.shopTvName = finder.castView(view, R.id.activity_store_list_shop_tv_name, "field 'shopTvName'");
    view = finder.findRequiredView(source, R.id.activity_store_list_tv_business, "field 'tvBusiness'");
    target.tvBusiness = finder.castView(view, R.id.activity_store_list_tv_business, "field 'tvBusiness'");
    view = finder.findRequiredView(source, R.id.activity_store_list_business_tv_time, "field 'businessTvTime'");
    target.businessTvTime = finder.castView(view, R.id.activity_store_list_business_tv_time, "field 'businessTvTime'");
    view = finder.findRequiredView(source, R.id.activity_store_list_tv_start_amount, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.activity_store_list_tv_start_amount, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.activity_store_list_tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.activity_store_list_tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.activity_store_list_ll_other, "field 'storeListLlOther'");
    target.storeListLlOther = finder.castView(view, R.id.activity_store_list_ll_other, "field 'storeListLlOther'");
    view = finder.findRequiredView(source, R.id.activity_store_list_empty, "field 'storeListEmpty'");
    target.storeListEmpty = finder.castView(view, R.id.activity_store_list_empty, "field 'storeListEmpty'");
    view = finder.findRequiredView(source, R.id.activity_store_list_layout_ll_item, "field 'layoutLlItem'");
    target.layoutLlItem = finder.castView(view, R.id.activity_store_list_layout_ll_item, "field 'layoutLlItem'");
    // container is the parent the activity later fills with one row per nearby store.
    view = finder.findRequiredView(source, R.id.activity_store_list_layout_ll_container, "field 'container'");
    target.container = finder.castView(view, R.id.activity_store_list_layout_ll_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.activity_store_list_tv_business_off, "field 'tvBusinessOff'");
    target.tvBusinessOff = finder.castView(view, R.id.activity_store_list_tv_business_off, "field 'tvBusinessOff'");
  }

  /**
   * Clears exactly the fields bind assigned. A field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.storeListToolbar = null;
    target.shopTvName = null;
    target.tvBusiness = null;
    target.businessTvTime = null;
    target.tvMoney = null;
    target.tvAddress = null;
    target.storeListLlOther = null;
    target.storeListEmpty = null;
    target.layoutLlItem = null;
    target.container = null;
    target.tvBusinessOff = null;
  }
}
