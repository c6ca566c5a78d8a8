/*
 * Shows store locations in a RecyclerView, one row per item, with a numbered store name, address,
 * distance and phone. Rows are inflated from view_ylx_map_item_layout and filled by
 * MyMapViewHolder, whose views ButterKnife binds in its constructor. setLocations swaps the list
 * and redraws. Clicks on a row go to the listener set by setOnItemClickListener, with the row's
 * adapter position.
 */
package com.ixvoro.android.beststore.view.store.ylx.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.YlxMapLocationChildModel;

import java.util.List;

public class YlxMapAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<YlxMapLocationChildModel> locations;
    public OnItemClickListener itemClickListener;
    @Bind(R.id.view_map_item_layout_tv_location)
    TextView tvLocation;

    public YlxMapAdapter(Context context, List<YlxMapLocationChildModel> locations){
        this.context = context;
        this.locations = locations;
    }

    public void setLocations(List<YlxMapLocationChildModel> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ylx_map_item_layout, parent, false);
        MyMapViewHolder holder = new MyMapViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyMapViewHolder mapHolder = (MyMapViewHolder) holder;
        // The list is not checked for null here because getItemCount returns 0 when it is null, so
        // no row is bound.
        mapHolder.bind(locations.get(position), position);
    }

    @Override
    public int getItemCount() {
        return locations != null ? locations.size() : 0;
    }

    public class MyMapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.view_ylx_map_item_layout_tv_location)
        TextView tvAddressName;
        @Bind(R.id.activiy_ylx_map_item_tvAddress)
        TextView tvAddress;
        @Bind(R.id.view_ylx_map_item_layout_tv_metre)
        TextView tvMetre;
        @Bind(R.id.view_ylx_map_item_layout_tv_phone)
        TextView tvPhone;

        public MyMapViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, with the holder itself as its listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set, and while the row's position is unknown.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        public void bind(YlxMapLocationChildModel location, int position) {
            if (location != null) {
                tvAddress.setText(location.detailAddress);
                // The addition runs before the string join, so position 0 with store name A gives
                // "1.A"; numbering starts at one.
                tvAddressName.setText(position + 1 + "." + location.storeName);
                tvMetre.setText(location.distStr);
                // The phone number is shown after a fixed label.
                tvPhone.setText("联系电话 : " + location.mobile);
            }
        }
    }

    /**
     * The listener is read at click time, so it can be set or replaced after rows already exist.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
