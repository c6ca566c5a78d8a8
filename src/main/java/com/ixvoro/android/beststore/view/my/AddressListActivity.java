/*
 * Shows a list of delivery addresses taken from one of two sources, the contact list or a city's
 * address list, chosen by sourceMode, which initData sets from the launch bundle. Each load shows
 * a waiting view, and the matching callback hides it. When the adapter is selectable, the callback
 * marks the entry whose contactId equals addressId, then switches between the list and the
 * empty-state layout. Reloads come from the adapter's selection listener, a "refresh" message
 * through onReceiveData, or the load-more callback. The add button opens NewRecAddressActivity for
 * a new address.
 */
package com.ixvoro.android.beststore.view.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AddressListApi;
import com.ixvoro.android.beststore.api.ContactListApi;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.PullToRefreshLayout;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;
import java.util.List;

/**
 * 地址列表页面
 */
public class AddressListActivity extends BaseActivity {
    @Bind(R.id.activity_address_list_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_address_list_rv_addresses)
    RecyclerView mRvAddresses;
    @Bind(R.id.activity_address_list_pull_to_refresh)
    PullToRefreshLayout mPullToRefresh;
    @Bind(R.id.activity_address_list_tv_add)
    TextView mTvAdd;
    @Bind(R.id.activity_address_list_ll_no_address)
    LinearLayout mLlNoAddress;

