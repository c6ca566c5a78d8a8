/*
 * Drives a horizontal step indicator in a RecyclerView, where each item shows a label, an icon and
 * a line on each side. The adapter holds the labels, two icon arrays, a selectedIndex and a mode.
 * The labels decide the item count, and the mode, which must be fixed before holders are created,
 * picks the holder class and layout. Both holder classes fill their item the same way in bindData
 * by reading this shared state, so a new selectedIndex only appears once the host notifies the
 * adapter.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.util.image.ImageLoader;

/**
 * 收衣流程信息
 */
public class YlxArrivalSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private String[] labels;
    /**
     * Icon arrays are indexed by position, so each must be at least as long as labels or bindData
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] selectedIcons;
    private int[] unselectedIcons;
    /**
     * 当前选择的index 0-该Adapter没有
     */
    private int selectedIndex = 0;
    /**
     * 列表模式 0-ItemViewHolder 1-FourItemViewHolder
     */
    private int mode = 0;

    /**
     * The arrays are kept by reference, not copied; selectedIndex is 1-based and counts the steps
     * shown as reached, with 0 meaning none.
     */
    public YlxArrivalSettingAdapter(Context context, String[] labels,
                                    int[] selectedIcons, int[] unselectedIcons, int selectedIndex) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
        this.selectedIndex = selectedIndex;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only stores the value; the host must call a notify method for visible items to redraw.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null labels array yields zero items, so no holder is created or bound.
        return labels != null ? labels.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode 0 inflates view_ylx_arrival_setting_5_item for ItemViewHolder; any other mode value
        // inflates view_ylx_arrival_setting_item for FourItemViewHolder.
        if (mode == 0) return new ItemViewHolder(inflater.inflate(R.layout.view_ylx_arrival_setting_5_item,
                parent, false));
        return new FourItemViewHolder(inflater.inflate(R.layout.view_ylx_arrival_setting_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast follows the current mode, so the mode must not change once holders exist or the
        // cast fails.
        if (mode == 0) ((ItemViewHolder) holder).bindData(position);
        else ((FourItemViewHolder) holder).bindData(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        @Bind(R.id.view_my_order_detail_gallery_list_item_left_line)
        View leftLine;
        @Bind(R.id.view_my_order_detail_gallery_list_item_image)
        ImageView image;
        @Bind(R.id.view_my_order_detail_gallery_list_item_right_line)
        View rightLine;
        @Bind(R.id.view_my_order_detail_gallery_list_item_text)
        TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            text.setText(labels[position]);

            // Both lines are reset to visible first because a recycled holder may still carry the
            // hidden state from an end position.
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            // The first item hides its left line and the last hides its right; with a single item
            // the last-item check runs second, leaving the left line visible and the right hidden.
            if (position == 0) {
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.VISIBLE);
            }
            if (position == getItemCount() - 1) {
                rightLine.setVisibility(View.INVISIBLE);
                leftLine.setVisibility(View.VISIBLE);
            }

            // With selectedIndex 2, position 0 has 1 > 0 and gets both lines and text selected,
            // position 1 equals 1 and gets only its left line selected, and positions 2 and 3 take
            // the unselected icon.
            if (selectedIndex - 1 < position) {//大于text的显示未选图片
                leftLine.setSelected(false);
                rightLine.setSelected(false);
                text.setSelected(false);
                ImageLoader.loadImage(rootView.getContext(), unselectedIcons[position], image);
            } else if (selectedIndex - 1 == position) {
                leftLine.setSelected(true);
                rightLine.setSelected(false);
                text.setSelected(true);
                ImageLoader.loadImage(rootView.getContext(), selectedIcons[position], image);
            } else if (selectedIndex - 1 > position) {
                leftLine.setSelected(true);
                rightLine.setSelected(true);
                text.setSelected(true);
                ImageLoader.loadImage(rootView.getContext(), selectedIcons[position], image);
            }
        }

    }

    public class FourItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        @Bind(R.id.view_my_order_invoice_gallery_list_item_left_line)
        View leftLine;
        @Bind(R.id.view_my_order_invoice_gallery_list_item_image)
        ImageView image;
        @Bind(R.id.view_my_order_invoice_gallery_list_item_right_line)
        View rightLine;
        @Bind(R.id.view_my_order_invoice_gallery_list_item_text)
        TextView text;

        public FourItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the item by the same visibility and selection rules as ItemViewHolder.bindData,
         * but against the views of the mode 1 layout.
         */
        public void bindData(int position) {
            text.setText(labels[position]);

            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            if (position == 0) {
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.VISIBLE);
            }
            if (position == getItemCount() - 1) {
                rightLine.setVisibility(View.INVISIBLE);
                leftLine.setVisibility(View.VISIBLE);
            }

            // When selectedIndex is 0, every position falls into this branch, which is the state
            // the arrival-setting screen uses.
            if (selectedIndex - 1 < position) {//大于text的显示未选图片
                leftLine.setSelected(false);
                rightLine.setSelected(false);
                text.setSelected(false);
                ImageLoader.loadImage(rootView.getContext(), unselectedIcons[position], image);
            } else if (selectedIndex - 1 == position) {
                leftLine.setSelected(true);
                rightLine.setSelected(false);
                text.setSelected(true);
                ImageLoader.loadImage(rootView.getContext(), selectedIcons[position], image);
            } else if (selectedIndex - 1 > position) {
                leftLine.setSelected(true);
                rightLine.setSelected(true);
                text.setSelected(true);
                ImageLoader.loadImage(rootView.getContext(), selectedIcons[position], image);
            }
        }

    }

}
