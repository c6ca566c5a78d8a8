/*
 * Lets the user pick a delivery location. It lists up to three of the logged-in user's saved
 * addresses from ContactListApi, and shows the current position plus up to three nearby places
 * from MapLocationRequest. Picking any of them stores its coordinates through
 * AppPreferences.setPosition and returns to MainActivity with the entry as JSON. A position fix
 * comes from the Baidu LocationClient: a tap on re-locate, or a granted permission, starts it, and
 * onReceiveLocation takes one fix and stops it. The handler then turns that fix into a
 * nearby-places request. waitingView is shown when a fetch or fix starts and hidden in the
 * callback that ends it.
 */
package com.ixvoro.android.beststore.view.store;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ContactListApi;
import com.ixvoro.android.beststore.api.MapLocationRequest;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.NewRecAddressActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 选择收货地址
 */
public class ChooseRecAddressActivity extends BaseActivity implements BDLocationListener {
    @Bind(R.id.activity_choose_rec_address_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_choose_rec_address_tv_add)
    TextView mTvAdd;
    @Bind(R.id.activity_choose_rec_address_tv_location)
    TextView mTvLocation;
    @Bind(R.id.activity_choose_rec_address_ll_rec_address)
    LinearLayout mLlRecAddress;
    @Bind(R.id.activity_choose_rec_address_ll_receive_addrs)
    LinearLayout mLlReceiveAddrs;
    @Bind(R.id.activity_choose_rec_address_ll_close_address)
    LinearLayout mLlCloseAddress;
    @Bind(R.id.activity_choose_rec_address_ll_close_addrs)
    LinearLayout mLlCloseAddrs;

    /**
     * Created once in initViews with this activity as its listener. start and stop on it are
     * driven from onClick, onRequestPermissionsResult and onReceiveLocation.
     */
    private LocationClient locationClient;
    private WaitingView waitingView;
    private boolean locationInitialized;

    /**
     * Handler message codes: locateMessage carries a LatLng in obj, and stopMessage carries
     * nothing. Being final ints with constant initializers makes them compile-time constants,
     * which the handler's switch needs for its case labels.
     */
    private final int locateMessage = 1;
    private final int stopMessage = 2;

