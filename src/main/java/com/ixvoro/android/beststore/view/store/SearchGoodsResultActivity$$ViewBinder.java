/*
 * Connects the views of the SearchGoodsResultActivity layout to the activity's fields and sends
 * taps to its onClick. bind looks up each view by resource id in source, casts it to the field's
 * type and stores it on target. For the seven clickable views, bind also attaches a listener that
 * forwards to target.onClick(v), so one switch on view id handles them all. unbind sets the
 * nineteen view fields back to null. bind must finish before the activity reads any of these
 * fields, which is why onCreate binds right after setContentView.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class SearchGoodsResultActivity$$ViewBinder<T extends SearchGoodsResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If a view id is missing from the layout, findRequiredView fails with
   * an error that quotes the description string, so the screen cannot bind against a partial
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_tv_text, "field 'mTvText' and method 'onClick'");
    // castView casts to the declared type of mTvText. If the layout uses a widget of another
    // class, binding fails here, and the error quotes the same description.
    target.mTvText = finder.castView(view, R.id.activity_search_goods_result_tv_text, "field 'mTvText'");
    // DebouncingOnClickListener drops taps that arrive in quick succession after an accepted one,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.activity_search_goods_result_tv_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields only. Their behaviour is set up in the activity; for example, toolbar
    // gets its navigation listener in initViews.
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_search_goods_result_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_rv_goods, "field 'mRvGoods'");
    target.mRvGoods = finder.castView(view, R.id.activity_search_goods_result_rv_goods, "field 'mRvGoods'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_tv_cart_amount, "field 'mTvCartAmount'");
    target.mTvCartAmount = finder.castView(view, R.id.activity_search_goods_result_tv_cart_amount, "field 'mTvCartAmount'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_tv_cart_hint, "field 'mTvCartHint'");
    target.mTvCartHint = finder.castView(view, R.id.activity_search_goods_result_tv_cart_hint, "field 'mTvCartHint'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = finder.castView(view, R.id.activity_search_goods_result_tv_pay, "field 'mTvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_iv_have_goods, "field 'mIvHaveGoods' and method 'onClick'");
    target.mIvHaveGoods = finder.castView(view, R.id.activity_search_goods_result_iv_have_goods, "field 'mIvHaveGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_iv_no_goods, "field 'mIvNoGoods' and method 'onClick'");
    target.mIvNoGoods = finder.castView(view, R.id.activity_search_goods_result_iv_no_goods, "field 'mIvNoGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.activity_search_goods_result_tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.activity_search_goods_result_ll_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_fl_have_goods, "field 'mFlHaveGoods'");
    target.mFlHaveGoods = finder.castView(view, R.id.activity_search_goods_result_fl_have_goods, "field 'mFlHaveGoods'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_pull_to_refresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = finder.castView(view, R.id.activity_search_goods_result_pull_to_refresh, "field 'mPullToRefresh'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_fl_container, "field 'flShop'");
    target.flShop = finder.castView(view, R.id.activity_search_goods_result_fl_container, "field 'flShop'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.activity_search_goods_result_rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_ll_cart, "field 'mLlCart'");
    target.mLlCart = finder.castView(view, R.id.activity_search_goods_result_ll_cart, "field 'mLlCart'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_ll_cart_mask, "field 'mLlCartMask' and method 'onClick'");
    target.mLlCartMask = finder.castView(view, R.id.activity_search_goods_result_ll_cart_mask, "field 'mLlCartMask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_ll_goods_list, "field 'mLlGoodsList'");
    target.mLlGoodsList = finder.castView(view, R.id.activity_search_goods_result_ll_goods_list, "field 'mLlGoodsList'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_sv_goods_view, "field 'mSlScroll'");
    target.mSlScroll = finder.castView(view, R.id.activity_search_goods_result_sv_goods_view, "field 'mSlScroll'");
    // The clear-cart view has a listener but no field. The activity reaches it only through
    // onClick, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.activity_search_goods_result_ll_clear_cart, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are dropped here. The listeners attached in bind stay on the views
   * and still hold target through their anonymous classes.
   */
  @Override public void unbind(T target) {
    target.mTvText = null;
    target.mTvSearch = null;
    target.toolbar = null;
    target.mRvGoods = null;
    target.mTvCartAmount = null;
    target.mTvCartHint = null;
    target.mTvPay = null;
    target.mIvHaveGoods = null;
    target.mIvNoGoods = null;
    target.mTvNum = null;
    target.mLlEmpty = null;
    target.mFlHaveGoods = null;
    target.mPullToRefresh = null;
    target.flShop = null;
    target.rlParent = null;
    target.mLlCart = null;
    target.mLlCartMask = null;
    target.mLlGoodsList = null;
    target.mSlScroll = null;
  }
}
