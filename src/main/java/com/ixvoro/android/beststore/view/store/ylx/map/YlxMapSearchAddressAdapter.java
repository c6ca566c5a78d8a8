/*
 * Shows the stores matched by a text search as rows, each with the store name and an address built
 * from city, county and detail address. setModels swaps in a new result list and redraws all rows.
 * Tapping a row sends that store's city id, id and name to YlxArrivalSettingBespokeActivity and
 * closes the top activity. A null list counts as empty.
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
import com.ixvoro.android.beststore.model.response.MapSearchInputStrChildModel;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.store.ylx.YlxArrivalSettingBespokeActivity;

import java.util.HashMap;
import java.util.List;

public class YlxMapSearchAddressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MapSearchInputStrChildModel> models;
    private long cityId;

    public YlxMapSearchAddressAdapter(Context context, List<MapSearchInputStrChildModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Replaces the list reference rather than copying into it, so the adapter shows exactly the
     * list it was last given. notifyDataSetChanged rebinds every visible row.
     */
    public void setModels(List<MapSearchInputStrChildModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_search_address_item_layout, parent, false);
        YlxMapSearchAddressAdapter.SearchAddressViewHolder holder = new YlxMapSearchAddressAdapter.SearchAddressViewHolder(itemView);
        return holder;
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YlxMapSearchAddressAdapter.SearchAddressViewHolder viewHolder = (YlxMapSearchAddressAdapter.SearchAddressViewHolder) holder;
        MapSearchInputStrChildModel model = models.get(position);
        viewHolder.bind(model);
    }

    @Override
    public int getItemCount() {
        // With a null list, as at construction in the map activity, no rows are shown.
        return models != null ? models.size() : 0;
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
                    // The adapter position is read at click time, so rows that shift after a later
                    // setModels still map to the right store. A tap while the position is unknown is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MapSearchInputStrChildModel model = models.get(position);
                    HashMap<String,Object> map = new HashMap<>();
                    // A null model still leads to sending an empty map and closing the screen.
                    if(model != null){
                        // The city id comes from the clicked row's own model.
                        map.put("cityId", model.cityId);
                        map.put("storeId", model.storeId);
                        map.put("storeName", model.storeName);
                    }
                    ActivityStack.getInstance().sendDataToActivity(YlxArrivalSettingBespokeActivity.class,map);
                    ActivityStack.getInstance().finishTopActivity();
                }
            });
        }

        /**
         * Fills one row. For example, city "A", county null and detail "5 Road" give the address
         * "A5 Road".
         */
        public void bind(MapSearchInputStrChildModel model) {
            llDetail.setText(model.storeName);
            // The three parts are joined with no separator, and a missing part is shown as empty text.
            tvDetail.setText((model.city != null ? model.city : "")
                    + (model.county != null ? model.county : "")
                    + (model.detailAddress != null ? model.detailAddress : ""));
        }
    }

    /**
     * Called by the map activity's search listener before it hands over each result list.
     */
    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
