/*
 * Shows a list of MapLocationChildModel entries in a RecyclerView, inflating one item layout per
 * row and filling each row's name and address text views from the entry at that position. The
 * first row is marked as the current location by showing tvCurrent, and every other row hides it.
 * Row taps go from each holder's click handler to the single listener set on the adapter, along
 * with the adapter position.
 */
package com.ixvoro.android.beststore.view.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;

import java.util.List;

public class MapAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MapLocationChildModel> locations;

    public MapAdapter(Context context, List<MapLocationChildModel> locations) {
        this.context = context;
        this.locations = locations;
    }

    /**
     * Replaces the list reference and redraws every row; passing null gives zero items through
     * getItemCount.
     */
    public void setData(List<MapLocationChildModel> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_map_item_layout, parent, false);
        MyMapViewHolder h = new MyMapViewHolder(view);
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyMapViewHolder h = (MyMapViewHolder) holder;
        // Row 0 always shows the current marker. The else branch hides it again because holders
        // are recycled, and one bound at position 0 may be reused for another row.
        if (position == 0) {
            // The address line joins city, county and street with no separator, so "A", "B" and
            // "C" give "ABC".
            h.tvAddress.setText(locations.get(0).city + locations.get(0).county + locations.get(0).street);
            h.tvAddressName.setText(locations.get(0).formatAddress);
            h.tvCurrent.setVisibility(View.VISIBLE);
        } else {
            h.tvCurrent.setVisibility(View.GONE);
            MapLocationChildModel location = locations.get(position);
            h.tvAddressName.setText(location.formatAddress);
            h.tvAddress.setText(location.city + location.county + location.street);
        }
    }

    @Override
    public int getItemCount() {
        return locations != null ? locations.size() : 0;
    }

    public class MyMapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.view_map_item_layout_tv_location)
        TextView tvAddressName;

        @Bind(R.id.view_map_item_layout_tv_current)
        TextView tvCurrent;

        @Bind(R.id.activiy_map_item_tvAddress)
        TextView tvAddress;

        public MyMapViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while a layout update is
            // pending, and such a tap is ignored.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * This field is public and may stay null, so clicks are dropped until setOnItemClickListener
     * is called.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Bind(R.id.view_map_item_layout_tv_location)
    TextView tvLocation;
}
