/*
 * Shows address search results in a RecyclerView and, on a tap, sends the chosen address to
 * NewRecAddressActivity and closes the top activity. The adapter reads one list, supplied by the
 * constructor or setModels. onCreateViewHolder inflates a row and onBindViewHolder fills it from
 * that list. Each holder's click listener reads the same list by position, so rows and taps always
 * use whatever list is held at that moment.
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
import com.ixvoro.android.beststore.model.response.MapSearchInputStrChildModel;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.my.NewRecAddressActivity;

import java.util.HashMap;
import java.util.List;

public class MapSearchAddressAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read by binding and by every row's click listener. It may be null, and then getItemCount
     * reports no rows.
     */
    private List<MapSearchInputStrChildModel> models;

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setModels(List<MapSearchInputStrChildModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public class SearchAddressViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_search_address_item_layout_ll_detail)
        TextView llDetail;
        @Bind(R.id.view_search_address_item_layout_tv_detail)
        TextView tvDetail;

        public SearchAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up in the list when the row is tapped, so a tap uses
                    // whatever list setModels installed last. A tap while the position is unknown is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MapSearchInputStrChildModel model = models.get(position);

                    // If the model at that position is null, the map is sent empty, and the screen
                    // still closes.
                    HashMap<String, Object> map = new HashMap();

                    if (model != null) {

                        map.put("city", model.city);
                        map.put("county", model.county);
                        map.put("latitude", model.latitude);
                        map.put("longitude", model.longitude);
                        map.put("province", model.province);
                        map.put("street", model.street);
                        map.put("formatAddress", model.formatAddress);
                    }
                    // The map is handed to NewRecAddressActivity before the top activity is
                    // finished.
                    ActivityStack.getInstance().sendDataToActivity(NewRecAddressActivity.class, map);
                    ActivityStack.getInstance().finishTopActivity();
                }
            });
        }

        /**
         * model must not be null, because its fields are read without a check, unlike in the click
         * listener.
         */
        public void bind(MapSearchInputStrChildModel model) {
            llDetail.setText(model.formatAddress);
            // A null part is shown as empty text. For example, city "A", county null and
            // street "B" give "AB".
            tvDetail.setText((model.city != null ? model.city : "")
                    + (model.county != null ? model.county : "")
                    + (model.street != null ? model.street : ""));
        }
    }

    public MapSearchAddressAdapter(Context context, List<MapSearchInputStrChildModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params without attaching it, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_address_item_layout, parent, false);
        return new SearchAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchAddressViewHolder viewHolder = (SearchAddressViewHolder) holder;
        viewHolder.bind(models.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any results arrive.
        return models != null ? models.size() : 0;
    }
}
