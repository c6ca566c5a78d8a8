/*
 * Connects each view field of YlxToHomeDetailActivity to the view with the matching id in the
 * given source, and later clears those fields. bind looks each view up by id with
 * findRequiredView, then casts it to the field's declared type with castView and stores it on the
 * target. The quoted field name passed with each id is only a label for the error raised when the
 * id is missing or the cast fails. unbind sets the same seventeen fields back to null.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxToHomeDetailActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxToHomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup and its cast back to back, so the first missing or wrongly typed view stops
   * binding, and the fields after it stay unset. The single view variable is reused for every
   * lookup because each view is stored into its field at once.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup raises an error naming 'toolbar' instead of returning null when the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_to_home_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_ll_no_address, "field 'llNoAddress'");
    target.llNoAddress = finder.castView(view, R.id.activity_to_home_detail_ll_no_address, "field 'llNoAddress'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.activity_to_home_detail_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.activity_to_home_detail_tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_address_detail, "field 'tvAddressDetail'");
    target.tvAddressDetail = finder.castView(view, R.id.activity_to_home_detail_tv_address_detail, "field 'tvAddressDetail'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_ll_have_address, "field 'llHaveAddress'");
    target.llHaveAddress = finder.castView(view, R.id.activity_to_home_detail_ll_have_address, "field 'llHaveAddress'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.activity_to_home_detail_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_ll_select_time, "field 'llSelectTime'");
    target.llSelectTime = finder.castView(view, R.id.activity_to_home_detail_ll_select_time, "field 'llSelectTime'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_ll_get_back_address, "field 'llGetBackAddress'");
    target.llGetBackAddress = finder.castView(view, R.id.activity_to_home_detail_ll_get_back_address, "field 'llGetBackAddress'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_get_back_name, "field 'tvGetBackName'");
    target.tvGetBackName = finder.castView(view, R.id.activity_to_home_detail_tv_get_back_name, "field 'tvGetBackName'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_get_back_phone, "field 'tvGetBackPhone'");
    target.tvGetBackPhone = finder.castView(view, R.id.activity_to_home_detail_tv_get_back_phone, "field 'tvGetBackPhone'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_get_back_detail_address, "field 'tvGetBackDetailAddress'");
    target.tvGetBackDetailAddress = finder.castView(view, R.id.activity_to_home_detail_tv_get_back_detail_address, "field 'tvGetBackDetailAddress'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_ll_get_back_have_address, "field 'llGetBackHaveAddress'");
    target.llGetBackHaveAddress = finder.castView(view, R.id.activity_to_home_detail_ll_get_back_have_address, "field 'llGetBackHaveAddress'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = finder.castView(view, R.id.activity_to_home_detail_tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_next_step, "field 'tvNextStep'");
    target.tvNextStep = finder.castView(view, R.id.activity_to_home_detail_tv_next_step, "field 'tvNextStep'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.activity_to_home_detail_tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.activity_to_home_detail_tv_no_address, "field 'tvNoAddress'");
    // tvNoAddress is bound like the others even though the activity never reads it; an id change
    // in the layout still breaks binding here.
    target.tvNoAddress = finder.castView(view, R.id.activity_to_home_detail_tv_no_address, "field 'tvNoAddress'");
  }

  /**
   * Nulls exactly the fields bind assigned so the target no longer holds views after unbinding; a
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.llNoAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddressDetail = null;
    target.llHaveAddress = null;
    target.tvTime = null;
    target.llSelectTime = null;
    target.llGetBackAddress = null;
    target.tvGetBackName = null;
    target.tvGetBackPhone = null;
    target.tvGetBackDetailAddress = null;
    target.llGetBackHaveAddress = null;
    target.tvOrderAmount = null;
    target.tvNextStep = null;
    target.tvServiceTime = null;
    target.tvNoAddress = null;
  }
}
