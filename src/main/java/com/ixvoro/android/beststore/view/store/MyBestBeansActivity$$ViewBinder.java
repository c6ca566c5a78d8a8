/*
 * Copies the toolbar, the two summary text views, the empty-state layout, the list, the
 * pull-to-refresh layout and the title row of the beans screen into the activity's fields by id.
 * Each lookup fails with the quoted field name if the view is missing or of the wrong kind. unbind
 * sets all seven fields to null so the activity drops its view references.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MyBestBeansActivity$$ViewBinder<T extends MyBestBeansActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.activity_my_best_beans_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.activity_my_best_beans_tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.activity_my_best_beans_tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_ll_emty, "field 'llEmty'");
        target.llEmty = finder.castView(view, R.id.activity_my_best_beans_ll_emty, "field 'llEmty'");
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.activity_my_best_beans_recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_pulltorefresh, "field 'pullToRefreshLayout'");
        target.pullToRefreshLayout = finder.castView(view, R.id.activity_my_best_beans_pulltorefresh, "field 'pullToRefreshLayout'");
        // llTitle is the header that the activity shows and hides opposite to llEmty.
        view = finder.findRequiredView(source, R.id.activity_my_best_beans_ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.activity_my_best_beans_ll_title, "field 'llTitle'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvNumber = null;
        target.tvPrice = null;
        target.llEmty = null;
        target.recyclerview = null;
        target.pullToRefreshLayout = null;
        target.llTitle = null;
    }
}
