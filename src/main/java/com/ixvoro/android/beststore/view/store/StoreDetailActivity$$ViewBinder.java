/*
 * Connects StoreDetailActivity to its layout for ButterKnife. bind looks up 29 views by resource
 * id in the given source, casts each one to its field's type and stores it on the target. It also
 * gives eight views a debouncing click listener, and every one of these forwards to the target's
 * single onClick. unbind sets the same 29 fields back to null. bind must run after the activity's
 * content view exists, because every lookup is required and fails when the view is absent.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

/**
 * Generic over T so that any subclass of StoreDetailActivity can be bound by this same binder. The
 * activity's bound fields must stay non-private, because this class assigns them directly from the
 * same package.
 */
public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each entry takes the same two steps. findRequiredView fails when the id is absent from source,
   * and castView fails when the view is not the field's type; both put the quoted description in
   * the error message. The description strings only feed those messages, so they should name the
   * real field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_store_detail_elv_left, "field 'mElvLeft'");
    target.mElvLeft = finder.castView(view, R.id.activity_store_detail_elv_left, "field 'mElvLeft'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_slh_right, "field 'mSlhRight'");
    target.mSlhRight = finder.castView(view, R.id.activity_store_detail_slh_right, "field 'mSlhRight'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.activity_store_detail_tv_num, "field 'mTvNum'");
    // This view is both a stored field and a click target, so its description names both. The
    // listener is attached to the same found view after the cast.
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = finder.castView(view, R.id.activity_store_detail_tv_pay, "field 'mTvPay'");
    // DebouncingOnClickListener ignores a click that comes too soon after the last one it
    // accepted, so a quick double tap reaches onClick once. doClick passes the clicked view on, so
    // the target can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_cart_amount, "field 'mTvCartAmount'");
    target.mTvCartAmount = finder.castView(view, R.id.activity_store_detail_tv_cart_amount, "field 'mTvCartAmount'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_cart_hint, "field 'mTvCartHint'");
    target.mTvCartHint = finder.castView(view, R.id.activity_store_detail_tv_cart_hint, "field 'mTvCartHint'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_iv_have_goods, "field 'mIvHaveGoods' and method 'onClick'");
    target.mIvHaveGoods = finder.castView(view, R.id.activity_store_detail_iv_have_goods, "field 'mIvHaveGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_iv_no_goods, "field 'mIvNoGoods' and method 'onClick'");
    target.mIvNoGoods = finder.castView(view, R.id.activity_store_detail_iv_no_goods, "field 'mIvNoGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_ssf_shelf, "field 'mSsfShelf'");
    target.mSsfShelf = finder.castView(view, R.id.activity_store_detail_ssf_shelf, "field 'mSsfShelf'");
    // This id carries an activity_shop_cart prefix, but like every other lookup it must resolve
    // inside this activity's source or bind fails.
    view = finder.findRequiredView(source, R.id.activity_shop_cart_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.activity_shop_cart_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.activity_store_detail_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.activity_store_detail_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.activity_store_detail_tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.activity_store_detail_tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_detail, "field 'mLlStoreDetail'");
    target.mLlStoreDetail = finder.castView(view, R.id.activity_store_detail_ll_detail, "field 'mLlStoreDetail'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_fl_shop_layout, "field 'mFlShop'");
    target.mFlShop = finder.castView(view, R.id.activity_store_detail_fl_shop_layout, "field 'mFlShop'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_fl_cart_bottom, "field 'mFlBottom'");
    target.mFlBottom = finder.castView(view, R.id.activity_store_detail_fl_cart_bottom, "field 'mFlBottom'");
    view = finder.findRequiredView(source, R.id.avtivity_store_detail_fl_shop, "field 'flShop'");
    target.flShop = finder.castView(view, R.id.avtivity_store_detail_fl_shop, "field 'flShop'");
    // The field is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.activity_store_detail_rl_container, "field 'rlcntainer'");
    target.rlcntainer = finder.castView(view, R.id.activity_store_detail_rl_container, "field 'rlcntainer'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_cart, "field 'mLlCart'");
    target.mLlCart = finder.castView(view, R.id.activity_store_detail_ll_cart, "field 'mLlCart'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_cart_mask, "field 'mLlCartMask' and method 'onClick'");
    target.mLlCartMask = finder.castView(view, R.id.activity_store_detail_ll_cart_mask, "field 'mLlCartMask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_goods_list, "field 'mLlGoodsList'");
    target.mLlGoodsList = finder.castView(view, R.id.activity_store_detail_ll_goods_list, "field 'mLlGoodsList'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_sv_goods_view, "field 'mSlScroll'");
    target.mSlScroll = finder.castView(view, R.id.activity_store_detail_sv_goods_view, "field 'mSlScroll'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_fl_shop_parent_layout, "field 'flParentLayout'");
    target.flParentLayout = finder.castView(view, R.id.activity_store_detail_fl_shop_parent_layout, "field 'flParentLayout'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_rl_shop_layout, "field 'rlShopLayout'");
    target.rlShopLayout = finder.castView(view, R.id.activity_store_detail_rl_shop_layout, "field 'rlShopLayout'");
    view = finder.findRequiredView(source, R.id.fragment_store_detial_layout_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.fragment_store_detial_layout_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.fragment_store_detial_tv_load_again, "field 'tvLoadAgain'");
    target.tvLoadAgain = finder.castView(view, R.id.fragment_store_detial_tv_load_again, "field 'tvLoadAgain'");
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_back_layout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.activity_store_detail_ll_back_layout, "field 'llBackLayout'");
    // Bound for clicks only: the activity keeps no field for this view, so unbind has nothing to
    // clear for it. The same holds for the next three views.
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_choose_shop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_search_goods, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_store_detail_ll_clear_cart, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the activity stops holding the
   * view references. The click listeners are not removed here and stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mElvLeft = null;
    target.mSlhRight = null;
    target.mTvNum = null;
    target.mTvPay = null;
    target.mTvCartAmount = null;
    target.mTvCartHint = null;
    target.mIvHaveGoods = null;
    target.mIvNoGoods = null;
    target.mSsfShelf = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvAmount = null;
    target.mTvAddress = null;
    target.mLlStoreDetail = null;
    target.mFlShop = null;
    target.mFlBottom = null;
    target.flShop = null;
    target.view = null;
    target.rlcntainer = null;
    target.mLlCart = null;
    target.mLlCartMask = null;
    target.mLlGoodsList = null;
    target.mSlScroll = null;
    target.flParentLayout = null;
    target.rlShopLayout = null;
    target.rlError = null;
    target.tvLoadAgain = null;
    target.llBackLayout = null;
  }
}