    /**
     * Set from the latest MapLocationModel, or in initData from JSON in the saved state. The
     * current-location tap treats null as "no known position".
     */
    private MapLocationChildModel currentLocation;
    /**
     * The nearby list from the latest result, with its first entry already removed.
     */
    private List<MapLocationChildModel> nearbyLocations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_rec_address);
        // Binding must come before initViews, which reads toolbar and the address containers.
        ButterKnife.bind(this);
        initViews();
        // Called last so that waitingView, made in initViews, exists when loadAddresses shows it.
        loadAddresses();
    }

    private void initViews() {
        waitingView = new WaitingView(this);
        // The back arrow closes the screen through ActivityStack, the same way onBackPressed does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        // Both sections start hidden and become visible only when a callback brings at least one
        // entry to list.
        mLlReceiveAddrs.setVisibility(View.GONE);
        mLlCloseAddrs.setVisibility(View.GONE);

        locationClient = new LocationClient(BaseApplication.getContext());
        // Registering this activity routes fixes to onReceiveLocation. The client is configured
        // but not started here, so no fix is taken until onClick or onRequestPermissionsResult
        // calls start.
        locationClient.registerLocationListener(this);
        configureLocationClient();
        locationInitialized = true;

    }

    private void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();//配置类
        // bd09ll asks for latitude and longitude in Baidu's coordinate system, and those values
        // are what the handler passes on to MapLocationRequest.
        option.setCoorType("bd09ll");
        // The 3000 ms span would repeat fixes, but onReceiveLocation stops the client after its
        // first callback.
        option.setScanSpan(3000);//设置发起定位请求的间隔
        // Address, description and POI flags ask for place details with each fix, but only
        // latitude, longitude and the loc type are read here.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    private void loadAddresses() {
        // Saved addresses need a login. A guest keeps the section hidden, though onReceiveData can
        // fetch the list again later.
        if (AppPreferences.getInstance().isLoggedIn()) {
            // The result arrives through addressCallback, which hides the waiting view shown below
            // on both success and error.
            ContactListApi api = new ContactListApi(addressCallback);
            api.fetchContactList();
            waitingView.show();
        } else {
            mLlReceiveAddrs.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a recreated activity tries to restore a position. A fresh start just shows the
        // not-enabled text until the user asks to locate.
        if (savedInstanceState != null) {
            // A position stored in AppPreferences wins over the saved current entry. Either way
            // the nearby list is fetched again rather than restored.
            LatLng position = AppPreferences.getInstance().getPosition();
            if (position != null) {
                MapLocationRequest request = new MapLocationRequest(locationCallback);
                request.loadMapLocation(String.valueOf(position.latitude), String.valueOf(position.longitude), 4);
                waitingView.show();
            } else if (savedInstanceState.containsKey("current")) {
                // If fromJson throws IOException, the error is only printed and no request is
                // made.
                try {
                    currentLocation = JsonUtil.fromJson(savedInstanceState.getString("current"), MapLocationChildModel.class);
                    MapLocationRequest request = new MapLocationRequest(locationCallback);
                    request.loadMapLocation(currentLocation.latitude, currentLocation.longitude, 4);
                    waitingView.show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // With neither source available, the permission is asked for here. Request code 1
                // is the one onRequestPermissionsResult acts on, and a grant there starts the
                // location client.
                mTvLocation.setText("定位服务未开启");
                // Runtime permission checks apply only from Android M onward. Older versions hold
                // the permission from install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//若没有找位置权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);//请求位置权限
                    }
                }
            }
        } else {
            mTvLocation.setText("定位服务未开启");
        }

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {
        if (params != null) {
            // continue opens the new-address form and fetches the list again at once, without the
            // waiting view. refresh only fetches again, with the waiting view. A map holding both
            // keys sends two fetches.
            if (params.containsKey("continue")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("new", true);
                ActivityStack.getInstance().startActivityOrBackTo(NewRecAddressActivity.class, false, bundle);
                ContactListApi api = new ContactListApi(addressCallback);
                api.fetchContactList();
            }
            if (params.containsKey("refresh")) {
                ContactListApi api = new ContactListApi(addressCallback);
                api.fetchContactList();
                waitingView.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    ContactListApi.Listener addressCallback = new ContactListApi.Listener() {
        @Override
        public void onContactListLoaded(List<AddressRequestModel> contacts) {
            waitingView.hide();
            // A null or empty list hides the section. Otherwise old rows are removed first, so a
            // repeated fetch replaces the rows instead of appending to them.
            if (contacts != null && !contacts.isEmpty()) {
                mLlReceiveAddrs.setVisibility(View.VISIBLE);
                mLlRecAddress.removeAllViews();
                // i counts the rows added, and the break after the third caps the list: five
                // contacts give three rows, and two contacts give two.
                int i = 0;
                for (final AddressRequestModel address : contacts) {
                    RecAddrViewHolder addressViewHolder = new RecAddrViewHolder();
                    addressViewHolder.bind(address);
                    mLlRecAddress.addView(addressViewHolder.itemView);
                    i++;
                    if (i > 2) {
                        addressViewHolder.setDividerVisible(true);
                        break;
                    } else {
                        addressViewHolder.setDividerVisible(false);
                        if (i == contacts.size())
                            addressViewHolder.setDividerVisible(true);
                    }
                }
            } else if (contacts == null || contacts.isEmpty()) {
                mLlReceiveAddrs.setVisibility(View.GONE);
            }
        }

        @Override
        public void onContactListError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };
    MapLocationRequest.MapLocationListener locationCallback = new MapLocationRequest.MapLocationListener() {
        @Override
        public void onMapLocationLoaded(MapLocationModel mapLocationModel) {
            // A result with no nearby entries leaves the current address text and the lists
            // unchanged and only hides the waiting view.
            if (mapLocationModel != null && mapLocationModel.nearbyLocation != null && !mapLocationModel.nearbyLocation.isEmpty()) {
                nearbyLocations = mapLocationModel.nearbyLocation;
                currentLocation = mapLocationModel.currentLocation;
                mTvLocation.setText(currentLocation.formatAddress);
                // The first nearby entry is dropped before listing, so four entries leave three,
                // and all three are shown. nearbyLocations is the model's own list, so the removal
                // changes the model as well.
                nearbyLocations.remove(0);
                if (!nearbyLocations.isEmpty()) {
                    mLlCloseAddrs.setVisibility(View.VISIBLE);
                    mLlCloseAddress.removeAllViews();
                    // The same three-row cap as for saved addresses applies here.
                    int i = 0;
                    for (final MapLocationChildModel location : nearbyLocations) {
                        NearAddrViewHolder addrViewHolder = new NearAddrViewHolder();
                        addrViewHolder.bind(location);
                        mLlCloseAddress.addView(addrViewHolder.itemView);
                        i++;
                        if (i > 2) {
                            break;
                        }
                    }
                } else {
                    mLlCloseAddrs.setVisibility(View.GONE);
                }
            }
            waitingView.hide();
        }

        @Override
        public void onError(String message) {
            // On error the nearby section hides, but the current address text and currentLocation
            // keep their last values.
            waitingView.hide();
            CommonTools.showToast(message);
            mLlCloseAddrs.setVisibility(View.GONE);
        }
    };

    @OnClick({R.id.activity_choose_rec_address_ll_search, R.id.activity_choose_rec_address_ll_current, R.id.activity_choose_rec_address_ll_re_locate, R.id.activity_choose_rec_address_tv_add})
    public void onClick(View v) {
        // All four ids bound in the ViewBinder arrive here and are told apart by id.
        switch (v.getId()) {
            case R.id.activity_choose_rec_address_ll_search:
                ActivityStack.getInstance().startActivityOrBackTo(SearchAddressActivity.class, false, null);

                break;
            case R.id.activity_choose_rec_address_ll_current:
                // Without a located position there is nothing to send, so the screen just closes.
                if (currentLocation == null) {
                    ActivityStack.getInstance().finishTopActivity();
                    return;
                }
                // The model holds latitude and longitude as strings, and Double.valueOf throws
                // NumberFormatException on a non-numeric one. The entry is sent under nearest,
                // while nearby rows use nearBy and saved rows use receive, so each source carries
                // its own key.
                LatLng latLng = new LatLng(Double.valueOf(currentLocation.latitude), Double.valueOf(currentLocation.longitude));
                AppPreferences.getInstance().setPosition(latLng);
                Bundle bundle = new Bundle();
                bundle.putString("chooseAddress", "chooseAddress");
                bundle.putString("nearest", JsonUtil.toJson(currentLocation));
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                break;
            case R.id.activity_choose_rec_address_ll_re_locate:
                // Without the permission this asks for it and returns. On a grant,
                // onRequestPermissionsResult starts the client instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//若没有找位置权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);//请求位置权限
                        return;
                    }
                }
                locationClient.start();//开始找位置
                waitingView.show();
                break;
            case R.id.activity_choose_rec_address_tv_add:
                // A guest is sent to login with fromChooseAddress set, instead of to the
                // new-address form.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("fromChooseAddress", true);
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, bundle1);
                    return;
                }
                // bundle was declared in the current-location case. Its scope is the whole switch
                // block, so it can be assigned here even though that earlier case did not run.
                bundle = new Bundle();
                bundle.putBoolean("new", true);
                ActivityStack.getInstance().startActivityOrBackTo(NewRecAddressActivity.class, false, bundle);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array comes back when the permission request is interrupted. Returning
        // then avoids reading grantResults[0].
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {//检查请求码
            case 1:
                // Only the first result is checked because both requests ask for a single
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    locationClient.start();
                    waitingView.show();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    CommonTools.showToast("定位服务未开启");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Server, network, criteria and offline results go straight to stopMessage. Of the rest,
        // only GPS and network fixes are forwarded as a LatLng, and any other type also stops.
        if (location.getLocType() != BDLocation.TypeServerError
                && location.getLocType() != BDLocation.TypeNetWorkException
                && location.getLocType() != BDLocation.TypeCriteriaException
                && location.getLocType() != BDLocation.TypeOffLineLocation) {
            // 61: GPS 定位, 161: 网络定位
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());

                Message message = handler.obtainMessage();
                message.obj = currentPosition;
                message.what = locateMessage;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(stopMessage);
            }
        } else {
            Message message = handler.obtainMessage();
            message.what = stopMessage;
            handler.sendMessage(message);
        }
        // Stopping after every callback, success or not, keeps each start down to one fix.
        locationClient.stop();//停止定位
    }

    /**
     * A Handler built without a Looper attaches to the looper of the thread that creates the
     * activity. handleMessage, the map request and the waitingView changes therefore run there,
     * not on the thread that delivers onReceiveLocation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case locateMessage:
                    MapLocationRequest request = new MapLocationRequest(locationCallback);
                    // obj is set only for locateMessage, so the cast happens only in this case.
                    LatLng position = (LatLng) msg.obj;
                    request.loadMapLocation(String.valueOf(position.latitude), String.valueOf(position.longitude), 4);
                    break;
                case stopMessage:
                    CommonTools.showToast("");
                    waitingView.hide();
                    break;
            }
        }
    };

    /**
     * 视图绑定
     */
    class NearAddrViewHolder {
        View itemView;
        @Bind(R.id.view_close_address_item_layout_tv_address)
        TextView tvAddress;

        private MapLocationChildModel location;

        /**
         * Each holder inflates its own row with no parent. bind must run before the row can be
         * tapped, because the click reads location.
         */
        public NearAddrViewHolder() {
            itemView = View.inflate(ChooseRecAddressActivity.this, R.layout.view_close_address_item_layout, null);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap stores the place's coordinates as the app position and returns to
                    // MainActivity with the place as JSON under nearBy.
                    LatLng latLng = new LatLng(Double.valueOf(location.latitude), Double.valueOf(location.longitude));
                    AppPreferences.getInstance().setPosition(latLng);
                    Bundle bundle = new Bundle();
                    bundle.putString("chooseAddress", "chooseAddress");
                    bundle.putString("nearBy", JsonUtil.toJson(location));
                    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                }
            });
        }

        public void bind(MapLocationChildModel location) {
            this.location = location;
            tvAddress.setText(location.formatAddress);
        }
    }

    /**
     * 视图绑定
     */
    class RecAddrViewHolder {
        View itemView;
        @Bind(R.id.view_address_item_layout_tv_name)
        TextView tvName;
        @Bind(R.id.view_address_item_layout_tv_phone)
        TextView tvPhone;
        @Bind(R.id.view_address_item_layout_tv_address)
        TextView tvAddress;
        @Bind(R.id.view_address_item_layout_iv_selected)
        ImageView ivSelect;
        @Bind(R.id.view_address_item_layout_ll_edit)
        LinearLayout llEdit;
        @Bind(R.id.view_address_item_layout_v_divider)
        View vDivider;

        private AddressRequestModel address;

        /**
         * Built the same way as NearAddrViewHolder, but a tap sends the saved address under the
         * key receive.
         */
        public RecAddrViewHolder() {
            itemView = View.inflate(ChooseRecAddressActivity.this, R.layout.view_address_item_layout, null);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatLng latLng = new LatLng(Double.valueOf(address.latitude), Double.valueOf(address.longitude));
                    AppPreferences.getInstance().setPosition(latLng);
                    Bundle bundle = new Bundle();
                    bundle.putString("chooseAddress", "chooseAddress");
                    bundle.putString("receive", JsonUtil.toJson(address));
                    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                }
            });
        }

        public void bind(AddressRequestModel address) {
            this.address = address;

            // This screen only picks an address, so the row layout's edit and selected-mark parts
            // are hidden.
            llEdit.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);

            tvName.setText(address.receiver);
            tvPhone.setText(address.mobilePhone);
            // The parts are joined with no separator, and a null part shows up as the text null.
            tvAddress.setText(address.city + address.county + address.street + address.formatAddress + address.addressName);
        }

        public void setDividerVisible(boolean visible) {
            if (!visible) {
                vDivider.setVisibility(View.VISIBLE);
            } else {
                vDivider.setVisibility(View.GONE);
            }
        }
    }
}
