/*
 * Binds SearchGoodsActivity's search box, clear icon, search button, toolbar, history container,
 * clear-history button and history section to their layout views. The clear icon, search button
 * and clear-history button all forward to one onClick(View), which switches on the view's id, so
 * each listener passes the clicked view. On unbind all seven fields are set to null.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class SearchGoodsActivity$$ViewBinder<T extends SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_goods_et_text, "field 'mEtText'");
    target.mEtText = finder.castView(view, R.id.activity_search_goods_et_text, "field 'mEtText'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_clear_img, "field 'mClearImg' and method 'onClick'");
    target.mClearImg = finder.castView(view, R.id.activity_search_goods_clear_img, "field 'mClearImg'");
    // Debouncing drops a second click that arrives before the first is handled. A quick double tap
    // on search therefore opens the results screen and saves the word once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.activity_search_goods_tv_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The toolbar, history container and history section get no listener here; the activity sets
    // the toolbar's navigation click itself.
    view = finder.findRequiredView(source, R.id.activity_search_goods_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_search_goods_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_ll_history_goods, "field 'mLlHistoryGoods'");
    target.mLlHistoryGoods = finder.castView(view, R.id.activity_search_goods_ll_history_goods, "field 'mLlHistoryGoods'");
    view = finder.findRequiredView(source, R.id.activity_search_goods_tv_clear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = finder.castView(view, R.id.activity_search_goods_tv_clear, "field 'mTvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_search_goods_ll_history, "field 'mLlHistory'");
    target.mLlHistory = finder.castView(view, R.id.activity_search_goods_ll_history, "field 'mLlHistory'");
  }

  @Override public void unbind(T target) {
    target.mEtText = null;
    target.mClearImg = null;
    target.mTvSearch = null;
    target.toolbar = null;
    target.mLlHistoryGoods = null;
    target.mTvClear = null;
    target.mLlHistory = null;
  }
}
