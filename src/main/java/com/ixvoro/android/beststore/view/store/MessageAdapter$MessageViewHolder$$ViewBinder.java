/*
 * Copies the time, title and details text views and the row container of a message row into the
 * holder's fields by id. Each lookup fails with the quoted field name if the view is missing.
 * unbind sets all four fields to null so the holder no longer keeps the row's views.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MessageAdapter$MessageViewHolder$$ViewBinder<T extends MessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_message_center_item_tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.view_message_center_item_tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.view_message_center_item_tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.view_message_center_item_tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.view_message_center_item_tv_details, "field 'tvDetails'");
        target.tvDetails = finder.castView(view, R.id.view_message_center_item_tv_details, "field 'tvDetails'");
        // llParent is the container that MessageAdapter's holder attaches its click listener to,
        // so it must be bound before that listener is set.
        view = finder.findRequiredView(source, R.id.view_message_center_item_ll_parent, "field 'llParent'");
        target.llParent = finder.castView(view, R.id.view_message_center_item_ll_parent, "field 'llParent'");
    }

    @Override
    public void unbind(T target) {
        target.tvTime = null;
        target.tvName = null;
        target.tvDetails = null;
        target.llParent = null;
    }
}
