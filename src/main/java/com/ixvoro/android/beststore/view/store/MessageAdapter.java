/*
 * Lists message-center notifications in a RecyclerView, one row per model showing time, title and
 * content. The list stays null until setMessages or addMessages supplies it. setMessages swaps in
 * a new list for a reload, and addMessages appends a further page to the held one. Tapping any row
 * starts MyBestBeansActivity or returns to it, passing no data.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.MessageCenterInfosModel;
import com.ixvoro.android.beststore.view.manager.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MessageCenterInfosModel> messages;

    /**
     * Holds the caller's list itself, so a later addMessages appends into that same list.
     */
    public void setMessages(List<MessageCenterInfosModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_center_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageViewHolder) holder).bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Creates the list on first use, so a page can be appended even before any reload has set one.
     * After setMessages the held list is the caller's, so that list must support addAll.
     */
    public void addMessages(List<MessageCenterInfosModel> list) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.addAll(list);
        // Redraws every row, not only the appended ones.
        notifyDataSetChanged();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_message_center_item_tv_time)
        TextView tvTime;
        @Bind(R.id.view_message_center_item_tv_name)
        TextView tvName;
        @Bind(R.id.view_message_center_item_tv_details)
        TextView tvDetails;
        @Bind(R.id.view_message_center_item_ll_parent)
        LinearLayout llParent;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row leads to the same screen, and the row's model is not read.
                    ActivityStack.getInstance().startActivityOrBackTo(MyBestBeansActivity.class, false, null);
                }
            });
        }

        public void bind(MessageCenterInfosModel model) {
            // A null model leaves the views with whatever text an earlier bind put there, since
            // holders are reused.
            if (model != null) {
                tvTime.setText(model.createTimeStr);
                tvName.setText(model.notificationTitle);
                tvDetails.setText(model.notificationContent);
            }
        }
    }
}
