/*
 * Copies the toolbar, empty-state layout, list and pull-to-refresh layout of the message center
 * screen into the activity's fields by id. Each lookup fails with the quoted field name if the
 * view is missing. unbind sets all four fields to null so the activity no longer keeps its views.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_message_center_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.activity_message_center_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_message_center_ll_emty, "field 'llEmty'");
        target.llEmty = finder.castView(view, R.id.activity_message_center_ll_emty, "field 'llEmty'");
        view = finder.findRequiredView(source, R.id.activity_message_center_recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.activity_message_center_recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.activity_message_center_pulltorefreshlayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.activity_message_center_pulltorefreshlayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.llEmty = null;
        target.recyclerview = null;
        target.refreshLayout = null;
    }
}
