/*
 * Connects the error screen's layout to its activity. bind looks up the toolbar and the two text
 * buttons by id and stores them in the target's fields. unbind clears those fields again. Each
 * lookup and cast takes a description naming the field, and it describes the view if that view is
 * missing or has the wrong type.
 */
package com.ixvoro.android.beststore.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class StoreErrorActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.StoreErrorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_store_error_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.activity_store_error_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_store_error_btn_manual_search, "field 'btnSearchAddress'");
        target.btnSearchAddress = finder.castView(view, R.id.activity_store_error_btn_manual_search, "field 'btnSearchAddress'");
        view = finder.findRequiredView(source, R.id.activity_store_error_btn_authority, "field 'btnLocationService'");
        target.btnLocationService = finder.castView(view, R.id.activity_store_error_btn_authority, "field 'btnLocationService'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.btnSearchAddress = null;
        target.btnLocationService = null;
    }
}
