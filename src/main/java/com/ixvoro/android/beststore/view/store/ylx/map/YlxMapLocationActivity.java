/*
 * Lets the user pick a store from a map. It locates the device, centres the map there, asks
 * MapLocationApi for nearby stores and shows them both as numbered markers and as a list, while a
 * search box queries MapSearchApi by text within the same city id. A fix reaches
 * onReceiveLocation, which stops the client and posts the fix to messageHandler; case 2 there
 * starts the store fetch, and locationListener then fills storeList, the list adapter and the
 * markers. Picking a row sends cityId, storeId and storeName to YlxArrivalSettingBespokeActivity
 * and closes this screen. The focus listener, text watcher, layout listener and click handler all
 * change the same overlay, result panel and keyboard state.
 */
package com.ixvoro.android.beststore.view.store.ylx.map;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.MapLocationApi;
import com.ixvoro.android.beststore.api.MapSearchApi;
import com.ixvoro.android.beststore.model.response.MapSearchInputStrModel;
import com.ixvoro.android.beststore.model.response.YlxMapLocationChildModel;
import com.ixvoro.android.beststore.model.response.YlxMapLocationModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxArrivalSettingBespokeActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YlxMapLocationActivity extends BaseActivity implements View.OnClickListener, BDLocationListener,
        BaiduMap.OnMapStatusChangeListener, YlxMapAdapter.OnItemClickListener {

    @Bind(R.id.activity_map_location_mv_map)
    MapView mMap;
    @Bind(R.id.activity_map_location_rv_addrs)
    RecyclerView mRvAddrs;
    @Bind(R.id.activity_map_location_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_search_address_result_tv_text)
    TextView tvText;
    @Bind(R.id.activity_search_address_result_et_text)
    EditText etText;
    @Bind(R.id.activity_map_search_address_result_tv_cancel)
    TextView tvCancel;
    @Bind(R.id.activity_map_location_layout_ll_result)
    LinearLayout llResult;
    @Bind(R.id.activity_location_rv_search_result)
    RecyclerView rvSearchResult;
    @Bind(R.id.activity_map_location_fl_gray)
    LinearLayout llGay;
    @Bind(R.id.activity_map_iv_clear)
    ImageView ivClear;
    @Bind(R.id.activity_map_location_iv_location)
    ImageView ivLocation;
    /**
     * Started in initLocation and again by the location button, and stopped after the first usable
     * fix and in onDestroy.
     */
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    private MapLocationApi locationPresenter;
    private MapSearchApi searchPresenter;
    private YlxMapAdapter addressAdapter;
    private YlxMapSearchAddressAdapter searchAdapter;
    private WaitingView waitingView;
    /**
     * Holds the stores from the latest location response and is refilled in place, so
     * addressAdapter and onItemClick index the same rows. It is null until the first successful
     * response.
     */
    private List<YlxMapLocationChildModel> storeList;
    /**
     * One inflated view serves every marker: its text is set to the marker number and then
     * rendered into a bitmap.
     */
    private View markerView;
    private TextView markerText;
    /**
     * Both are set only in initData. Until then cityId is 0 and cityName is null, and both
     * are used in the store queries as they stand.
     */
    private long cityId;
    private String cityName;

    /**
     * what 1 carries a String that is shown as a toast. what 2 carries a BDLocation and starts the
     * nearby store request, passing its latitude and longitude as strings. The handler is created
     * together with the activity, so both cases run on its main thread. Other codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    CommonTools.showToast(str);
                    break;
                case 2:
                    BDLocation bdLocation = (BDLocation) msg.obj;
                    locationPresenter.fetchMapLocation(cityId, String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()));
                    waitingView.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        // The views must be bound before initView runs, because initView reads every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Inflated without a parent, because it is only rendered into marker icons and is never
        // added to the layout.
        markerView = LayoutInflater.from(this).inflate(R.layout.ylx_marker, null);
        markerText = (TextView) markerView.findViewById(R.id.ylx_marker_tv_content);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
                hideKeyboard(etText);
            }
        });
        locationPresenter = new MapLocationApi(locationListener);
        searchPresenter = new MapSearchApi(searchListener);
        waitingView = new WaitingView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRvAddrs.setLayoutManager(layoutManager);
        addressAdapter = new YlxMapAdapter(getApplicationContext(), null);
        mRvAddrs.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(this);

        //显示地图图层
        baiduMap = mMap.getMap();
        mMap.showZoomControls(false);   //隐藏缩放控件
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);   //普通地图

        // The listener is registered before initLocation starts the client, so the first fix
        // reaches onReceiveLocation.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);    //注册定位监听
        baiduMap.setOnMapStatusChangeListener(this);  //地图变化状态监听
        initLocation();

        tvText.setOnClickListener(this);
        etText.addTextChangedListener(textWatcher);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchAdapter = new YlxMapSearchAddressAdapter(getApplicationContext(), null);
        rvSearchResult.setAdapter(searchAdapter);

        // Focus switches search mode on and off. Gaining focus shows the overlay and the cancel
        // button and opens the keyboard; losing focus hides all three.
        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    llGay.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    showKeyboard(etText);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    hideKeyboard(etText);
                    llGay.setVisibility(View.GONE);
                }
            }
        });
        llGay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivLocation.setOnClickListener(this);

        // Runs on every layout pass. The gap between the root view's height and the bottom of the
        // visible frame is taken as the keyboard height. With a root of 1920 and a visible bottom
        // of 1100 the gap is 820, which is above 200, so the overlay shows unless the result panel
        // is visible. A gap of 200 or less hides it.
        etText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                etText.getWindowVisibleDisplayFrame(rect);
                int hight = etText.getRootView().getHeight() - rect.bottom;
                int vi = llResult.getVisibility();
                if (hight > 200 && vi != View.VISIBLE) {
                    llGay.setVisibility(View.VISIBLE);
                } else {
                    llGay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * On success the result rows replace the search list, which happens only when the model and
     * its storeList are non-null. Failure goes through messageHandler case 1 to show the message
     * as a toast.
     */
    MapSearchApi.MapSearchListener searchListener = new MapSearchApi.MapSearchListener() {
        @Override
        public void onSuccess(MapSearchInputStrModel model) {
            if (model != null) {
                if (model.storeList != null) {
                    searchAdapter.setCityId(cityId);
                    searchAdapter.setModels(model.storeList);
                }
                waitingView.hide();
            }
        }
        @Override
        public void onMapSearchFailure(String msg) {
            waitingView.hide();
            Message message = Message.obtain();
            message.obj = msg;
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    };

    /**
     * Refills storeList, hands it to the list adapter, clears all overlays from the map and adds
     * one marker per store. Markers are numbered from 1 in list order, so marker n matches row n.
     */
    MapLocationApi.MapLocationListener locationListener = new MapLocationApi.MapLocationListener() {
        @Override
        public void onSuccess(YlxMapLocationModel model) {
            if (model != null) {
                if (storeList == null) {
                    storeList = new ArrayList<>();
                } else {
                    storeList.clear();
                }
                // The response list is copied into the existing storeList rather than kept, so
                // storeList stays the same object across responses.
                storeList.addAll(model.storeList);
                addressAdapter.setLocations(storeList);
                int size = model.storeList.size();
                baiduMap.clear();
                for (int i = 0; i < size; i++) {
                    // The text must be set before fromView renders markerView, because each icon
                    // is a snapshot of the view at that moment. With three stores the markers read
                    // 1, 2 and 3.
                    markerText.setText(String.valueOf(i + 1));
                    YlxMapLocationChildModel childModel = model.storeList.get(i);
                    // Coordinates arrive as strings and are parsed here; a value that is not a
                    // number throws NumberFormatException out of onSuccess.
                    double latitude = Double.parseDouble(childModel.latitude);
                    double longitude = Double.parseDouble(childModel.longitude);
                    LatLng point = new LatLng(latitude, longitude);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(markerView);
                    MarkerOptions options = new MarkerOptions().position(point).icon(icon);
                    baiduMap.addOverlay(options);
                }
            }
            waitingView.hide();
        }

        @Override
        public void onMapLocationFailure(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Each change that leaves text starts a new search for the whole current string in cityId and
     * shows the waiting view. A change that empties the box hides the result panel and the clear
     * icon and shows the overlay again.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtil.isEmpty(s) || s.length() == 0) {
                waitingView.hide();
                llGay.setVisibility(View.VISIBLE);
                ivClear.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);
            } else {
                llGay.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                ivClear.setVisibility(View.VISIBLE);
                String str = s.toString();
                searchPresenter.searchMap(str, cityId);
                waitingView.show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the read-only label for the edit box and focuses it, which triggers the focus
            // listener.
            case R.id.activity_search_address_result_tv_text:
                tvText.setVisibility(View.GONE);
                etText.setVisibility(View.VISIBLE);
                etText.requestFocus();
                break;
            case R.id.activity_map_iv_clear:
                // Setting null text runs the watcher's empty branch, which resets the panels.
                // Cancel below does the same and also hides the keyboard and the cancel button.
                etText.setText(null);
                break;
            case R.id.activity_map_search_address_result_tv_cancel:
                etText.setText(null);
                hideKeyboard(etText);
                llGay.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                break;
            case R.id.activity_map_location_iv_location:
                // Restarts the scan; the next usable fix recentres the map and fetches stores
                // again.
                locationClient.start();
                break;
            // Tapping the overlay closes the keyboard and leaves any typed text and results as
            // they are.
            case R.id.activity_map_location_fl_gray:
                hideKeyboard(etText);
                llGay.setVisibility(View.GONE);
                break;
        }
    }

    //定位配置
    private void initLocation() {
        // Requests bd09ll coordinates with GPS on, along with the address, description and POI
        // list. A scan span of 3000 ms makes the client repeat requests every three seconds until
        // onReceiveLocation stops it.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Null locations and types 167, 63 and 62 are dropped without touching the map or stopping
        // the client, so the client keeps trying.
        if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError
                || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            return;
        }

        // The fix is shown as the my-location marker with its accuracy radius and no heading. The
        // map then animates to it at zoom level 18.
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(0)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locationData);
        MyLocationConfiguration configuration = new MyLocationConfiguration(null, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        // Stopping here ends the repeating scan after the first usable fix; only the location
        // button or a new initLocation starts it again.
        locationClient.stop();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 18);
        baiduMap.animateMapStatus(u);

        // The store request is not made here. It is posted to messageHandler as what 2, so the
        // request and waitingView.show run on the handler's thread.
        Message message = Message.obtain();
        message.obj = bdLocation;
        message.what = 2;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void initData(Bundle data) {
        if (data != null) {
            if (data.containsKey("cityId")) {
                cityId = data.getLong("cityId");
            }
            if (data.containsKey("cityName")) {
                cityName = data.getString("cityName");
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> resultMap) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        locationClient.unRegisterLocationListener(this);
        baiduMap.setMyLocationEnabled(false);
        mMap.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must receive the activity's resume, and onPause below forwards pause the same
        // way.
        mMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    /**
     * position indexes storeList, the same list given to addressAdapter. A store is accepted only
     * when its city text equals cityName: cityName "A" with model.city "A" passes. If cityName was
     * never set, every tap shows the mismatch toast. On success the cityId sent is this
     * activity's, not the store's.
     */
    @Override
    public void onItemClick(View view, int position) {
        YlxMapLocationChildModel model = storeList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        if (cityName != null && cityName.equals(model.city)) {
            map.put("cityId", cityId);
            map.put("storeId", model.storeId);
            map.put("storeName", model.storeName);
            ActivityStack.getInstance().sendDataToActivity(YlxArrivalSettingBespokeActivity.class, map);
            ActivityStack.getInstance().finishTopActivity();
        } else {
            CommonTools.showToast("定位城市和所选城市不一致");
        }
    }

    //隐藏键盘
    public void hideKeyboard(EditText view) {
        // Closing the keyboard through this method always hides the overlay as well.
        llGay.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    //显示键盘
    public void showKeyboard(EditText view) {
        // Focus is requested first so the input method has a focused view to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED); //强制显示键盘
    }

}