    private AddressAdapter addressAdapter;
    private WaitingView waitingView;
    /**
     * Id of the address to preselect. It stays -1 unless the bundle carries "addressId". Both
     * callbacks compare it with each entry's contactId.
     */
    private long addressId = -1;
    /**
     * City whose list is fetched when sourceMode is 1. It may be null when only "type" was passed.
     */
    private String cityName;
    /**
     * A "cityName" key or a "type" key in the bundle switches this to 1.
     */
    private int sourceMode = 0; // 0 联系人列表 1 城市列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        // initView needs the fields bound on the line above. It also creates the adapter, which
        // initData later configures.
        initView();
    }

    private void initView() {
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through ActivityStack rather than finish(), the same way
                // onBackPressed does.
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        addressAdapter = new AddressAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAddresses.setLayoutManager(layoutManager);
        mRvAddresses.setAdapter(addressAdapter);

        // 不需要上拉加载
        mPullToRefresh.setFooterRefresh(false);
        // With header and footer refresh both turned off, onRefresh is left empty.
        mPullToRefresh.setHeaderRefresh(false);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View pullToRefreshView) {
            }

            @Override
            public void onLoadMore(View pullToRefreshView) {
                // This path always loads the contact list, whatever sourceMode is.
                loadAddresses();
            }
        });

        // A selection change reloads only when the adapter passes true. The source follows
        // sourceMode, as in initData.
        addressAdapter.setOnSelectListener(new AddressAdapter.SelectListener() {
            @Override
            public void onSelectChanged(boolean notifyRefresh) {
                if (notifyRefresh) {
                    if (sourceMode != 1) {
                        loadAddresses();
                    } else {
                        loadCityAddresses(cityName);
                    }
                }
            }
        });
    }
    /**
     * Handles the contact-list result. Only the first entry whose contactId equals addressId is
     * marked, because of the break. For example, with addressId 12 and entries 5, 12, 12, only the
     * second is selected. Adapter mode 1 marks the data as contacts, and a null or empty list
     * shows mLlNoAddress instead of the list.
     */
    ContactListApi.Listener addressListCallback = new ContactListApi.Listener() {
        @Override
        public void onContactListLoaded(List<AddressRequestModel> addresses) {
            waitingView.hide();
            if (addresses != null && !addresses.isEmpty()) {
                // 标记默认选项
                if (addressAdapter.isSelectable()) {
                    for (AddressRequestModel model : addresses) {
                        if (model.contactId == addressId) {
                            model.isSelect = true;
                            break;
                        }
                    }
                }
                addressAdapter.setMode(1);
                addressAdapter.setAddresses(addresses);
                mPullToRefresh.setVisibility(View.VISIBLE);
                mLlNoAddress.setVisibility(View.GONE);
            } else if (addresses == null || addresses.isEmpty()) {
                mPullToRefresh.setVisibility(View.GONE);
                mLlNoAddress.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onContactListError(String errMsg) {
            waitingView.hide();
            // Failure also ends any header refresh in progress and leaves the list and empty-state
            // visibility unchanged.
            mPullToRefresh.finishHeaderRefresh();
            CommonTools.showToast(errMsg);
        }
    };

    // 加载收货地址簿
    private void loadAddresses() {
        // The request is issued first and the waiting view shown after it; each branch of
        // addressListCallback hides it again.
        new ContactListApi(addressListCallback).fetchContactList();
        waitingView.show();
    }
    /**
     * Handles a city's address list the same way as the contact callback, but uses adapter mode 2.
     */
    AddressListApi.AddressListListener cityListCallback = new AddressListApi.AddressListListener() {
        @Override
        public void onSuccess(List<AddressRequestModel> addresses) {
            waitingView.hide();
            if (addresses != null && !addresses.isEmpty()) {
                // 标记默认选项
                if (addressAdapter.isSelectable()) {
                    for (AddressRequestModel model : addresses) {
                        // Only entries with available == 1 can be preselected. With addressId 7,
                        // an entry with contactId 7 and available 0 stays unselected, and the loop
                        // keeps looking.
                        if (model.available == 1 && model.contactId == addressId) {
                            model.isSelect = true;
                            break;
                        }
                    }
                }
                addressAdapter.setMode(2);
                addressAdapter.setAddresses(addresses);
                mPullToRefresh.setVisibility(View.VISIBLE);
                mLlNoAddress.setVisibility(View.GONE);
            } else if (addresses == null || addresses.isEmpty()) {
                mPullToRefresh.setVisibility(View.GONE);
                mLlNoAddress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAddressListFailure(String msg) {
            // Failure hides the waiting view and shows the message. The current list and
            // empty-state visibility stay as they were.
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    // 加载城市地址
    private void loadCityAddresses(String cityName) {
        new AddressListApi(cityListCallback).fetchAddressList(cityName);
        waitingView.show();
    }

    /**
     * Reads the launch options. "chooseAddress" only needs to be present to make rows selectable.
     * "type" forces city mode even without "cityName", in which case the city request gets a null
     * name. A null bundle falls through to the contact list.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("chooseAddress")) {
                // 当前是选择地址
                addressAdapter.setSelectable(true);
            }
            if (bundle.containsKey("addressId")) {
                addressId = bundle.getLong("addressId");
            }
            if (bundle.containsKey("cityName")) {
                cityName = bundle.getString("cityName");
                sourceMode = 1;
            }
            if (bundle.containsKey("type")) {
                sourceMode = 1;
                int type = bundle.getInt("type");
                addressAdapter.setType(type);
            }
        }
        // Loading runs only after every key is read, so addressId and the adapter's selectable
        // flag are already set when the callback marks the default entry.
        if (sourceMode == 1) loadCityAddresses(cityName);
        else loadAddresses();
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        // Only the presence of "refresh" triggers a reload, and its value is ignored. sourceMode
        // picks the source, as in the selection listener.
        if (data != null && data.containsKey("refresh")) {
            if (sourceMode != 1) {
                loadAddresses();
            } else {
                loadCityAddresses(cityName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen through ActivityStack instead of calling the superclass.
        ActivityStack.getInstance().finishTopActivity();
    }

    /**
     * Opens the new-address screen with "new" set to true. A saved address comes back here through
     * onReceiveData with "refresh".
     */
    @OnClick(R.id.activity_address_list_tv_add)
    public void onClick() {
        Bundle data = new Bundle();
        data.putBoolean("new", true);
        ActivityStack.getInstance().startActivityOrBackTo(NewRecAddressActivity.class, false, data);
    }
}
