/*
 * Shows one store's summary and a list of nearby stores, and opens a store's detail screen when
 * either is tapped. initData reads a store id and an optional JSON snapshot of the store from the
 * bundle, draws the snapshot at once, then requests the store list for the saved position.
 * storeListCallback passes the reply to showStoreList, which refreshes the shared storeInfo and
 * rebuilds the nearby rows with one StoreViewHolder each. Both callback paths hide the loading
 * view that initData shows.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.StoreListRequest;
import com.ixvoro.android.beststore.model.response.GetStoreListChildInfoModel;
import com.ixvoro.android.beststore.model.response.GetStoreListInfoModel;
import com.ixvoro.android.beststore.model.response.StoreBaseInfoModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.DateUtil;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;

public class StoreListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_store_list_toolbar)
    Toolbar storeListToolbar;
    @Bind(R.id.activity_store_list_shop_tv_name)
    TextView shopTvName;
    @Bind(R.id.activity_store_list_tv_business)
    TextView tvBusiness;
    @Bind(R.id.activity_store_list_business_tv_time)
    TextView businessTvTime;
    @Bind(R.id.activity_store_list_tv_start_amount)
    TextView tvMoney;
    @Bind(R.id.activity_store_list_tv_address)
    TextView tvAddress;
    @Bind(R.id.activity_store_list_ll_other)
    LinearLayout storeListLlOther;
    @Bind(R.id.activity_store_list_empty)
    LinearLayout storeListEmpty;
    @Bind(R.id.activity_store_list_layout_ll_item)
    LinearLayout layoutLlItem;
    @Bind(R.id.activity_store_list_layout_ll_container)
    LinearLayout container;
    @Bind(R.id.activity_store_list_tv_business_off)
    TextView tvBusinessOff;

    /**
     * Created in initViews. initData calls show on it, so initViews must have run before initData
     * sends a request.
     */
    private WaitingView loadingView;

    /**
     * Read from the bundle's "storeId" entry and left at 0 when that entry is absent. It is sent
     * with the list request and passed on when the header row is tapped.
     */
    private long storeId;
    /**
     * The store drawn in the header. It is set from the bundle's JSON, then overwritten field by
     * field by showStoreList, which creates it if it is still null.
     */
    private StoreBaseInfoModel storeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        // Binding right after setContentView means initViews finds the toolbar and header row
        // already assigned.
        ButterKnife.bind(StoreListActivity.this);
        initViews();
    }

    private void initViews() {
        storeListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation closes the screen the same way onBackPressed does, through
                // ActivityStack's top entry.
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        loadingView = new WaitingView(this);
        layoutLlItem.setOnClickListener(this);
    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }

    @Override
    public void initData(Bundle bundle) {
        // A null bundle leaves storeId at 0, draws nothing and sends no request.
        if (bundle != null) {
            if (bundle.containsKey("storeId")) {
                storeId = bundle.getLong("storeId");
            }
            if (bundle.containsKey("model")) {
                String modelStr = bundle.getString("model");
                try {
                    // A parse failure is only printed, so the header stays blank until the list
                    // reply arrives. The request below is still sent.
                    storeInfo = JsonUtil.fromJson(modelStr, StoreBaseInfoModel.class);
                    updateStoreInfoView();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The request runs only when a saved position exists. With none, the loading view is
            // never shown and the page keeps just the bundle snapshot.
            LatLng currentPos = AppPreferences.getInstance().getPosition();
            if (currentPos != null) {
                new StoreListRequest(storeListCallback).loadStoreList(currentPos.latitude, currentPos.longitude, storeId);
                loadingView.show();
            }

        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_store_list_layout_ll_item:
                Bundle bundle = new Bundle();
                // Uses the storeId field read from the bundle; showStoreList updates
                // storeInfo.storeId but not this field.
                bundle.putLong("storeId", storeId);
                ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, true, bundle);
                break;
        }
    }

    /**
     * Wraps one inflated nearby-store row. Being an inner class gives it the activity as the
     * context for inflation.
     */
    class StoreViewHolder {

        @Bind(R.id.view_store_list_shop_tvName)
        TextView tvShopName;
        @Bind(R.id.view_store_list_tvBusiness)
        TextView tvBusiness;
        @Bind(R.id.view_store_list_business_tvTime)
        TextView tvTime;
        @Bind(R.id.view_store_list_tvMoney)
        TextView tvMoney;
        @Bind(R.id.view_store_list_tvAddress)
        TextView tvAddress;
        @Bind(R.id.view_store_list_tvBusiness_off)
        TextView tvBusinessOff;

        private View itemView;
        private GetStoreListChildInfoModel childStore;

        /**
         * Inflates a fresh row with no parent, so the caller must add itemView to a container
         * itself, as showStoreList does.
         */
        public StoreViewHolder() {
            itemView = View.inflate(StoreListActivity.this, R.layout.view_store_list_item, null);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // Until bindData runs, childStore is null and a tap opens the detail screen
                    // with an empty bundle.
                    if (childStore != null) {
                        b.putLong("storeId", childStore.storeId);
                    }
                    ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, true, b);
                }
            });
        }

        public void bindData(GetStoreListChildInfoModel c) {
            childStore = c;
            tvShopName.setText(c.storeName);
            // Exactly one of the open and closed labels is visible, chosen by serviceStatus.
            if (c.serviceStatus) {
                tvBusiness.setVisibility(View.VISIBLE);
                tvBusinessOff.setVisibility(View.GONE);
            } else {
                tvBusiness.setVisibility(View.GONE);
                tvBusinessOff.setVisibility(View.VISIBLE);
            }

            // Both times use the same DateUtil pattern and are joined with a dash after the label,
            // giving "label begin-end".
            String beginTime =  DateUtil.format(c.businessBegin, DateUtil.DATE_FORMAT);
            String endTime = DateUtil.format(c.businessEnd, DateUtil.DATE_FORMAT);
            tvTime.setText("营业: " + beginTime + "-" + endTime);
            tvMoney.setText("起送: ￥" + c.startingPrice);
            // Joins city, county and street with no separator and puts one space before
            // addressName.
            String address = c.city + c.county + c.street + " " + c.addressName;
            tvAddress.setText(address);
        }
    }

    private void showStoreList(GetStoreListInfoModel info) {
        // Without currentStore, the earlier storeInfo is kept and simply redrawn.
        if (info.currentStore != null) {
            if (storeInfo == null) {
                storeInfo = new StoreBaseInfoModel();
            }
            storeInfo.serviceStatus = info.currentStore.serviceStatus;
            storeInfo.storeId = info.currentStore.storeId;
            storeInfo.businessBegin = info.currentStore.businessBegin;
            storeInfo.businessEnd = info.currentStore.businessEnd;
            storeInfo.startingPrice = info.currentStore.startingPrice;
            storeInfo.storeAddressStr = info.currentStore.city;
            // The header address joins city, county, street and addressName with no separator.
            String addressStr = info.currentStore.city + info.currentStore.county + info.currentStore.street + info.currentStore.addressName;
            storeInfo.storeAddressStr = addressStr;
            storeInfo.storeName = info.currentStore.storeName;
        }
        updateStoreInfoView();

        // A null or empty nearby list shows the empty placeholder instead of the list section.
        if (info.nearbyStoreList == null || info.nearbyStoreList.isEmpty()) {
            storeListLlOther.setVisibility(View.GONE);
            storeListEmpty.setVisibility(View.VISIBLE);
        } else {
            storeListLlOther.setVisibility(View.VISIBLE);
            storeListEmpty.setVisibility(View.GONE);
            // Clearing first keeps rows from an earlier reply from piling up when the list is
            // loaded again.
            container.removeAllViews();
            StoreViewHolder holder;
            for (GetStoreListChildInfoModel t : info.nearbyStoreList) {
                // Each store gets a new holder and a newly inflated row. Holders are not kept, so
                // the rows live only as children of container.
                holder = new StoreViewHolder();
                holder.bindData(t);
                container.addView(holder.itemView);
            }
        }
    }

    private void updateStoreInfoView() {
        // A null storeInfo leaves the header views as they are.
        if (storeInfo != null) {
            shopTvName.setText(storeInfo.storeName);
            if (storeInfo.serviceStatus) {
                tvBusiness.setVisibility(View.VISIBLE);
                tvBusinessOff.setVisibility(View.GONE);
            } else {
                tvBusiness.setVisibility(View.GONE);
                tvBusinessOff.setVisibility(View.VISIBLE);
            }

            String beginTime = DateUtil.format(storeInfo.businessBegin, DateUtil.DATE_FORMAT);
            String endTime = DateUtil.format(storeInfo.businessEnd, DateUtil.DATE_FORMAT);
            businessTvTime.setText("营业: " + beginTime + "-" + endTime);
            tvMoney.setText("起送: ￥" + storeInfo.startingPrice);
            // Shows storeAddressStr as stored, so its format depends on whether the JSON snapshot
            // or showStoreList wrote it last.
            tvAddress.setText(storeInfo.storeAddressStr);
        }
    }

    // Receives the current store and the nearby stores for the current position
    StoreListRequest.StoreListListener storeListCallback = new StoreListRequest.StoreListListener() {
        @Override
        public void onStoreListLoaded(GetStoreListInfoModel info) {
            // A null reply is treated like an empty nearby list, and the header keeps what it
            // already shows.
            if (info != null) {
                showStoreList(info);
            } else {
                storeListLlOther.setVisibility(View.GONE);
                storeListEmpty.setVisibility(View.VISIBLE);
            }
            loadingView.hide();
        }

        @Override
        public void onError(String str) {
            // The error text goes straight into a toast. The header and list keep whatever they
            // showed before.
            loadingView.hide();
            CommonTools.showToast(str);
        }
    };
}
