/*
 * Builds a mixed RecyclerView list from a List<Object>, where each element's class picks the row:
 * Integer gives a banner, String a category row and ServiceModel a row of four service cards.
 * getItemViewType maps the class to a type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder binds banner and service rows. The service cards read the saved position from
 * AppPreferences. They open nearby stores, the store for the current location, the overseas goods
 * screen or YlxHomePageActivity. The store lookup goes through StoreIdApi, and one WaitingView
 * owned by the adapter shows while it runs.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.StoreIdApi;
import com.ixvoro.android.beststore.model.response.ServiceModel;
import com.ixvoro.android.beststore.model.response.MainNearbyModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaGlobalGoodActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxHomePageActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each constant is what getItemViewType returns for one element class and what
     * onCreateViewHolder compares against. Any other class maps to -1, and no holder is made for
     * it.
     */
    private final int bannerType = 1;
    private final int categoryType = 2;
    private final int serviceType = 3;
    /**
     * Only the class of each element matters here, not its value.
     */
    private List<Object> items;
    private Context context;
    private WaitingView waitingView;

    public StoreAdapter(Context context) {
        this.context = context;
        // One WaitingView for the whole adapter, shared by every service row. goToStore shows it
        // and storeCallback hides it.
        waitingView = new WaitingView(this.context);
    }

    public void setItems(List<Object> items) {
        // Null becomes an empty list, so items is non-null after any setItems call.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == bannerType) {
            viewHolder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.view_store_list_banner_layout, parent, false));
        } else if (viewType == categoryType) {
            viewHolder = new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.view_store_list_category_layout, parent, false));
        } else if (viewType == serviceType) {
            viewHolder = new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.view_store_list_service_layout, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // CategoryViewHolder has nothing to bind, so category rows stay as inflated.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindBanner();
        } else if (holder instanceof ServiceViewHolder) {
            ((ServiceViewHolder) holder).bindService((ServiceModel) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For items [1, "x", serviceModel] this returns 1, 2 and 3. A ServiceViewHolder is
        // therefore only ever bound to a ServiceModel, which makes the cast in onBindViewHolder
        // hold.
        Object object = items.get(position);
        return object instanceof Integer ? bannerType :
                object instanceof String ? categoryType :
                        object instanceof ServiceModel ? serviceType : -1;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_store_list_banner_layout_iv_banner)
        ImageView ivBanner;

        public BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindBanner() {
            // Every banner row shows the same bundled image; the Integer element's value is never
            // read.
            ImageLoader.loadImage(context, R.mipmap.store_banner_img, ivBanner);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ServiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindService(ServiceModel model) {

        }

        @OnClick(R.id.view_store_list_service_layout_cardview_more)
        public void test() {
            // Sends a MainNearbyModel as JSON under "MainNearbyModel". It carries the saved
            // coordinates, or the model's defaults when no position is saved.
            MainNearbyModel model = new MainNearbyModel();
            LatLng position = AppPreferences.getInstance().getPosition();
            if (position != null) {
                model.latitude = position.latitude;
                model.longitude = position.longitude;
            }
            // The chained assignment gives all four text fields an empty string instead of leaving
            // them null.
            model.city = model.district = model.street = model.address = "";
            Bundle bundle = new Bundle();
            bundle.putString("MainNearbyModel", JsonUtil.toJson(model));
            ActivityStack.getInstance().startActivityOrBackTo(NearbyStoresActivity.class, false, bundle);
        }

        @OnClick(R.id.view_store_list_service_layout_cardview_send_home)
        public void goToStore() {
            // With no saved position, StoreErrorActivity opens and no request is made. Otherwise
            // StoreIdApi looks up a store for the coordinates, and the waiting view stays up until
            // storeCallback hears back.
            LatLng position = AppPreferences.getInstance().getPosition();
            if (position == null) {
                ActivityStack.getInstance().startActivityOrBackTo(StoreErrorActivity.class, false, null);
            } else {
                StoreIdApi getStoreApi = new StoreIdApi(storeCallback);
                getStoreApi.fetchStoreId(position.latitude, position.longitude);
                waitingView.show();
            }
        }

        /**
         * Each callback hides the waiting view first, so it is gone after both success and error.
         * A storeId of -1 opens NoServiceActivity; any other id is passed as "storeId" to
         * StoreDetailActivity.
         */
        StoreIdApi.Listener storeCallback = new StoreIdApi.Listener() {
            @Override
            public void onStoreIdLoaded(long storeId) {
                waitingView.hide();
                if (storeId == -1) {
                    ActivityStack.getInstance().startActivityOrBackTo(NoServiceActivity.class, false, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("storeId", storeId);
                    ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, false, bundle);
                }
            }

            @Override
            public void onStoreIdError(String error) {
                waitingView.hide();
                CommonTools.showToast(error);
            }
        };

        @OnClick(R.id.view_store_list_service_layout_cardview_more_service)
        public void moreService() {
            // Opens OverSeaGlobalGoodActivity with no extras.
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaGlobalGoodActivity.class, false, null);
        }

        @OnClick(R.id.view_store_list_service_layout_cardview_ylx)
        public void ylxService() {
            // Coordinates go as strings, so latitude 31.2 becomes "31.2". With no saved position
            // both keys are still present, holding empty strings, so the receiver always finds
            // them.
            LatLng position = AppPreferences.getInstance().getPosition();
            Bundle bundle = new Bundle();
            if (position != null) {
                bundle.putString("Latitude", position.latitude + "");
                bundle.putString("Longitude", position.longitude + "");
            } else {
                bundle.putString("Latitude", "");
                bundle.putString("Longitude", "");
            }

            ActivityStack.getInstance().startActivityOrBackTo(YlxHomePageActivity.class, false, bundle);
        }


    }


}
