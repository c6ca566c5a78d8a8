/*
 * Feeds a RecyclerView from a mixed list where String entries are section titles and
 * MyBestBeansInfosModel entries are bean records. getItemViewType maps each entry's class to a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the entry back and hands it to that holder. The list is held by reference: setItems
 * replaces it, appendItems grows it in place, and both refresh the whole view.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.MyBestBeansInfosModel;

import java.util.ArrayList;
import java.util.List;

public class MyBestBeansAdapter extends RecyclerView.Adapter {
    private List<Object> items;
    private Context context;

    public MyBestBeansAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later appendItems calls add into that same list.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list when nothing was set yet; rows appended this way are records only,
     * with no title rows between them.
     */
    public void appendItems(List<MyBestBeansInfosModel> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    //根据位置返回item类型，不同的item类型有不同的样式
    @Override
    public int getItemViewType(int position) {
        Object object = null;
        object = items.get(position);
        // Type 1 is a title String and type 2 a record; onCreateViewHolder branches on these same
        // numbers, so the two methods must change together.
        if (object instanceof String) {
            return 1;
        } else if (object instanceof MyBestBeansInfosModel) {
            return 2;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.view_my_best_beans_item, parent, false);
            holder = new MyBeansViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.view_my_best_beans_title_item, parent, false);
            holder = new MyBeansTittleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; the cast of the entry holds
        // because the holder was created for this position's own type.
        if (holder instanceof MyBeansTittleHolder) {
            String title = (String) items.get(position);
            ((MyBeansTittleHolder) holder).bindTitle(title);
        } else if (holder instanceof MyBeansViewHolder) {
            MyBestBeansInfosModel info = (MyBestBeansInfosModel) items.get(position);
            ((MyBeansViewHolder) holder).bindData(info);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows, which also keeps getItemViewType from
        // being asked to read a null list.
        return items != null ? items.size() : 0;
    }

    public class MyBeansViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_my_beans_item_tv_name)
        TextView tvName;
        @Bind(R.id.view_my_beans_item_tv_time)
        TextView tvTime;
        @Bind(R.id.view_my_beans_item_tv_reward)
        TextView tvReward;
        @Bind(R.id.view_my_beans_item_tv_integral)
        TextView tvIntegral;

        public MyBeansViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        //绑定item的数据
        public void bindData(MyBestBeansInfosModel info) {
            // A null record leaves whatever text the recycled row showed before.
            if (info != null) {
                tvName.setText(info.title);
                tvTime.setText(info.date);
                tvReward.setText(info.detail);
                tvIntegral.setText(info.pointChange);
            }
        }
    }

    public class MyBeansTittleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_my_best_beans_title_item_tv_title)
        TextView tvTitle;

        public MyBeansTittleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindTitle(String log) {
            tvTitle.setText(log);
        }
    }
}
