/*
 * Shows a list of stores in a RecyclerView. onCreateViewHolder inflates one row layout into a
 * GetStoreViewHolder, and onBindViewHolder hands that holder the store at the position. The holder
 * fills in the name, open status, business hours, minimum order and address. Row taps go to the
 * ItemClickListener together with the holder's adapter position.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.GetStoreListChildInfoModel;
import com.ixvoro.android.beststore.util.DateUtil;

import java.util.List;

public class GetStoreListAdapter extends RecyclerView.Adapter {
    /**
     * A null list counts as zero rows in getItemCount.
     */
    private List<GetStoreListChildInfoModel> children;
    private Context context;
    private ItemClickListener listener;
    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_store_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new GetStoreViewHolder(view);
        return viewHolder;
    }

    /**
     * The cast holds because onCreateViewHolder creates only GetStoreViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GetStoreViewHolder) holder).bind(children.get(position));
    }

    @Override
    public int getItemCount() {
        return children != null ? children.size() : 0;
    }

    public class GetStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.view_store_list_shop_tvName)
        TextView shopTvName;

        @Bind(R.id.view_store_list_tvBusiness)
        TextView tvBusiness;

        @Bind(R.id.view_store_list_business_tvTime)
        TextView tvTime;

        @Bind(R.id.view_store_list_tvMoney)
        TextView tvMoney;

        @Bind(R.id.view_store_list_tvAddress)
        TextView tvAddress;

        /**
         * Captured from the inflated layout so an open store can restore the original styling
         * after a recycled holder was painted with the closed colours.
         */
        private ColorStateList defaultBusinessTextColors;
        private Drawable defaultBusinessBackground;

        public GetStoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultBusinessTextColors = tvBusiness.getTextColors();
            defaultBusinessBackground = tvBusiness.getBackground();
            itemView.setOnClickListener(this);
        }

        public void bind(GetStoreListChildInfoModel model) {
            // Both branches set text, colour and background, so no styling from a previous binding
            // carries over to a recycled row.
            if (model.serviceStatus) {
                tvBusiness.setText("营业中");
                tvBusiness.setTextColor(defaultBusinessTextColors);
                tvBusiness.setBackgroundDrawable(defaultBusinessBackground);
            } else {
                tvBusiness.setText("已售罄");
                tvBusiness.setTextColor(Color.parseColor("#d4b9a3"));
                tvBusiness.setBackgroundColor(Color.parseColor("#fef6ef"));
            }
            shopTvName.setText(model.storeName);
            // Both times use DateUtil.DATE_FORMAT and are joined with a hyphen after a fixed
            // prefix.
            String startTime = DateUtil.format(model.businessBegin, DateUtil.DATE_FORMAT);
            String endTime = DateUtil.format(model.businessEnd, DateUtil.DATE_FORMAT);
            tvTime.setText("营业: "+startTime+"-"+endTime);
            tvMoney.setText("起送: ￥"+model.startingPrice);
            // The address parts are concatenated directly, without separators.
            tvAddress.setText(model.province+model.city+model.county+model.township+model.street);
        }

        @Override
        public void onClick(View view) {
            if (listener!=null){
                listener.onItemClick(view,getAdapterPosition());
            }
        }
    }
}
