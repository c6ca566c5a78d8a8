/*
 * Shows a Baidu map centred on the device, lists the addresses near wherever the map comes to
 * rest, and lets the user search for addresses by text. A location fix reaches the handler as
 * message 2, which asks MapLocationRequest for nearby places. Each finished pan or zoom asks again
 * for the new map centre. Every change to the search text goes to MapSearchRequest, and its
 * results fill a second list. Tapping a nearby address sends its parts to NewRecAddressActivity
 * and closes this screen. A gray overlay, the cancel label and the result panel are shown and
 * hidden by focus, text, clicks and a keyboard-height check, all writing to the same views.
 */
package com.ixvoro.android.beststore.view.map;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.MapLocationRequest;
import com.ixvoro.android.beststore.api.MapSearchRequest;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.model.response.MapSearchInputStrModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.NewRecAddressActivity;
import com.ixvoro.android.beststore.view.store.MapSearchAddressAdapter;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapLocationActivity extends BaseActivity implements View.OnClickListener, BDLocationListener,
        BaiduMap.OnMapStatusChangeListener, MapAdapter.OnItemClickListener {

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
     * Started at creation and again by the locate icon. onReceiveLocation stops it after the first
     * accepted fix, so the 3000 ms scan interval only repeats while fixes keep being rejected.
     */
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    private MapAdapter adapter;
    private WaitingView waitingView;
    /**
     * Created on the first nearby result, then cleared and refilled on later ones. It is the same
     * list given to the adapter, and onItemClick indexes into it.
     */
    private List<MapLocationChildModel> locations;
    private MapLocationRequest nearbyPresenter;
    private MapSearchRequest searchPresenter;
    private MapSearchAddressAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.getInstance().finishTopActivity();
				hideKeyboard(etText);
			}
		});
        // The callbacks are field initializers, which run when the activity is constructed, before
        // onCreate, so they are non-null when passed here.
        nearbyPresenter = new MapLocationRequest(nearbyCallback);
        searchPresenter = new MapSearchRequest(searchCallback);
        waitingView = new WaitingView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRvAddrs.setLayoutManager(layoutManager);
        // The list starts empty, and nearbyCallback supplies its data once a nearby query returns.
        adapter = new MapAdapter(getApplicationContext(), null);
        mRvAddrs.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        baiduMap = mMap.getMap();
        mMap.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The listener is registered before initLocationClient starts the client, so the first fix
        // is delivered to onReceiveLocation.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        initLocationClient();

        tvText.setOnClickListener(this);
        etText.addTextChangedListener(textWatcher);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchAdapter = new MapSearchAddressAdapter(getApplicationContext(), null);
        rvSearchResult.setAdapter(searchAdapter);
        // Gaining focus shows the overlay and the cancel label and opens the keyboard. Losing
        // focus hides both and closes the keyboard.
        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
        // Runs after every layout pass of the window, so its choice of overlay visibility can
        // replace what the focus listener or text watcher just set.
        etText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The soft keyboard is taken as open when it hides more than 200px of the root view
                Rect r = new Rect();
                etText.getWindowVisibleDisplayFrame(r);
                int screenHeight = etText.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                int visibility = llResult.getVisibility();
                // Example: with a root height of 1920 and a visible frame bottom of 1100, the
                // difference is 820, which exceeds 200, so the overlay is shown unless the result
                // panel is already visible. Both remaining branches hide the overlay.
                if (heightDifference > 200 && visibility != View.VISIBLE) {
                    llGay.setVisibility(View.VISIBLE);
                } else if (visibility == View.VISIBLE) {
                    llGay.setVisibility(View.GONE);
                } else {
                    llGay.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the placeholder text for the edit field and focuses it, which fires the focus
            // listener above.
            case R.id.activity_search_address_result_tv_text:
                tvText.setVisibility(View.GONE);
                etText.setVisibility(View.VISIBLE);
                etText.requestFocus();
                break;
            case R.id.activity_map_iv_clear:
                // Clearing the text fires the text watcher with empty input, which hides the clear
                // icon and the result panel and shows the overlay.
                etText.setText(null);
                break;
            case R.id.activity_map_search_address_result_tv_cancel:
                // The watcher's empty-text branch runs first and shows the overlay. hideKeyboard
                // and the following lines then hide the overlay, the panel and the cancel label
                // again.
                etText.setText(null);
                hideKeyboard(etText);
                llGay.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                break;
            case R.id.activity_map_location_iv_location:
                // Restarts location. The next accepted fix recentres the map, reloads nearby
                // places and stops the client once more.
                locationClient.start();
                break;
            case R.id.activity_map_location_fl_gray:
                hideKeyboard(etText);
                llGay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Configures the client to request fixes in bd09ll coordinates with address, description and
     * POI details, using GPS, and then starts it.
     */
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // Asks for a fix every 3000 ms while the client runs. In practice only rejected fixes
        // repeat, because an accepted one stops the client.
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
        // Any non-null fix other than a server, network or criteria error is accepted and drawn,
        // including other location types.
        if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError
                && bdLocation.getLocType() != BDLocation.TypeNetWorkException
                && bdLocation.getLocType() != BDLocation.TypeCriteriaException) {
            // Shows the fix as the map's own-location marker, with the reported radius as its
            // accuracy and direction fixed at 0.
            baiduMap.setMyLocationEnabled(true);
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(0)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            baiduMap.setMyLocationData(data);
            MyLocationConfiguration configuration = new MyLocationConfiguration(null, true, null);
            baiduMap.setMyLocationConfigeration(configuration);
            // Stopping here limits each start to one accepted fix.
            locationClient.stop();
            // Centres the map on the fix at zoom level 18.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 18);
            baiduMap.animateMapStatus(update);
            // The fix is passed as the object of message 2, so the nearby query and the waiting
            // view are started from the handler rather than inside the location callback.
            Message message = Message.obtain();
            message.obj = bdLocation;
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * Message 1 carries a String that is shown as a toast. Message 2 carries a BDLocation whose
     * latitude and longitude start a nearby query, with 10 as the third argument. Any other what
     * value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    CommonTools.showToast(message);
                    break;
                case 2:
                    BDLocation location = (BDLocation) msg.obj;
                    nearbyPresenter.loadMapLocation(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()), 10);
                    waitingView.show();
                    break;
            }
        }
    };

    /**
     * Runs on every edit, so each keystroke sends its own search request and shows the waiting
     * view.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text, including text cleared by setText(null), hides the waiting view, the
            // clear icon and the results, shows the overlay, and returns before any request is
            // sent.
            if (StringUtil.isEmpty(s) || s.length() == 0) {
                waitingView.hide();
                llGay.setVisibility(View.VISIBLE);
                ivClear.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);
                return;
            } else {
                llGay.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                ivClear.setVisibility(View.VISIBLE);
            }
            // The whole field content is sent as the query, so typing a third character sends all
            // three characters.
            String city = s.toString();
            searchPresenter.searchMapInput(city);
            waitingView.show();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    /**
     * Back goes through ActivityStack's finishTopActivity, the same call the toolbar arrow uses,
     * instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client and removes this listener so that no fix arrives after the map below is
        // destroyed.
        locationClient.stop();
        locationClient.unRegisterLocationListener(this);
        baiduMap.setMyLocationEnabled(false);
        mMap.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView receives the activity's resume, pause and destroy calls from here, onPause
        // and onDestroy.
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
        // Reads the centre from the map's current status rather than from the mapStatus argument,
        // then queries places near that point.
        MapStatus status = baiduMap.getMapStatus();
        LatLng latLng = status.target;
        nearbyPresenter.loadMapLocation(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), 10);
        waitingView.show();
    }

    MapLocationRequest.MapLocationListener nearbyCallback = new MapLocationRequest.MapLocationListener() {
        @Override
        public void onMapLocationLoaded(MapLocationModel mapLocationModel) {
            // A null model leaves the current list unchanged but still hides the waiting view.
            if (mapLocationModel != null) {
                if (locations == null) {
                    locations = new ArrayList<>();
                } else {
                    locations.clear();
                }
                // Refills the list the adapter already holds, and setData then passes that same
                // list to the adapter again.
                locations.addAll(mapLocationModel.nearbyLocation);
                adapter.setData(locations);
            }
            waitingView.hide();
        }

        @Override
        public void onError(String errMessage) {
            CommonTools.showToast(errMessage);
            waitingView.hide();
        }
    };

    MapSearchRequest.MapSearchListener searchCallback = new MapSearchRequest.MapSearchListener() {
        @Override
        public void onMapSearchResult(MapSearchInputStrModel mapSearchInputStrModel) {
            // Only a non-null model hides the waiting view. A null addressList keeps the previous
            // results on screen.
            if (mapSearchInputStrModel != null) {
                if (mapSearchInputStrModel.addressList != null) {
                    searchAdapter.setModels(mapSearchInputStrModel.addressList);
                }
                waitingView.hide();
            }
        }

        @Override
        public void onError(String errMessage) {
            waitingView.hide();
            Message message = Message.obtain();
            message.obj = errMessage;
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes locations, the same list given to the adapter, so a tapped row maps
        // to its model. This relies on a nearby result having filled the list.
        MapLocationChildModel model = locations.get(position);
        // The key names are what the receiving activity gets in its data map.
        HashMap<String, Object> res = new HashMap<>();
        res.put("city", model.city);
        res.put("county", model.county);
        res.put("latitude", model.latitude);
        res.put("longitude", model.longitude);
        res.put("province", model.province);
        res.put("street", model.street);
        res.put("township", model.township);
        res.put("formatAddress", model.formatAddress);
        // The data is sent to NewRecAddressActivity before this screen is closed.
        ActivityStack.getInstance().sendDataToActivity(NewRecAddressActivity.class, res);
        ActivityStack.getInstance().finishTopActivity();
    }


    public void hideKeyboard(EditText editText) {
        // Also hides the overlay, so every caller of this method hides it as well.
        llGay.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard(EditText editText) {
        // Focuses the field before asking the input method to show the keyboard for it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }


}
