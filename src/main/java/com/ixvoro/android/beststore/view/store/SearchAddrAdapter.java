/*
 * Shows address search results in a RecyclerView, one row per SearchAddressModel. setAddresses
 * replaces the list and redraws every row. Each holder shows the formatted address and a
 * city-county-street line, and reports taps with their position to the listener set through
 * setOnItemClickListener.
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
import com.ixvoro.android.beststore.model.response.SearchAddressModel;

import java.util.List;

/**
 * 搜索地址的recycleview的adapter
 *
 */
public class SearchAddrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held by reference, so clearing it and calling setAddresses again
     * empties the rows. It stays null until the first setAddresses, and getItemCount reads null as
     * zero rows.
     */
    private List<SearchAddressModel> addresses;
    private OnItemClickListener listener;

    public SearchAddrAdapter(Context context) {
        this.context = context;
    }

    public void setAddresses(List<SearchAddressModel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its RecyclerView layout params
        // but leaves attaching the row to the RecyclerView.
        return new AddressViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_search_address_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates AddressViewHolder, so this check passes for every row
        // built here.
        if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bindData(addresses.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.view_search_address_item_layout_ll_detail)
        TextView llDetail;
        @Bind(R.id.view_search_address_item_layout_tv_detail)
        TextView tvDetail;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * With city "X", county null and street "Y", the second line reads "XY", because the parts
         * are joined with no separator.
         */
        public void bindData(SearchAddressModel addressModel) {
            llDetail.setText(addressModel.formatAddress);
            // A missing part is shown as empty text.
            tvDetail.setText((addressModel.city != null ? addressModel.city : "")
                    + (addressModel.county != null ? addressModel.county : "")
                    + (addressModel.street != null ? addressModel.street : ""));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns the row's position at tap time and can be -1 while
                // the adapter is updating, so listeners must range-check it. With no listener set,
                // a tap does nothing.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
