/*
 * Connects the store fragment's layout to its fields. bind looks up the pull-to-refresh container,
 * the store list, the location bar and its text by id, and sends clicks on the location bar to the
 * fragment's onClick. unbind nulls the four fields, and StoreFragment's lookup callbacks test
 * mTvLocation before they update the text.
 */
package com.ixvoro.android.beststore.view.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.widget.PullToRefreshNewLayout;

public class StoreFragment$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.StoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_store_pull_to_refresh, "field 'mPullToRefresh'");
        target.mPullToRefresh = finder.castView(view, R.id.fragment_store_pull_to_refresh, "field 'mPullToRefresh'");
        view = finder.findRequiredView(source, R.id.fragment_store_rv_list, "field 'mRvStoreView'");
        target.mRvStoreView = finder.castView(view, R.id.fragment_store_rv_list, "field 'mRvStoreView'");
        // The description names both the field and the method because this one view serves both.
        view = finder.findRequiredView(source, R.id.fragment_store_ll_location, "field 'mLlLocation' and method 'onClick'");
        target.mLlLocation = finder.castView(view, R.id.fragment_store_ll_location, "field 'mLlLocation'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one in the same
        // frame is being handled, so one tap opens the address chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_store_tv_location, "field 'mTvLocation'");
        target.mTvLocation = finder.castView(view, R.id.fragment_store_tv_location, "field 'mTvLocation'");
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefresh = null;
        target.mRvStoreView = null;
        target.mLlLocation = null;
        target.mTvLocation = null;
    }
}
