/*
 * Connects the banner screen's image and toolbar fields to the views with matching ids in a
 * source, and clears both when unbinding.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxBannerActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxBannerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_ylx_iv_banner, "field 'ivBanner'");
        target.ivBanner = finder.castView(view, R.id.activity_ylx_iv_banner, "field 'ivBanner'");
        view = finder.findRequiredView(source, R.id.activity_ylx_banner_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.activity_ylx_banner_toolbar, "field 'toolbar'");
    }

    /**
     * Nulls the same two fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.ivBanner = null;
        target.toolbar = null;
    }
}
