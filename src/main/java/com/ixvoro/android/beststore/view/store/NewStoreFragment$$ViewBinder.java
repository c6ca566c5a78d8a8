/*
 * Connects the twelve view fields of a NewStoreFragment to the views in its layout, and clears
 * them again. bind looks up each id in the given source through ButterKnife's Finder, casts the
 * view to the field's type and assigns it. unbind sets the same twelve fields back to null. The
 * fragment must therefore be bound before it touches any of these fields, and after unbind it will
 * read null from all of them.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import com.ixvoro.android.beststore.R;

public class NewStoreFragment$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.NewStoreFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when source has no view
        // with this id. castView fails in the same way when the view is not of the field's type. A
        // layout missing any of these ids cannot be bound at all.
        target.ivMessage = finder.castView((View) finder.findRequiredView(source, R.id.new_store_fragment_iv_message, "field 'ivMessage'"), R.id.new_store_fragment_iv_message, "field 'ivMessage'");
        target.ivMyInfos = finder.castView((View) finder.findRequiredView(source, R.id.new_store_fragment_iv_my_infos, "field 'ivMyInfos'"), R.id.new_store_fragment_iv_my_infos, "field 'ivMyInfos'");
        target.llTitle = finder.castView((View) finder.findRequiredView(source, R.id.new_store_fragment_ll_title, "field 'llTitle'"), R.id.new_store_fragment_ll_title, "field 'llTitle'");
        target.ivWhietMessage = finder.castView((View) finder.findRequiredView(source, R.id.new_store_fragment_iv_whiet_message, "field 'ivWhietMessage'"), R.id.new_store_fragment_iv_whiet_message, "field 'ivWhietMessage'");
        target.ivWhietMyBeans = finder.castView((View) finder.findRequiredView(source, R.id.new_store_fragment_iv_whiet_my_beans, "field 'ivWhietMyBeans'"), R.id.new_store_fragment_iv_whiet_my_beans, "field 'ivWhietMyBeans'");
        target.ivNoActivity = finder.castView((View) finder.findRequiredView(source, R.id.new_fragment_store_iv_no_activity, "field 'ivNoActivity'"), R.id.new_fragment_store_iv_no_activity, "field 'ivNoActivity'");
        target.llWhietTitle = finder.castView((View) finder.findRequiredView(source, R.id.new_store_fragment_ll_whiet_title, "field 'llWhietTitle'"), R.id.new_store_fragment_ll_whiet_title, "field 'llWhietTitle'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.ivBand = finder.castView((View) finder.findRequiredView(source, R.id.iv_band, "field 'ivBand'"), R.id.iv_band, "field 'ivBand'");
        target.tvMessageIcon = finder.castView((View) finder.findRequiredView(source, R.id.new_fragment_store_tv_message_icon, "field 'tvMessageIcon'"), R.id.new_fragment_store_tv_message_icon, "field 'tvMessageIcon'");
        target.tvBlackMessageIcon = finder.castView((View) finder.findRequiredView(source, R.id.new_fragment_store_tv_black_message_icon, "field 'tvBlackMessageIcon'"), R.id.new_fragment_store_tv_black_message_icon, "field 'tvBlackMessageIcon'");
        // The field vipLayout is filled from the pulltorefresh id, not from an id that matches its
        // own name.
        target.vipLayout = finder.castView((View) finder.findRequiredView(source, R.id.new_fragment_store_pulltorefresh, "field 'vipLayout'"), R.id.new_fragment_store_pulltorefresh, "field 'vipLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the views be released once the fragment's view is gone. Any
        // callback that arrives after this point must check these fields for null, as the
        // fragment's listeners do with vipLayout and ivBand.
        target.ivMessage = null;
        target.ivMyInfos = null;
        target.llTitle = null;
        target.ivWhietMessage = null;
        target.ivWhietMyBeans = null;
        target.ivNoActivity = null;
        target.llWhietTitle = null;
        target.recyclerView = null;
        target.ivBand = null;
        target.tvMessageIcon = null;
        target.tvBlackMessageIcon = null;
        target.vipLayout = null;
    }
}
